/*
 * Checks the sort panel of the projects tab with three projects whose times (1000, 3000 and 2000)
 * differ from their insertion order and whose names mix upper and lower case. sortBy opens the
 * panel, taps the row whose label matches a string resource, and asserts that the panel hides
 * again; names waits until the list shows the given order. The last choice is checked by opening a
 * new MainActivity in the same test, before tearDown drops the database and stops Koin.
 */
package com.belradex.texttospeech

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belradex.texttospeech.ProjectFixtures.click
import com.belradex.texttospeech.ProjectFixtures.openMain
import com.belradex.texttospeech.ProjectFixtures.page
import com.belradex.texttospeech.ProjectFixtures.rows
import com.belradex.texttospeech.ProjectFixtures.save
import com.belradex.texttospeech.ProjectFixtures.waitForNames
import app.binding.GalleryPageBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Job 4: the sort panel orders the projects by date either way or by name either way, and the choice is kept. */
@RunWith(RobolectricTestRunner::class)
class ProjectSortTest {

    @Before
    fun saveProjects() {
        save("banana", time = 1_000)
        save("Apple", time = 3_000)
        save("cherry", time = 2_000)
    }

    @After
    fun tearDown() {
        ProjectFixtures.closeDatabase()
        stopKoin()
    }

    /** Opens the sort panel and taps the row showing [label]; the panel closes again. */
    private fun sortBy(page: GalleryPageBinding, label: Int) {
        // The panel is VISIBLE while open and INVISIBLE after a pick; rows are matched by label
        // text, and single fails if the label is missing or repeated.
        click(page.avatarImage)
        assertEquals(View.VISIBLE, page.headerLayout.visibility)
        val text = page.root.context.getString(label)
        val row = rows(page.secondList).single { it.findViewById<TextView>(R.id.tv_subtitle).text.toString() == text }
        click(row.findViewById(R.id.cl_item))
        assertEquals(View.INVISIBLE, page.headerLayout.visibility)
    }

    private fun names(list: RecyclerView, vararg names: String) = waitForNames(list, names.toList())

    @Test
    fun eachSortOrdersTheListAndTheLastChoiceIsKept() {
        val page = page(openMain())
        // The default is newest first: Apple (3000), cherry (2000), banana (1000).
        names(page.firstList, "Apple", "cherry", "banana")

        sortBy(page, R.string.old_to_new)
        names(page.firstList, "banana", "cherry", "Apple")
        sortBy(page, R.string.a_z) // ignoring case
        names(page.firstList, "Apple", "banana", "cherry")
        sortBy(page, R.string.new_to_old)
        names(page.firstList, "Apple", "cherry", "banana")
        sortBy(page, R.string.z_a)
        names(page.firstList, "cherry", "banana", "Apple")

        // The next visit starts with the sort chosen last, shown as selected in the panel.
        val again = page(openMain())
        // The new activity starts with Z to A without any tap, and exactly one panel row, the Z to
        // A one, shows its check mark.
        names(again.firstList, "cherry", "banana", "Apple")
        val selected = rows(again.secondList).single { it.findViewById<View>(R.id.iv_check).visibility == View.VISIBLE }
        assertEquals(again.root.context.getString(R.string.z_a),
            selected.findViewById<TextView>(R.id.tv_subtitle).text.toString())
    }

    @Test
    fun theDimViewClosesTheSortPanel() {
        val page = page(openMain())
        click(page.avatarImage)
        assertEquals(View.VISIBLE, page.headerLayout.visibility)
        // Tapping the dim view behind the panel closes the panel and hides the dim view itself
        // with GONE.
        click(page.dividerView)
        assertEquals(View.INVISIBLE, page.headerLayout.visibility)
        assertEquals(View.GONE, page.dividerView.visibility)
    }
}
