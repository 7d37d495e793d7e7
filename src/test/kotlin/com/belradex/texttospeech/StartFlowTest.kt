/*
 * Checks the launcher's routing. On a first open it goes from the splash to WelcomeActivity, then
 * through the legal, onboarding and offer fragments, and on to MainActivity. Once the stored
 * first-open flag is false, it goes straight to Main. launchSplash lets the splash timer run and
 * returns the intent it fired. That intent is then used to build the next activity, and the tests
 * walk its fragments with click and currentFragment. Both helpers drain the main looper so each
 * tap's transaction is committed before it is inspected. Other tests cover the shared premium
 * state in Koin, a consent answer arriving twice, language display names, refusal of a second Koin
 * start, and back on the first-run screens.
 */
package com.belradex.texttospeech

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import app.tasks.ResultHandler
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPlayStore
import com.belradex.texttospeech.billing.BillingManager
import com.belradex.texttospeech.ads.MyApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import com.google.android.ump.FormError
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.activities.SplashScreenActivity
import com.belradex.texttospeech.ui.activities.WelcomeActivity
import com.belradex.texttospeech.ui.fragments.HomeFragment
import com.belradex.texttospeech.ui.fragments.LegalFragment
import com.belradex.texttospeech.ui.fragments.OnboardingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Jobs 1 and 2: the launcher routes a first open through the first-run screens to Main, and
 * later starts straight to Main.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @After
    fun tearDown() {
        stopKoin()
        StandInPlayStore.reset()
    }

    /**
     * A getter, so each use asks ApplicationProvider for the current test's application and never
     * keeps one from an earlier test.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * The default of true means a missing key counts as a first open. The flag reads false only
     * after something has written false.
     */
    private fun firstOpenFlag() = PrefsStore.getInstance(context).preferences.getBoolean("is first open app", true)

    /** Starts the launcher and waits out its one-second splash; returns the screen it opened. */
    private fun launchSplash(): Intent {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // 1100 ms covers the one-second splash delay plus a margin, so the splash's posted
        // redirect has run by the time of the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // The splash must finish itself after redirecting, or back from the next screen would
        // return to it.
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    private fun currentFragment(activity: WelcomeActivity): Fragment {
        // Drains pending work first, so a fragment replaced by the last tap is already in the
        // container. The !! makes an empty container fail at once.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    }

    private fun click(view: View) {
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstOpenWalksTermsOnboardingAndOfferToMain() {
        val next = launchSplash()
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)

        // Building WelcomeActivity from the splash's own intent keeps any extras the splash passed
        // along.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().get()
        val legal = currentFragment(welcome) as LegalFragment
        // A policy link opens the browser.
        click(legal.binding.titleText)
        val browser = shadowOf(welcome).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Only the scheme is checked, so any https address passes.
        assertEquals("https", browser.data!!.scheme)

        click(legal.binding.actionButton)
        val onboarding = currentFragment(welcome) as OnboardingFragment
        // The pager starts on page 0. One tap on the action button moves it to page 1 and relabels
        // the button with next_action.
        assertEquals(0, onboarding.binding.viewPager.currentItem)
        click(onboarding.binding.actionButton)
        assertEquals(1, onboarding.binding.viewPager.currentItem)
        assertEquals(welcome.getString(R.string.next_action), onboarding.binding.actionButton.text.toString())
        // Moving through onboarding does not clear the first-open flag. It is still true here.
        assertTrue(firstOpenFlag())

        // Not premium: the offer comes next, and closing it opens Main.
        click(onboarding.binding.actionButton)
        val offer = currentFragment(welcome) as HomeFragment
        click(offer.binding.iconImage)
        // Closing the offer from its icon opens Main and finishes Welcome. Only then does the
        // first-open flag become false.
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
        assertFalse(firstOpenFlag())
    }

    @Test
    fun laterStartGoesStraightToMain() {
        // Writing false through PrefsStore makes this run count as a later start.
        PrefsStore.getInstance(context).setBoolean("is first open app", false)
        val next = launchSplash()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aSubscriptionRestoredAtStartSkipsTheOffer() {
        // The purchase registered with StandInPlayStore before launch carries
        // BillingManager.PRODUCT_ID, so the restore at start finds a subscription of this app.
        StandInPlayStore.registerPurchase(
            Purchase("""{"productId":"${BillingManager.PRODUCT_ID}","purchaseToken":"t1","purchaseState":1,"autoRenewing":true}""", "sig")
        )
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launchSplash()).setup().get()
        click((currentFragment(welcome) as LegalFragment).binding.actionButton)
        val onboarding = currentFragment(welcome) as OnboardingFragment
        click(onboarding.binding.actionButton)
        // The first tap moves the pager to page 1, and the second tap leaves onboarding. With the
        // restored subscription it skips the offer and opens Main directly.
        click(onboarding.binding.actionButton)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
        assertFalse(firstOpenFlag())
    }

    @Test
    fun everyScreenSeesThePremiumStateBillingSets() {
        val koin = GlobalContext.get()
        val first = koin.get<SettingViewModel>()
        val second = koin.get<SettingViewModel>()
        first.isPremium.value = true
        // Two get() calls must share the isPremium state, so a value that billing sets on one is
        // seen by every screen.
        assertTrue(second.isPremium.value)
    }

    @Test
    fun consentAnswersOpenTheNextScreenOnlyOnce() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // A late consent answer (here a form error) after the first one opens nothing more.
        ResultHandler(splash, 9).onConsentResult(FormError(FormError.ErrorCode.TIME_OUT, "timed out"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(WelcomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun languageCodesHaveDisplayNamesForBothEngines() {
        // A fresh PrefsStore is built here instead of getInstance, so its item list is read from a
        // new instance.
        val items = PrefsStore(context, 1).items
        // The android engine reports countries, the online one languages.
        assertEquals("United Kingdom", items.first { it.code == "GB" }.name)
        val online = items.first { it.voice.isNotEmpty() }
        // An online item's voice id starts with its language code, and its demo text contains the
        // voice's short name.
        assertTrue(online.voice.startsWith(online.code))
        assertTrue(online.demo.contains(online.voiceName))
    }

    @Test
    fun aSecondKoinStartIsRefused() {
        val running = GlobalContext.get()
        assertThrows(KoinAppAlreadyStartedException::class.java) {
            (context as MyApplication).startKoin()
        }
        // The refused start must leave the original context in place, not replace it.
        assertSame(running, GlobalContext.get())
    }

    @Test
    fun backOnTheFirstRunScreensLeavesThem() {
        // Built without the splash's intent, this starts the first-run screens directly.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.onBackPressedDispatcher.onBackPressed()
        assertTrue(welcome.isFinishing)
        // Leaving with back finishes Welcome but keeps the first-open flag true, so the next
        // launch shows the first-run screens again.
        assertTrue(firstOpenFlag())
    }
}
