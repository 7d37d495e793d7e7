/*
 * Drives MainActivity under Robolectric, opens its settings tab and checks what each settings row
 * and button does. Every test goes through openSettings, which writes the premium flag into the
 * Koin SettingViewModel before the activity is built, so the tab is drawn for a free or a premium
 * user. Each tap goes through click, which drains the main looper, so fragment transactions and
 * queued intents are visible before the asserts read them. Opened screens are read back from the
 * shadow activity's started-activity queue. tearDown resets StandInPlayStore and stops Koin after
 * every test.
 */
package com.belradex.texttospeech

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeDashboardBinding
import app.projects.viewmodel.SettingViewModel
import com.android.billingclient.api.StandInPlayStore
import com.belradex.texttospeech.ui.activities.FeedbackActivity
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.activities.PremiumActivity
import com.belradex.texttospeech.ui.fragments.RatingFragment
import com.belradex.texttospeech.ui.fragments.SettingsFragment
import com.belradex.texttospeech.ui.fragments.SubscriptionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 11: every action of Main's settings tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {

    @After
    fun tearDown() {
        StandInPlayStore.reset()
        // StartFlowTest.aSecondKoinStartIsRefused shows that a running Koin context refuses
        // another start, so it has to be stopped before the next test's application starts one.
        stopKoin()
    }

    /**
     * Set only by openSettings; started() and every assert that reads it must run after that call.
     */
    private lateinit var main: MainActivity

    private fun click(view: View) {
        // performClick returns false when no click listener is attached, so a row that lost its
        // handler fails here rather than at a later assert.
        assertTrue(view.performClick())
        // Runs the work that the click posted, such as fragment commits and activity starts,
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts Main and taps the settings tab. */
    private fun openSettings(premium: Boolean = false): SettingsFragment {
        // Written before the activity is built, so the fragment sees the flag when it binds. A
        // second get() returns the same view-model state, as
        // StartFlowTest.everyScreenSeesThePremiumStateBillingSets checks.
        GlobalContext.get().get<SettingViewModel>().isPremium.value = premium
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This is the dashboard's footer, which is the settings tab. In
        // shareOffersTheStoreLinkOfTheApp, footerLayout is the settings fragment's own binding,
        // which is the share row.
        click((main.binding as HomeDashboardBinding).footerLayout)
        // The cast throws ClassCastException if the tap left any other fragment in the container.
        return main.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
    }

    /**
     * Pops the oldest queued intent and returns null when nothing was started, so a following
     * component!! turns "nothing opened" into a failure.
     */
    private fun started(): Intent = shadowOf(main).nextStartedActivity

    @Test
    fun showsTheAppVersionAndAnUpgradeButtonForFreeUsers() {
        val settings = openSettings()
        val version = main.packageManager.getPackageInfo(main.packageName, 0).versionName
        // toString() also covers a null versionName, which would then have to appear as the text
        // "null".
        assertEquals(version.toString(), settings.binding.subtitleText.text.toString())
        assertEquals(main.getString(R.string.settings_go_premium), settings.binding.actionButton.text.toString())
    }

    @Test
    fun upgradeOpensTheSubscriptionScreenForFreeUsers() {
        // The subscription screen goes into R.id.main, a container separate from the tab's
        // fragment_container.
        click(openSettings().binding.actionButton)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main) is SubscriptionFragment)
    }

    @Test
    fun upgradeTellsPremiumUsersTheyAreAlreadyPremium() {
        val settings = openSettings(premium = true)
        assertEquals(main.getString(R.string.settings_premium_active), settings.binding.actionButton.text.toString())
        click(settings.binding.actionButton)
        assertEquals(main.getString(R.string.already_premium_message), ShadowToast.getTextOfLatestToast())
        // An empty R.id.main shows that the premium tap only shows a toast and adds no fragment.
        assertNull(main.supportFragmentManager.findFragmentById(R.id.main))
    }

    @Test
    fun subscriptionRowOpensPremiumStatusOrTheUpgradeScreen() {
        click(openSettings(premium = true).binding.leftLayout)
        assertEquals(PremiumActivity::class.java.name, started().component!!.className)

        // The flag is flipped on the live fragment without reopening Main. This shows the row
        // reads the premium state at tap time, not at creation.
        GlobalContext.get().get<SettingViewModel>().isPremium.value = false
        val settings = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
        click(settings.binding.leftLayout)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main) is SubscriptionFragment)
    }

    @Test
    fun privacyOpensThePolicyInABrowser() {
        click(openSettings().binding.rightLayout)
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Only the file name is checked, so the host part of the policy address is left free.
        assertTrue(intent.data.toString().endsWith("privacy_policy.html"))
    }

    @Test
    fun feedbackOpensTheFeedbackScreen() {
        click(openSettings().binding.topLayout)
        assertEquals(FeedbackActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun rateShowsTheRatingSheet() {
        val settings = openSettings()
        click(settings.binding.bottomLayout)
        // The rating sheet is looked up in the settings fragment's child manager under its tag,
        // not in the activity's manager.
        assertTrue(settings.childFragmentManager.findFragmentByTag("rate_bottom_sheet") is RatingFragment)
    }

    @Test
    fun shareOffersTheStoreLinkOfTheApp() {
        click(openSettings().binding.footerLayout)
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(main.getString(R.string.share_extra_subject), share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The package name comes from the application context, so the expected link follows
        // whatever applicationId the test build uses.
        val packageName = ApplicationProvider.getApplicationContext<android.content.Context>().packageName
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(
            "https://play.google.com/store/apps/details?id=$packageName"))
    }

    @Test
    fun moreAppsOpensTheDeveloperPageInTheStoreApp() {
        click(openSettings().binding.middleLayout)
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The intent is pinned to the store app's package, and only the prefix of the search
        // address is checked.
        assertEquals("com.android.vending", intent.`package`)
        assertTrue(intent.data.toString().startsWith("https://play.google.com/store/search?q=pub:"))
    }
}
