package com.belradex.texttospeech

import adlisteners.TtsAdCallback
import admanager.AdManager
import android.content.Intent
import android.os.Looper
import android.speech.tts.Voice
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.binding.CheckoutFormBinding
import app.binding.HomeDashboardBinding
import app.data.PrefsStore
import com.android.billingclient.api.StandInPlayStore
import com.belradex.texttospeech.ads.MyApplication
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.activities.SplashScreenActivity
import com.belradex.texttospeech.ui.activities.TTSActivity
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration
import java.util.Locale

/**
 * Job 16: users who are not premium see an interstitial before their audio plays and native ads in the ad
 * slots; premium users (a restored subscription) get neither.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val app: MyApplication get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ShadowTextToSpeech.addVoice(Voice("en-gb-x-gba-local", Locale.UK, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
    }

    @After
    fun tearDown() {
        AdManager.currentAd = null
        StandInPlayStore.reset()
        ShadowTextToSpeech.reset()
        ShadowMediaPlayer.resetStaticState()
        ProjectFixtures.closeDatabase()
        stopKoin()
    }

    @Test
    fun aConversionOfAUserWhoIsNotPremiumShowsTheInterstitialAndThenPlays() {
        launch(premium = false)
        val editor = openEditor()

        // Nothing is loaded at start, so the first conversion plays at once and asks for an ad for next time.
        convert(editor, "Hello there")
        waitFor("the first playback") { editor.mediaPlayer != null }
        val firstPlayback = editor.mediaPlayer
        shadowOf(Looper.getMainLooper()).idle()
        val ad = app.interstitialAd
        assertNotNull("an interstitial is loaded after the first playback", ad)

        // The second conversion shows that ad; its audio waits until the ad is closed.
        convert(editor, "Hello again")
        val end = System.currentTimeMillis() + 20000
        while (AdManager.currentAd !== ad) {
            assertTrue("timed out waiting for the interstitial", System.currentTimeMillis() < end)
            if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) else shadowOf(Looper.getMainLooper()).runOneTask()
        }
        assertTrue(ad!!.fullScreenContentCallback is TtsAdCallback)
        assertSame("no new playback while the ad is on screen", firstPlayback, editor.mediaPlayer)

        // The ad reports shown and closed; then the audio plays and the next ad is loaded.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(firstPlayback, editor.mediaPlayer)
        waitFor("the second playback") { shadowOf(editor.mediaPlayer).state == ShadowMediaPlayer.State.STARTED }
        assertEquals(editor.getString(R.string.stop), form(editor).submitButton.text.toString())
        assertNotNull(app.interstitialAd)
        assertNotSame(ad, app.interstitialAd)
    }

    @Test
    fun aPremiumUsersConversionPlaysWithoutAnAd() {
        launch(premium = true)
        val editor = openEditor()

        convert(editor, "Hello there")
        waitFor("a player") { editor.mediaPlayer != null }
        waitFor("the playback") { shadowOf(editor.mediaPlayer).state == ShadowMediaPlayer.State.STARTED }
        assertEquals(editor.getString(R.string.stop), form(editor).submitButton.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(AdManager.currentAd)
        assertNull("no ad is ever requested for a premium user", app.interstitialAd)
    }

    @Test
    fun theHomeScreensNativeAdSlotFillsForAUserWhoIsNotPremium() {
        val home = openHome(premium = false).binding as HomeDashboardBinding
        shadowOf(Looper.getMainLooper()).idle()
        val adView = home.loadingFrame.getChildAt(0) as NativeAdView
        assertEquals("Ad", (adView.headlineView as TextView).text.toString())
        assertEquals(View.GONE, home.shimmerView.visibility)
        assertEquals(View.VISIBLE, home.headerLayout.visibility)
    }

    @Test
    fun theHomeScreensNativeAdSlotStaysEmptyForAPremiumUser() {
        val home = openHome(premium = true).binding as HomeDashboardBinding
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, home.headerLayout.visibility)
        assertEquals(0, home.loadingFrame.childCount)
    }

    /**
     * Starts the app at its launcher after the first run (a premium user's subscription is restored there) and
     * returns the request for the home screen it opens.
     */
    private fun launch(premium: Boolean): Intent {
        PrefsStore.getInstance(app).setBoolean("is first open app", false)
        if (premium) {
            StandInPlayStore.registerPurchase(PlayStoreFixtures.purchase("token-ads", 1_700_000_000_000))
        }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return next
    }

    private fun openHome(premium: Boolean): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, launch(premium)).setup().get()

    private fun openEditor(): TTSActivity {
        val editor = Robolectric.buildActivity(TTSActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return editor
    }

    private fun form(editor: TTSActivity) = editor.binding as CheckoutFormBinding

    /**
     * Runs the main looper, its clock included (the premium path waits 500 ms), until [done] holds; the
     * conversion itself runs on a background thread, hence the generous real-time limit.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Types [text] and taps Convert; the main looper is left for the test to run. */
    private fun convert(editor: TTSActivity, text: String) {
        form(editor).inputField.setText(text)
        assertTrue(form(editor).submitButton.performClick())
    }
}
