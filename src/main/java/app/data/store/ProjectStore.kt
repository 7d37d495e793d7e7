package app.data.store

import android.content.Context
import data.project.ProjectDao
import com.belradex.texttospeech.data.rooms.ProjectDatabase

/**
 * Holds the DAO of the single database that every ProjectStore shares.
 */
class ProjectStore (context: Context) {
    val projectDao: ProjectDao

    init {
        // The database is created once and shared by every store.
        if (ProjectDatabase.instance == null) {
            // The database keeps the application context rather than the passed one, so it does
            // not hold on to an activity.
            val applicationContext = context.applicationContext
            val builder = t0.e_2.a(applicationContext, ProjectDatabase::class.java, "tts_db")
            builder.l = false
            builder.m = true
            // Stored on ProjectDatabase, so later stores find it non-null and reuse it.
            ProjectDatabase.instance = builder.b() as ProjectDatabase
        }
        projectDao = ProjectDatabase.instance!!.projectDao()
    }
}
