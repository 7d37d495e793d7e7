package data.project

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.belradex.texttospeech.data.models.Project
import dao.ProjectInsertionAdapter

/**
 * Data access for the project table. ProjectDatabase_Impl sets the database and the three
 * adapters before handing the DAO out; the callables read them as fields.
 */
class ProjectDao {
    lateinit var database: RoomDatabase
    lateinit var insertionAdapter: ProjectInsertionAdapter
    lateinit var deletionAdapter: ProjectDeletionUpdateAdapter
    lateinit var updateAdapter: ProjectDeletionUpdateAdapter

    /**
     * Returns the id the new row was given.
     */
    suspend fun insert(project: Project): Long =
        CoroutinesRoom.execute(database, true, ProjectWriteCallable(this, project, 0)) as Long

    suspend fun update(project: Project) {
        CoroutinesRoom.execute(database, true, ProjectWriteCallable(this, project, 2))
    }

    /**
     * The project must exist: a missing id ends in a cast failure.
     */
    suspend fun getProjectById(id: Long): Project {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM project WHERE id = ?", 1)
        query.bindLong(1, id)
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, signal, ProjectQueryCallable(this, query, 2)) as Project
    }

    /**
     * The project with the highest id, or null while the table is empty.
     */
    suspend fun getLastProject(): Project? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM project ORDER BY id DESC LIMIT 1", 0)
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, signal, ProjectQueryCallable(this, query, 3)) as Project?
    }
}
