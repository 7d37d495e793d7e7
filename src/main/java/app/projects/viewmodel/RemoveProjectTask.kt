package app.projects.viewmodel

import androidx.room.CoroutinesRoom
import com.belradex.texttospeech.data.models.Project
import data.project.ProjectWriteCallable

class RemoveProjectTask (
    private val project: Project,
    private val viewModel: ProjectListViewModel
) {

    suspend fun execute() {
        val projectDao = viewModel.store.projectDao
        // The database write runs first. If it throws, the list in state is left unchanged.
        CoroutinesRoom.execute(projectDao.database, true, ProjectWriteCallable(projectDao, project, 1))
        val currentProjects = viewModel.projectsState.value.toMutableList()
        // Drops every entry with this id. An unknown id leaves the list as it was.
        val updatedProjects = currentProjects.filter { it.id != project.id }
        viewModel._projectsState.value = updatedProjects
    }
}
