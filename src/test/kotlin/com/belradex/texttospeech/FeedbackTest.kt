/*
 * Reaches the feedback screen the way a user does: home, then the settings tab, then the feedback
 * row. The intent home starts is used to build FeedbackActivity, which is kept in the shared
 * `feedback` field for ui, tapProblem and send. Each click asserts the view handled it and then
 * idles the main looper. The mail intent is built off the main thread, so send polls for it rather
 * than idling once.
 */
package com.belradex.texttospeech

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import app.binding.HomeDashboardBinding
import app.binding.SearchPanelBinding
import com.belradex.texttospeech.ui.activities.FeedbackActivity
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.fragments.NoticeFragment
import com.belradex.texttospeech.ui.fragments.SettingsFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 13: feedback from the settings tab, sent as an e-mail, then the thank-you sheet. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @After
    fun tearDown() = stopKoin()

    private lateinit var feedback: FeedbackActivity
    private val ui get() = feedback.binding as SearchPanelBinding

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(view: View) {
        // performClick returns false when the view has no click listener, so a wrong view fails
        // here rather than in a later assertion.
        assertTrue(view.performClick())
        idle()
    }

    /** Main -> settings tab -> feedback row; returns the feedback screen it opened. */
    private fun openFeedback() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click((main.binding as HomeDashboardBinding).footerLayout)
        val settings = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
        click(settings.binding.topLayout)
        // nextStartedActivity removes the first started intent from home's queue.
        val intent = shadowOf(main).nextStartedActivity
        // Only what the feedback screen starts itself is looked at below.
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        idle()
    }

    /** Taps the chip at [position] of the problem list. */
    private fun tapProblem(position: Int) {
        // A RecyclerView only creates view holders once it is measured and laid out. A 1080 by
        // 1920 layout gives room for the rows, so the holder lookup does not return null.
        ui.resultsList.measure(0, 0)
        ui.resultsList.layout(0, 0, 1080, 1920)
        click(ui.resultsList.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(2131296414))
    }

    /**
     * The expected text is read from the view model's list, so the assertions follow whatever
     * problems the screen offers.
     */
    private fun problemText(position: Int) = feedback.settingViewModel.problems.value[position].text

    /** Sends and waits for the mail intent, built off the main thread. */
    private fun send(): Intent {
        click(ui.submitButton)
        repeat(200) {
            // peek leaves the intent queued, so the thank-you step below can still take it with
            // nextStartedActivityForResult.
            shadowOf(feedback).peekNextStartedActivityForResult()?.let { return it.intent }
            // Up to 200 rounds of a 10 ms sleep and an idle give the background thread about 2 s.
            Thread.sleep(10)
            idle()
        }
        throw AssertionError("no mail intent")
    }

    @Test
    fun sendsTheTextSelectedProblemsAndDeviceByMailThenThanks() {
        openFeedback()
        // Nothing can be typed or sent before a problem is picked.
        assertFalse(ui.searchInput.isEnabled)
        assertFalse(ui.submitButton.isEnabled)

        tapProblem(1)
        assertTrue(ui.searchInput.isEnabled)
        ui.searchInput.setText("The voice stops after a minute")
        idle()
        assertTrue(ui.submitButton.isEnabled)

        val mail = send()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertArrayEquals(arrayOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(
            feedback.getString(R.string.feedback_email_subject, feedback.getString(R.string.app_name)),
            mail.getStringExtra(Intent.EXTRA_SUBJECT)
        )
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body starts with the typed text, a blank line, and each picked problem on its own
        // line. It ends with the device line and then the version text followed by the SDK level.
        assertTrue(body.startsWith("The voice stops after a minute\n\n"))
        assertTrue(body.contains(problemText(1) + "\n"))
        assertFalse(body.contains(problemText(0)))
        assertTrue(body.contains("${Build.MANUFACTURER} - ${Build.MODEL}"))
        assertTrue(body.endsWith(feedback.getString(R.string.feedback_version) + Build.VERSION.SDK_INT))

        // Back from the mail app (mail apps report no result): the thank-you sheet.
        val started = shadowOf(feedback).nextStartedActivityForResult
        // RESULT_CANCELED with no data stands for a mail app's return.
        shadowOf(feedback).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle()
        val thanks = feedback.supportFragmentManager.findFragmentByTag("thank_bottom_sheet") as NoticeFragment
        click(thanks.binding.actionButton)
        assertNull(feedback.supportFragmentManager.findFragmentByTag("thank_bottom_sheet"))
    }

    @Test
    fun unpickingTheLastProblemClearsAndLocksTheText() {
        openFeedback()
        tapProblem(0)
        ui.searchInput.setText("Crashes on start")
        idle()
        // Tapping the same chip again unpicks it; with no problem picked, the text is cleared and
        // locked.
        tapProblem(0)
        assertFalse(feedback.settingViewModel.problems.value.any { it.isSelection })
        assertEquals("", ui.searchInput.text.toString())
        assertFalse(ui.searchInput.isEnabled)
        assertFalse(ui.submitButton.isEnabled)
    }

    @Test
    fun backIconClosesTheScreen() {
        openFeedback()
        // clearIcon serves as this screen's back icon.
        click(ui.clearIcon)
        assertTrue(feedback.isFinishing)
    }
}
