/*
 * Deletes a project from Room inside a transaction and then removes it from the view model's list
 * by id.
 */
package app.projects.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.belradex.texttospeech.data.models.Project
import data.project.ProjectWriteCallable
import java.util.concurrent.Callable

class RemoveProjectTask (
    private val project: Project,
    private val viewModel: ProjectListViewModel
) {

    suspend fun execute() {
        val projectDao = viewModel.store.projectDao
        // The write runs first, so if it throws the list still holds the project, as the database
        // does.
        RoomCalls.executeInTransaction(projectDao.database, ProjectWriteCallable(projectDao, project, 1))
        val currentProjects = viewModel.projectsState.value.toMutableList()
        // Every entry with that id is dropped; an id not in the list leaves the contents
        // unchanged.
        val updatedProjects = currentProjects.filter { it.id != project.id }
        viewModel._projectsState.value = updatedProjects
    }

    // Forwards to Room's CoroutinesRoom.execute inside a transaction.
    private object RoomCalls {
        suspend fun <R> executeInTransaction(db: RoomDatabase, callable: Callable<R>): R = CoroutinesRoom.execute(db, true, callable)
    }
}
