/*
 * Follows search from the projects tab. The tab's search field starts SearchActivity, which the
 * test then builds from that same intent, because Robolectric records started activities without
 * launching them. Results are polled with waitForNames because Room answers on its own threads.
 * Three projects saved at times 1000, 2000 and 3000 give the unfiltered order Meeting notes,
 * Banana bread recipe, Bedtime story, newest first.
 */
package com.belradex.texttospeech

import app.binding.SearchListBinding
import com.belradex.texttospeech.ProjectFixtures.click
import com.belradex.texttospeech.ProjectFixtures.openMain
import com.belradex.texttospeech.ProjectFixtures.page
import com.belradex.texttospeech.ProjectFixtures.rows
import com.belradex.texttospeech.ProjectFixtures.save
import com.belradex.texttospeech.ProjectFixtures.waitForNames
import com.belradex.texttospeech.ui.activities.SearchActivity
import com.belradex.texttospeech.ui.activities.TTSActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: search the saved projects by name from the projects tab and open one. */
@RunWith(RobolectricTestRunner::class)
class ProjectSearchTest {

    @After
    fun tearDown() {
        ProjectFixtures.closeDatabase()
        stopKoin()
    }

    @Test
    fun typingFiltersByNameAndATapOpensTheProject() {
        save("Bedtime story", time = 1_000)
        val recipe = save("Banana bread recipe", time = 2_000, content = "Mash three bananas")
        save("Meeting notes", time = 3_000)

        val main = openMain()
        click(page(main).contentLayout)
        val searchIntent = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, searchIntent.component!!.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().get()
        val ui = search.binding as SearchListBinding
        waitForNames(ui.resultsList, listOf("Meeting notes", "Banana bread recipe", "Bedtime story"))

        // Upper-case BREAD still matches Banana bread recipe, so matching ignores case; podcast
        // then matches nothing.
        ui.searchInput.setText("BREAD")
        waitForNames(ui.resultsList, listOf("Banana bread recipe"))
        ui.searchInput.setText("podcast")
        waitForNames(ui.resultsList, emptyList())
        // The clear icon empties the field, and the full list returns.
        click(ui.clearIcon)
        assertEquals("", ui.searchInput.text.toString())
        waitForNames(ui.resultsList, listOf("Meeting notes", "Banana bread recipe", "Bedtime story"))

        // b matches both names containing it and drops Meeting notes; the filtered rows keep
        // newest-first order, so the recipe is on top.
        ui.searchInput.setText("b")
        waitForNames(ui.resultsList, listOf("Banana bread recipe", "Bedtime story"))
        click(rows(ui.resultsList)[0].findViewById(R.id.cl_project_item))
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(TTSActivity::class.java.name, opened.component!!.className)
        assertEquals(recipe.id, opened.getLongExtra("id", 0))
        assertEquals("Mash three bananas", opened.getStringExtra("content"))

        // The icon acts as back and finishes the search screen.
        click(ui.iconImage)
        assertTrue(search.isFinishing)
    }
}
