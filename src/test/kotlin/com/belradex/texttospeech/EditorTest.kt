/*
 * Runs the home screen and the editor as Robolectric activity controllers. Each test clicks
 * through them and checks the stored projects, the editor's form and its media player. The `home`
 * controller is shared across the helpers: openMain sets it, openEditor pauses and stops it once
 * the editor is up, and backHome restarts and resumes it, as the device does when the editor
 * closes. A conversion runs off the main thread, so tests do not idle the looper once. Instead
 * they poll with ProjectFixtures.waitFor until the editor's player reports playing, then read the
 * names stored in the database.
 */
package com.belradex.texttospeech

import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.binding.CheckoutFormBinding
import app.binding.HomeDashboardBinding
import app.data.PrefsStore
import app.data.store.ProjectStore
import com.android.billingclient.api.StandInPlayStore
import com.belradex.texttospeech.ProjectFixtures.click
import com.belradex.texttospeech.ProjectFixtures.page
import com.belradex.texttospeech.ProjectFixtures.rows
import com.belradex.texttospeech.ProjectFixtures.storedNames
import com.belradex.texttospeech.ProjectFixtures.waitFor
import com.belradex.texttospeech.ProjectFixtures.waitForNames
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.activities.SplashScreenActivity
import com.belradex.texttospeech.ui.activities.TTSActivity
import com.belradex.texttospeech.ui.fragments.SubscriptionFragment
import com.belradex.texttospeech.ui.fragments.LoadingFragment
import java.io.File
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource

/**
 * Jobs 7 and 9: text typed in the editor is converted with the Android engine into an audio file kept as a project
 * (a new one, or the opened one updated), which then plays; play, pause and seek show the elapsed and total time.
 */
@RunWith(RobolectricTestRunner::class)
class EditorTest {

