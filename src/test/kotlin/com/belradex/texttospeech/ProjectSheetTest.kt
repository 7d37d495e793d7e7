package com.belradex.texttospeech

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.binding.ButtonBarBinding
import app.binding.InputFormBinding
import com.android.billingclient.api.StandInPlayStore
import com.belradex.texttospeech.ProjectFixtures.click
import com.belradex.texttospeech.ProjectFixtures.openMain
import com.belradex.texttospeech.ProjectFixtures.page
import com.belradex.texttospeech.ProjectFixtures.projectsTab
import com.belradex.texttospeech.ProjectFixtures.rows
import com.belradex.texttospeech.ProjectFixtures.save
import com.belradex.texttospeech.ProjectFixtures.storedNames
import com.belradex.texttospeech.ProjectFixtures.waitFor
import com.belradex.texttospeech.ProjectFixtures.waitForNames
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.activities.SplashScreenActivity
import com.belradex.texttospeech.ui.fragments.ProjectSheetFragment
import com.belradex.texttospeech.ui.fragments.SelectVoiceFragment
import com.belradex.texttospeech.ui.fragments.SubscriptionFragment
import com.belradex.texttospeech.ui.fragments.LoadingFragment
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 6: the project sheet of a row: rename (a name in use is refused), save the audio, delete after confirming. */
@RunWith(RobolectricTestRunner::class)
class ProjectSheetTest {

    /**
     * Set in start() before each test, so each test gets its own activity.
     */
    private lateinit var main: MainActivity

    @Before
    fun start() {
        save("Old lecture", time = 1_000)
        save("Podcast intro", time = 2_000)
        main = openMain()
        waitForNames(page(main).firstList, listOf("Podcast intro", "Old lecture"))
    }

    @After
    fun tearDown() {
        StandInPlayStore.reset()
        ProjectFixtures.closeDatabase()
        stopKoin()
    }

    /** Taps the menu of the row at [position] and returns the sheet it opens. */
    private fun openSheet(position: Int): ProjectSheetFragment {
        // Clicks the row's more icon; the click helper idles the looper, so the sheet has been
        // added before it is looked up by tag.
        click(rows(page(main).firstList)[position].findViewById(R.id.iv_more))
        return projectsTab(main).childFragmentManager.findFragmentByTag("more_bottom_sheet") as ProjectSheetFragment
    }

    /**
     * Unchecked cast to whatever type the caller names; passing a nullable type lets a caller test
     * for a dialog that is gone without a cast failure.
     */
    private fun <T> dialog(tag: String): T {
        @Suppress("UNCHECKED_CAST")
        return projectsTab(main).childFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Text of the latest toast Robolectric recorded.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun renameRefusesANameInUseThenRenames() {
        val sheet = openSheet(1)
        assertEquals("Old lecture", sheet.requireView().findViewById<TextView>(R.id.writerText).text.toString())
        click(sheet.requireView().findViewById(R.id.topLayout))
        val form = dialog<ProjectSheetFragment>("edit_project_dialog").binding as InputFormBinding
        assertEquals("Old lecture", form.inputField.text.toString())

        // A name already used by the other project is refused with a toast; the icon then clears
        // the field, and an empty name is refused with its own toast.
        form.inputField.setText("Podcast intro")
        click(form.confirmButton)
        assertEquals(main.getString(R.string.project_name_error_title), toast())
        click(form.iconImage)
        assertEquals("", form.inputField.text.toString())
        click(form.confirmButton)
        assertEquals(main.getString(R.string.empty_name), toast())
        // Neither refused attempt reached storage: both names are unchanged, in id order.
        assertEquals(listOf("Old lecture", "Podcast intro"), storedNames())

        form.inputField.setText("Final lecture")
        click(form.confirmButton)
        assertEquals(main.getString(R.string.project_edited), toast())
        // The rename is written off the main thread, so storage is polled; the list order is
        // unchanged afterwards, with Podcast intro still above the renamed project.
        waitFor("rename stored") { storedNames() == listOf("Final lecture", "Podcast intro") }
        waitForNames(page(main).firstList, listOf("Podcast intro", "Final lecture"))
    }

    @Test
    fun sheetShowsTheProjectAndSavingTheAudioNeedsPremium() {
        // Creates the audio at the path save recorded, filesDir plus name.wav, so the sheet has a
        // file to size: 2048 bytes show as 2kb.
        java.io.File(main.filesDir, "Podcast intro.wav").writeBytes(ByteArray(2048))
        var view = openSheet(0).requireView()
        assertEquals("Podcast intro", view.findViewById<TextView>(R.id.writerText).text.toString())
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(2_000)),
            view.findViewById<TextView>(R.id.subtitleText).text.toString())
        assertEquals("2kb", view.findViewById<TextView>(R.id.titleText).text.toString())
        click(view.findViewById(R.id.iconImage))
        // Tapping the icon closes the sheet; the check passes whether the fragment was removed or
        // is simply no longer added.
        assertTrue(dialog<ProjectSheetFragment?>("more_bottom_sheet")?.isAdded != true)

