/*
 * Replaces a project in the view model's list by id and then writes it to Room inside a
 * transaction, unless any listed project already carries its name.
 */
package app.projects.viewmodel

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.belradex.texttospeech.data.models.Project
import data.project.ProjectWriteCallable
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable

class AddOrUpdateProjectTask (
    private val project: Project,
    private val nameExists: Ref.BooleanRef,
    private val viewModel: ProjectListViewModel
) {

    suspend fun execute() {
        val currentProjects = viewModel.projectsState.value.toMutableList()

        if (currentProjects.any { it.name == project.name }) {
            // On a name clash the flag is set to false and nothing changes, neither the list nor
            // the database.
            nameExists.element = false
            return
        }

        // Swaps the entry with the same id; if no id matches, the published list keeps the same
        // contents.
        val updatedProjects = currentProjects.map {
            if (it.id == project.id) project else it
        }

        viewModel._projectsState.value = updatedProjects

        val projectDao = viewModel.store.projectDao
        // The list is published before the database write, so observers already see the change if
        // the write then throws.
        RoomCalls.executeInTransaction(projectDao.database, ProjectWriteCallable(projectDao, project, 2))
    }

    // Forwards to Room's CoroutinesRoom.execute inside a transaction.
    private object RoomCalls {
        suspend fun <R> executeInTransaction(db: RoomDatabase, callable: Callable<R>): R = CoroutinesRoom.execute(db, true, callable)
    }
}
