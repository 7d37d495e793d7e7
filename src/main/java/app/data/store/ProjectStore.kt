/*
 * Gives access to the project DAO, building the shared Room database on the first store created
 * and reusing it for later stores.
 */
package app.data.store

import android.content.Context
import androidx.room.Room
import data.project.ProjectDao
import com.belradex.texttospeech.data.rooms.ProjectDatabase

class ProjectStore (context: Context) {
    val context: Context = context
    val projectDao: ProjectDao

    init {
        // The database is created once and shared by every store.
        if (ProjectDatabase.instance == null) {
            val applicationContext = context.applicationContext
            val builder = Room.databaseBuilder(applicationContext, ProjectDatabase::class.java, "tts_db")
            // When no migration path exists for a schema version change, Room recreates the tables
            // and stored projects are lost.
            builder.fallbackToDestructiveMigration()
            ProjectDatabase.instance = builder.build()
        }
        projectDao = ProjectDatabase.instance!!.projectDao()
    }
}