        view = openSheet(0).requireView()
        // Without a purchase, save to device opens the subscription screen in the activity
        // container instead of copying.
        click(view.findViewById(R.id.middleLayout))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.activityContainer) is SubscriptionFragment)
    }

    @Test
    fun saveToDeviceCopiesAPremiumUsersAudioThenClosesTheSheet() {
        // The subscription is owned: the splash screen restores it.
        StandInPlayStore.registerPurchase(PlayStoreFixtures.purchase("token-sheet", 1_700_000_000_000))
        // Building the splash screen and advancing the looper's clock by 1.1 seconds lets its
        // delayed work run, so the user is premium before the sheet opens.
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        java.io.File(main.filesDir, "Podcast intro.wav").writeBytes(ByteArray(2048))
        // performClick is called directly rather than through click, since click would idle the
        // looper and could let the copy finish first.
        openSheet(0).requireView().findViewById<View>(R.id.middleLayout).performClick()
        // The overlay shows at once, before the copy (on another thread) can end and hide it.
        val overlay = main.supportFragmentManager.findFragmentById(R.id.activityContainer) as LoadingFragment
        assertTrue(overlay.view != null)
        // The copy ends on another thread; polling until the done layout shows means the insert
        // into MediaStore has happened.
        waitFor("the saved audio") { overlay.binding.doneLayout.visibility == View.VISIBLE }
        // Exactly one row was inserted, into the Downloads collection, named after the project's
        // wav file.
        val saved = shadowOf(main.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("Podcast intro.wav", saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // Advancing the clock by 2.1 seconds lets the done state remove itself and the sheet close
        // without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertFalse("the done state closes by itself", overlay.isAdded)
        assertTrue(dialog<ProjectSheetFragment?>("more_bottom_sheet")?.isAdded != true)
    }

    @Test
    fun deleteAsksFirstAndCancelKeepsTheProject() {
        // Delete opens a confirmation naming the project; on this dialog the primary button
        // cancels, and both projects stay stored.
        click(openSheet(0).requireView().findViewById(R.id.bottomLayout))
        var confirm = dialog<SelectVoiceFragment>("delete_project_dialog").binding as ButtonBarBinding
        assertEquals(main.getString(R.string.ask_delete_project) + " Podcast intro", confirm.infoText.text.toString())
        click(confirm.primaryButton)
        assertTrue(dialog<SelectVoiceFragment?>("delete_project_dialog")?.isAdded != true)
        assertEquals(listOf("Old lecture", "Podcast intro"), storedNames())

        // The secondary button confirms; the delete is polled first in storage and then in the
        // list, and the activity stays open.
        click(openSheet(0).requireView().findViewById(R.id.bottomLayout))
        confirm = dialog<SelectVoiceFragment>("delete_project_dialog").binding as ButtonBarBinding
        click(confirm.secondaryButton)
        waitFor("delete stored") { storedNames() == listOf("Old lecture") }
        waitForNames(page(main).firstList, listOf("Old lecture"))
        assertFalse(main.isFinishing)
    }
}
