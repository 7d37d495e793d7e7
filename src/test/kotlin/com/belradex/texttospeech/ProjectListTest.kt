/*
 * Checks the projects tab of the home screen against projects saved through the app's DAO before
 * the activity opens. Each test seeds the database with ProjectFixtures.save, opens MainActivity
 * and polls the main looper until Room's answers reach the list, then checks the rows, the empty
 * state and the intents that taps start. tearDown drops the database singleton and stops Koin, so
 * the next test's app opens a fresh database and container.
 */
package com.belradex.texttospeech

import android.os.Looper
import android.view.View
import app.binding.HomeDashboardBinding
import com.belradex.texttospeech.ProjectFixtures.click
import com.belradex.texttospeech.ProjectFixtures.openMain
import com.belradex.texttospeech.ProjectFixtures.page
import com.belradex.texttospeech.ProjectFixtures.rows
import com.belradex.texttospeech.ProjectFixtures.save
import com.belradex.texttospeech.ProjectFixtures.waitFor
import com.belradex.texttospeech.ProjectFixtures.waitForNames
import com.belradex.texttospeech.ui.activities.TTSActivity
import com.belradex.texttospeech.ui.fragments.ProjectListFragment
import com.belradex.texttospeech.ui.fragments.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: the projects tab lists the saved projects, newest first, and a tap opens one in the editor. */
@RunWith(RobolectricTestRunner::class)
class ProjectListTest {

    @After
    fun tearDown() {
        ProjectFixtures.closeDatabase()
        stopKoin()
    }

    @Test
    fun withoutProjectsTheTabShowsItsEmptyState() {
        val page = page(openMain())
        // Room loads on its own threads, so the empty state is polled for rather than read right
        // after opening.
        waitFor("empty state") { page.iconImage.visibility == View.VISIBLE }
        assertEquals(0, page.firstList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, page.titleText.visibility)
    }

    @Test
    fun savedProjectsAreListedNewestFirstAndATapOpensTheEditor() {
        // Saved out of time order (1000, 3000, 2000), so id order differs from the expected list;
        // newest time first gives Lecture, Shopping list, Morning news.
        save("Morning news", time = 1_000)
        val lecture = save("Lecture", time = 3_000, content = "Chapter one")
        save("Shopping list", time = 2_000)

        val main = openMain()
        val page = page(main)
        waitForNames(page.firstList, listOf("Lecture", "Shopping list", "Morning news"))
        // Once rows exist, the empty icon and title are hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, page.iconImage.visibility)
        assertEquals(View.INVISIBLE, page.titleText.visibility)

        // Tapping the top row passes the project's stored fields to the editor as extras; the
        // expected values are the ones save writes, e.g. 1.2f is the second of its three floats.
        click(rows(page.firstList)[0].findViewById(R.id.cl_project_item))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TTSActivity::class.java.name, intent.component!!.className)
        assertEquals(lecture.id, intent.getLongExtra("id", 0))
        assertEquals("Chapter one", intent.getStringExtra("content"))
        assertEquals("android", intent.getStringExtra("mode"))
        assertEquals("GB", intent.getStringExtra("language"))
        assertEquals("en-gb-x-gba-local", intent.getStringExtra("voice"))
        assertEquals(1, intent.getIntExtra("display_index", 0))
        assertEquals(1.2f, intent.getFloatExtra("speed", 0f))
        assertEquals(lecture.filePath, intent.getStringExtra("file_path"))
    }

    @Test
    fun theAddButtonStartsANewTextAndBackLeavesFromTheProjectsTab() {
        val main = openMain()
        val ui = main.binding as HomeDashboardBinding
        // The add button opens the editor with no id extra, as for a new text.
        click(ui.avatarImage)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TTSActivity::class.java.name, intent.component!!.className)
        assertFalse(intent.hasExtra("id"))

        // The footer switches to the settings tab; the first back returns to the projects tab
        // instead of leaving, and the looper is idled so that fragment change runs before the
        // check.
        click(ui.footerLayout)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is SettingsFragment)
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProjectListFragment)
        assertFalse(main.isFinishing)
        // A second back, this time from the projects tab, finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
