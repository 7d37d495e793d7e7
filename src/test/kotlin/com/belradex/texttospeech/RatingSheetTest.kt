/*
 * Tests the rate-the-app sheet reached from the settings tab, with one test per outcome of its
 * positive button plus one for cancel. openRatingSheet opens MainActivity, taps the footer to show
 * SettingsFragment, taps its bottom row and looks the sheet up by tag in the settings child
 * fragment manager, keeping main and settings for the checks. The local click idles the main
 * looper after each tap, so fragment changes and started intents are in place before the
 * assertions. sheetShown only tests whether the tag is still found, so a closed sheet must have
 * been removed.
 */
package com.belradex.texttospeech

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import app.binding.HomeDashboardBinding
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.fragments.RatingFragment
import com.belradex.texttospeech.ui.fragments.SettingsFragment
import org.junit.After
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
import org.robolectric.shadows.ShadowToast

/** Job 12: the rate-the-app sheet opened from the settings tab. */
@RunWith(RobolectricTestRunner::class)
class RatingSheetTest {

    /**
     * Stops Koin so the next test's app can start its own container.
     */
    @After
    fun tearDown() = stopKoin()

    private lateinit var main: MainActivity
    private lateinit var settings: SettingsFragment

    private fun click(view: View) {
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openRatingSheet(): RatingFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click((main.binding as HomeDashboardBinding).footerLayout)
        settings = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
        click(settings.binding.bottomLayout)
        return settings.childFragmentManager.findFragmentByTag("rate_bottom_sheet") as RatingFragment
    }

    private fun sheetShown() = settings.childFragmentManager.findFragmentByTag("rate_bottom_sheet") != null

    @Test
    fun fiveStarsOpenTheStorePageAndThank() {
        val sheet = openRatingSheet()
        // Five stars is the default.
        assertEquals(5f, sheet.binding.ratingBar.rating)
        // At five stars the positive button opens the app's Play Store page in the store app,
        // shows the thank-you toast and closes the sheet.
        click(sheet.binding.positiveButton)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", store.data.toString())
        assertEquals(main.getString(R.string.rating_toast_message), ShadowToast.getTextOfLatestToast())
        assertFalse(sheetShown())
    }

    @Test
    fun fewerStarsWriteAFeedbackMailWithTheRating() {
        val sheet = openRatingSheet()
        // At three stars the positive button starts a chooser around a mailto message instead of
        // the store page.
        sheet.binding.ratingBar.rating = 3f
        click(sheet.binding.positiveButton)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals(
            main.getString(R.string.subject_app_rating, main.getString(R.string.app_name)),
            mail.getStringExtra(Intent.EXTRA_SUBJECT)
        )
        // The body carries the device as manufacturer - model and ends with the rating as a float
        // string, so 3 stars give 3.0.
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body.contains("${Build.MANUFACTURER} - ${Build.MODEL}"))
        assertTrue(body.endsWith("3.0"))
        assertFalse(sheetShown())
    }

    @Test
    fun noStarsAskForARatingAndKeepTheSheet() {
        val sheet = openRatingSheet()
        // Zero stars is refused: a toast asks for a rating, nothing starts, and the sheet stays.
        sheet.binding.ratingBar.rating = 0f
        click(sheet.binding.positiveButton)
        assertEquals(main.getString(R.string.rating_toast_message_2), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(sheetShown())
    }

    @Test
    fun cancelClosesTheSheet() {
        val sheet = openRatingSheet()
        // The negative button closes the sheet without starting anything.
        click(sheet.binding.negativeButton)
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(sheetShown())
    }
}
