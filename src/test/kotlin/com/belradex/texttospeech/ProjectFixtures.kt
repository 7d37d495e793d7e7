package com.belradex.texttospeech

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.GalleryPageBinding
import app.binding.HomeDashboardBinding
import app.data.store.ProjectStore
import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.data.rooms.ProjectDatabase
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.fragments.ProjectListFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Saved projects for the project tests, stored through the app's own DAO, and helpers to read the list screens. */
object ProjectFixtures {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Stores a project the way the editor does and returns it with its new id. */
    fun save(name: String, time: Long, content: String = "Text of $name"): Project = runBlocking {
        val dao = ProjectStore(context).projectDao
        val id = dao.insert(Project(0, name, "android", "GB", "en-gb-x-gba-local", "", 1, content,
            context.filesDir.resolve("$name.wav").path, 1.0f, 1.2f, 0.5f, time))
        dao.getProjectById(id)
    }

    /** Names in the table, read straight from the database file. */
    fun storedNames(): List<String> {
        val cursor = ProjectDatabase.instance.openHelper.readableDatabase.query("SELECT name FROM project ORDER BY id")
        return cursor.use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
    }

    /**
     * Lets the next test's app open its own database. Not closed here: closing while Room's invalidation tracker
     * still works on its disk thread can deadlock the two locks.
     */
    fun closeDatabase() {
        ProjectDatabase.instance = null
    }

    /** Runs the main looper until [done] holds (Room answers on its own threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    fun click(view: View) {
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's home screen with its projects tab. */
    fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun projectsTab(main: MainActivity): ProjectListFragment =
        main.supportFragmentManager.findFragmentById((main.binding as HomeDashboardBinding).fragmentContainer.id) as ProjectListFragment

    fun page(main: MainActivity): GalleryPageBinding = projectsTab(main).binding

    /** Lays the list out and returns the rows it shows, top to bottom. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return List(list.childCount) { list.getChildAt(it) }
    }

    /** The project names a project list shows, top to bottom. */
    fun shownNames(list: RecyclerView): List<String> =
        rows(list).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    /** Waits until a project list shows exactly [names]. */
    fun waitForNames(list: RecyclerView, names: List<String>) =
        waitFor("list $names") { list.adapter!!.itemCount == names.size && shownNames(list) == names }
}
