/*
 * Holds the project list and the sort options as state flows and loads projects from Room in the
 * order of the selected sort. On creation it first restores the saved sort from preferences and
 * then starts a load on viewModelScope. The mutable list flow is public and is also written by
 * AddOrUpdateProjectTask and RemoveProjectTask. Loads run outside a transaction with a per-query
 * cancellation signal.
 */
package app.projects.viewmodel

import android.os.CancellationSignal
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.data.PrefsStore
import app.data.store.ProjectStore
import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.data.models.Sort
import data.project.ProjectQueryCallable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.Callable

class ProjectListViewModel(val store: ProjectStore) : ViewModel() {

    val _projectsState = MutableStateFlow<List<Project>>(emptyList())
    val projectsState: StateFlow<List<Project>> = _projectsState

    private val selectedProject = MutableStateFlow<Project?>(null)
    val selectedProjectState: StateFlow<Project?> = selectedProject

    /**
     * One sort starts selected, and loading matches on subtitle, so subtitles must stay unique and
     * equal to the strings compared in loadSortedProjects.
     */
    private val _sorts = MutableStateFlow(
        listOf(
            Sort("Last modified", "new to old", true),
            Sort("Last modified", "old to new", false),
            Sort("Name", "a-z", false),
            Sort("Name", "z-a", false)
        )
    )
    val sortsState: StateFlow<List<Sort>> = _sorts
    /**
     * Same flow as _sorts, exposed as mutable so the selection can be replaced.
     */
    val sorts: MutableStateFlow<List<Sort>> get() = _sorts

    init {
        syncSortFromPreferences()
        loadSortedProjects()
    }

    /**
     * Selects the sort saved under "sort" (its subtitle), if any. Done first in init, so the first
     * load already uses it.
     */
    fun syncSortFromPreferences() {
        val saved = PrefsStore.getInstance(store.context).preferences.getString("sort", null) ?: return
        // A saved subtitle that matches no option leaves the default selection as it is.
        if (sorts.value.any { it.subtitle == saved }) {
            // Selects only the match and clears the rest; for example a saved "a-z" selects the
            // third option and deselects "new to old".
            sorts.value = sorts.value.map { it.copy(isSelected = it.subtitle == saved) }
        }
    }

    fun loadSortedProjects() {
        viewModelScope.launch {
            // Falls back to the first option when none is selected; the choice is read once per
            // launch, so a later change needs another call.
            val sort = _sorts.value.firstOrNull() { it.isSelected } ?: _sorts.value.first()
            val projectDao = store.projectDao
            val projects = when(sort.subtitle) {
                "new to old" -> {
                    val query = RoomQueries.acquire(0, "SELECT * FROM Project ORDER BY time DESC")
                    // Room cancels this signal if the coroutine is cancelled, for example when
                    // viewModelScope is cleared.
                    val signal = CancellationSignal()
                    RoomCalls.executeCancellable(projectDao.database, signal, ProjectQueryCallable(projectDao, query, 5))
                }
                "old to new" -> {
                    val query = RoomQueries.acquire(0, "SELECT * FROM Project ORDER BY time ASC")
                    val signal = CancellationSignal()
                    RoomCalls.executeCancellable(projectDao.database, signal, ProjectQueryCallable(projectDao, query, 6))
                }
                "a-z" -> {
                    // COLLATE NOCASE makes the order ignore case, so "apple" comes before
                    // "Banana".
                    val query = RoomQueries.acquire(0, "SELECT * FROM Project ORDER BY name COLLATE NOCASE ASC")
                    val signal = CancellationSignal()
                    RoomCalls.executeCancellable(projectDao.database, signal, ProjectQueryCallable(projectDao, query, 0))
                }
                "z-a" -> {
                    val query = RoomQueries.acquire(0, "SELECT * FROM Project ORDER BY name COLLATE NOCASE DESC")
                    val signal = CancellationSignal()
                    RoomCalls.executeCancellable(projectDao.database, signal, ProjectQueryCallable(projectDao, query, 1))
                }
                else -> {
                    // Reached only for a subtitle outside the four above; with no ORDER BY, row
                    // order is whatever SQLite returns.
                    val query = RoomQueries.acquire(0, "SELECT * FROM project")
                    val signal = CancellationSignal()
                    RoomCalls.executeCancellable(projectDao.database, signal, ProjectQueryCallable(projectDao, query, 4))
                }
            }
            // The cast checks only that the result is a List; the element type is not verified at
            // this point.
            _projectsState.value = projects as List<Project>
        }
    }

    // Forwards to Room's RoomSQLiteQuery.acquire (argument order as the callers use it).
    private object RoomQueries {
        fun acquire(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)
    }

    // Forwards to Room's CoroutinesRoom.execute outside a transaction.
    private object RoomCalls {
        suspend fun <R> executeCancellable(db: RoomDatabase, signal: CancellationSignal, callable: Callable<R>): R =
            CoroutinesRoom.execute(db, false, signal, callable)
    }
}