    @Before
    fun setUp() {
        // One local UK English voice is registered before any activity is built, so the
        // TextToSpeech instance the editor creates has a voice to pick.
        ShadowTextToSpeech.addVoice(Voice("en-gb-x-gba-local", Locale.UK, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
    }

    @After
    fun tearDown() {
        // The shadows and the play store class keep static state, and the database and Koin
        // outlive one test, so all are reset here for the next test to start from nothing.
        StandInPlayStore.reset()
        ShadowTextToSpeech.reset()
        ShadowMediaPlayer.resetStaticState()
        ProjectFixtures.closeDatabase()
        stopKoin()
    }

    /**
     * Controller of the home screen, set by openMain or by the premium test directly; openEditor
     * and backHome drive its lifecycle, so it must be set before either runs or lateinit throws.
     */
    private lateinit var home: ActivityController<MainActivity>

    @Test
    fun typingAndConvertingSavesANewProjectThatPlaysAndIsListed() {
        val main = openMain()
        val editor = newText(main)
        val form = form(editor)
        assertFalse("nothing to convert yet", form.submitButton.isEnabled)
        assertEquals(View.GONE, form.iconImage.visibility)

        // The counter shows the text's length: "Hello world" is 11 characters, so titleText reads
        // "11" and Convert is enabled.
        form.inputField.setText("Hello world")
        assertEquals("11", form.titleText.text.toString())
        assertTrue(form.submitButton.isEnabled)
        form.submitButton.performClick()
        // The loading overlay is added by a fragment transaction; executing pending transactions
        // makes it findable in activityContainer at once.
        editor.supportFragmentManager.executePendingTransactions()
        val overlay = editor.supportFragmentManager.findFragmentById(R.id.activityContainer) as LoadingFragment
        assertEquals(editor.getString(R.string.conversion_loading), overlay.text)

        waitFor("the new audio to play") { editor.mediaPlayer?.isPlaying == true }
        assertNull("the loading overlay is gone", editor.supportFragmentManager.findFragmentById(R.id.activityContainer))
        // The first new text is named after the default prefix with the number 1.
        val name = editor.getString(R.string.default_prj_nm) + " 1"
        assertEquals(listOf(name), storedNames())
        // filePathView holds the path of the file the conversion wrote, which is also what the
        // player plays.
        val audio = File(editor.getTtsViewModel().filePathView.value)
        assertTrue("the audio file is written", audio.isFile && audio.length() > 0)
        assertEquals(View.VISIBLE, form.topLayout.visibility)
        assertEquals(View.VISIBLE, form.iconImage.visibility)
        assertEquals(editor.getString(R.string.stop), form.submitButton.text.toString())

        // Back closes the editor and stops the audio; the projects tab lists the new project.
        editor.onBackPressedDispatcher.onBackPressed()
        // Finishing the editor also releases its player, which is why mediaPlayer reads null.
        assertTrue(editor.isFinishing)
        assertNull(editor.mediaPlayer)
        // Home was stopped when the editor opened; it is resumed before its projects list is read.
        backHome()
        waitForNames(page(main).firstList, listOf(name))
    }

    @Test
    fun eachNewTextIsNumberedAfterTheLastProject() {
        val main = openMain()
        // No backHome runs between these two conversions; openEditor copes because it skips
        // pausing a home that is already stopped.
        convertNew(main, "First text")
        convertNew(main, "Second text")
        val prefix = main.getString(R.string.default_prj_nm)
        // The second project gets number 2, one after the last stored project.
        assertEquals(listOf("$prefix 1", "$prefix 2"), storedNames())
    }

    @Test
    fun convertingAnOpenedProjectUpdatesIt() {
        val main = openMain()
        val first = convertNew(main, "Old words")
        // The old path is kept so the wait below can tell when a new file has been written.
        val oldPath = first.getTtsViewModel().filePathView.value
        first.onBackPressedDispatcher.onBackPressed()
        backHome()
        val name = main.getString(R.string.default_prj_nm) + " 1"
        waitForNames(page(main).firstList, listOf(name))

        // The only project row; clicking its item makes home start the editor with an intent for
        // that project.
        click(rows(page(main).firstList)[0].findViewById(R.id.cl_project_item))
        val editor = openEditor(shadowOf(main).nextStartedActivity)
        val form = form(editor)
        waitFor("the opened project") { form.inputField.text.toString() == "Old words" }
        assertEquals(View.VISIBLE, form.iconImage.visibility)
        waitFor("the opened project's audio") { editor.mediaPlayer?.isPlaying == true }
        // The old player is kept to check later that the update released it: a released
        // MediaPlayer is in the END state.
        val oldPlayer = editor.mediaPlayer!!

        form.inputField.setText("New words for the same project")
        click(form.submitButton)
        // The old audio already plays, so the wait is for a changed path rather than for playback.
        waitFor("the updated audio") { editor.getTtsViewModel().filePathView.value != oldPath }
        val newPath = editor.getTtsViewModel().filePathView.value
        assertTrue(File(newPath).isFile)
        assertEquals("still one project, under its name", listOf(name), storedNames())
        // The project is read straight from the database to prove it was updated in place, with
        // the new text and file.
        val project = runBlocking { ProjectStore(editor).projectDao.getLastProject()!! }
        assertEquals("New words for the same project", project.content)
        assertEquals(newPath, project.filePath)
        waitFor("the new audio to play") { editor.mediaPlayer?.isPlaying == true }
        assertEquals("the old audio's player is released", ShadowMediaPlayer.State.END, shadowOf(oldPlayer).state)

        // The "more" icon pauses the audio and opens the project's sheet.
        click(form.iconImage)
        assertFalse(editor.mediaPlayer!!.isPlaying)
        waitFor("the project sheet") { editor.supportFragmentManager.findFragmentByTag("more_bottom_sheet") != null }
    }

    @Test
    fun playPauseAndSeekShowElapsedAndTotalTime() {
        val main = openMain()
        val first = convertNew(main, "A long text to listen to")
        val path = first.getTtsViewModel().filePathView.value
        first.onBackPressedDispatcher.onBackPressed()
        backHome()
        // This project's audio lasts 2 min 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(125_000, 0))
        waitForNames(page(main).firstList, listOf(main.getString(R.string.default_prj_nm) + " 1"))

        // Opening the project plays its audio.
        click(rows(page(main).firstList)[0].findViewById(R.id.cl_project_item))
        val editor = openEditor(shadowOf(main).nextStartedActivity)
        val form = form(editor)
        waitFor("playback") { editor.mediaPlayer?.isPlaying == true }
        assertEquals(View.VISIBLE, form.topLayout.visibility)
        assertEquals("02:05", form.labelText.text.toString())
        assertEquals("00:00", form.valueText.text.toString())
        assertEquals(125_000, form.progressBar.max)

        // Moving the looper clock 3.1 s plays 3.1 s: whole seconds show as "00:03", and the bar's
        // progress lands between 3 000 and 3 100 depending on the last tick.
        idle(3_100)
        assertEquals("00:03", form.valueText.text.toString())
        assertTrue(form.progressBar.progress in 3_000..3_100)

        click(form.badgeImage)
        assertFalse("paused", editor.mediaPlayer!!.isPlaying)
        // While paused, the clock moves 2 s but the elapsed time stays at "00:03".
        idle(2_000)
        assertEquals("00:03", form.valueText.text.toString())

        // The user moves the seek bar forward (four steps of a twentieth each): the audio jumps there.
        val from = form.progressBar.progress
        // A SeekBar's key step is a twentieth of its maximum, 125 000 / 20 = 6 250 ms, so four
        // presses move it 25 000 ms.
        repeat(4) { form.progressBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        // The seek listener's work is posted to the main looper, so it runs before the player's
        // position is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(from + 25_000, editor.mediaPlayer!!.currentPosition)

        click(form.badgeImage)
        assertTrue("playing again", editor.mediaPlayer!!.isPlaying)
        idle(1_100)
        // About 3 000 + 25 000 + 1 100 = 29 100 ms, which shows as "00:29".
        assertEquals("00:29", form.valueText.text.toString())

        // At the end the player area closes and Convert comes back.
        idle(100_000)
        assertEquals(View.GONE, form.topLayout.visibility)
        assertEquals(editor.getString(R.string.submit), form.submitButton.text.toString())
    }

    @Test
    fun anEngineErrorSavesNothingAndBackRemovesTheLoadingOverlay() {
        val editor = newText(openMain())
        // The error result is set on the engine instance the editor just created, before Convert
        // is clicked, so the synthesis fails.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).simulateSynthesizeToFileResult(TextToSpeech.ERROR)
        form(editor).inputField.setText("This will fail")
        click(form(editor).submitButton)
        idle(2_000)
        assertEquals(emptyList<String>(), storedNames())
        assertNull(editor.mediaPlayer)
        // After the failure the overlay stays, with nothing stored and no player.
        assertTrue(editor.supportFragmentManager.findFragmentById(R.id.activityContainer) is LoadingFragment)

        editor.onBackPressedDispatcher.onBackPressed()
        // Back removes the overlay through a transaction, which must run before the container is
        // checked.
        editor.supportFragmentManager.executePendingTransactions()
        assertNull(editor.supportFragmentManager.findFragmentById(R.id.activityContainer))
        assertFalse("the first Back only removes the overlay", editor.isFinishing)
    }

    @Test
    fun theClearToolEmptiesTheTextAndDisablesConvert() {
        val form = form(newText(openMain()))
        form.inputField.setText("Some words")
        assertTrue(form.submitButton.isEnabled)
        // middleLayout is the clear tool: it empties the text, so the counter reads "0".
        click(form.middleLayout)
        assertEquals("", form.inputField.text.toString())
        assertEquals("0", form.titleText.text.toString())
        assertFalse(form.submitButton.isEnabled)
    }

    @Test
    fun theDownloadIconOffersTheUpgradeToAUserWhoIsNotPremium() {
        val editor = convertNew(openMain(), "Keep this audio")
        // trailingIcon is the download icon; for a user without a purchase it puts the
        // subscription screen into activityContainer.
        click(form(editor).trailingIcon)
        assertTrue(editor.supportFragmentManager.findFragmentById(R.id.activityContainer) is SubscriptionFragment)
    }

    @Test
    fun theDownloadIconSavesAPremiumUsersAudioToDownloads() {
        // Home is reached through the splash screen here, with the purchase registered first.
        // Idling 1.1 s lets the splash screen start its next activity, whose intent builds home.
        PrefsStore.getInstance(ApplicationProvider.getApplicationContext()).setBoolean("is first open app", false)
        StandInPlayStore.registerPurchase(PlayStoreFixtures.purchase("token-editor", 1_700_000_000_000))
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        idle(1_100)
        val next = shadowOf(splash).nextStartedActivity
        home = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val editor = convertNew(home.get(), "Keep this audio")
        val audio = File(editor.getTtsViewModel().filePathView.value)

        click(form(editor).trailingIcon)
        val overlay = editor.supportFragmentManager.findFragmentById(R.id.activityContainer) as LoadingFragment
        assertEquals(editor.getString(2131820647), overlay.text)
        waitFor("the saved audio") { overlay.binding.doneLayout.visibility == View.VISIBLE }
        // Saving makes exactly one insert, into the Downloads collection, under the audio file's
        // own name.
        val saved = shadowOf(editor.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals(audio.name, saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // The done state closes on its own once about 2 s pass, so 2.1 s of looper time removes
        // the overlay.
        idle(2_100)
        assertFalse("the done state closes by itself", overlay.isAdded)
    }

    /** The app's home screen, on its projects tab. */
    private fun openMain(): MainActivity {
        // setup() takes the activity through create, start and resume and makes it visible.
        home = Robolectric.buildActivity(MainActivity::class.java).setup()
        return home.get()
    }

    /** The home screen's add button opens the editor on a new text; home goes to the background. */
    private fun newText(main: MainActivity): TTSActivity {
        click((main.binding as HomeDashboardBinding).avatarImage)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TTSActivity::class.java.name, intent.component!!.className)
        return openEditor(intent)
    }

    private fun openEditor(intent: Intent): TTSActivity {
        val editor = Robolectric.buildActivity(TTSActivity::class.java, intent).setup().get()
        // The check lets a second editor open while home is still stopped, as in the numbering
        // test, without pausing a controller that is already stopped.
        if (home.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) home.pause().stop()
        // Work the editor posts while starting runs before the test reads its form.
        shadowOf(Looper.getMainLooper()).idle()
        return editor
    }

    /** The closed editor gives the screen back to home. */
    private fun backHome() {
        home.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into a new editor, converts it and waits until its audio plays. */
    private fun convertNew(main: MainActivity, text: String): TTSActivity {
        val editor = newText(main)
        form(editor).inputField.setText(text)
        click(form(editor).submitButton)
        waitFor("the audio of \"$text\"") { editor.mediaPlayer?.isPlaying == true }
        return editor
    }

    /**
     * The editor's binding is its form, cast to CheckoutFormBinding for typed access to its views.
     */
    private fun form(editor: TTSActivity) = editor.binding as CheckoutFormBinding

    /**
     * Advances the main looper's clock by ms, running every timer that falls due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
