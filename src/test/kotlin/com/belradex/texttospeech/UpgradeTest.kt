/*
 * Covers the two upgrade screens: the subscription fragment opened from the settings tab, and the
 * offer fragment at the end of the first run. Plan prices and offer tokens come from
 * StandInPlayStore. Tapping a plan card swaps the card backgrounds and changes the selected offer
 * token. The buy button launches a billing flow whose recorded parameters and preset outcome drive
 * the checks. A cancelled purchase, a completed one, and a store error are each traced to the
 * premium flag, the stored plan preferences, or the toast. A direct call to
 * BillingManager.cycleEnd checks period arithmetic for month and week periods.
 */
package com.belradex.texttospeech

import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.HomeDashboardBinding
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInPlayStore
import com.belradex.texttospeech.billing.BillingManager
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.activities.WelcomeActivity
import com.belradex.texttospeech.ui.fragments.HomeFragment
import com.belradex.texttospeech.ui.fragments.LegalFragment
import com.belradex.texttospeech.ui.fragments.OnboardingFragment
import com.belradex.texttospeech.ui.fragments.SettingsFragment
import com.belradex.texttospeech.ui.fragments.SubscriptionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.Calendar

/** Job 15: the upgrade screens' plan cards and a purchase through the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {

    @After
    fun tearDown() {
        StandInPlayStore.reset()
        stopKoin()
    }

    private lateinit var main: MainActivity

    /**
     * Runs everything queued on the main looper, including billing callbacks posted by the flow
     * the test launched.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(view: View) {
        assertTrue(view.performClick())
        idle()
    }

    /**
     * Reads the shared premium flag from the Koin SettingViewModel, which billing updates.
     */
    private fun premium() = GlobalContext.get().get<SettingViewModel>().isPremium.value

    private fun isDrawable(view: View, id: Int): Boolean {
        val expected: Drawable = ContextCompat.getDrawable(view.context, id)!!
        // Backgrounds are compared by constant state, because each getDrawable call returns a new
        // Drawable object that would never be equal by reference.
        return view.background.constantState == expected.constantState
    }

    /** Main -> settings tab -> upgrade button. */
    private fun openUpgrade(): SubscriptionFragment? {
        // Built without setting the premium flag, so the settings tab is drawn for a free user and
        // its action button opens the subscription screen.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click((main.binding as HomeDashboardBinding).footerLayout)
        val settings = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
        click(settings.binding.actionButton)
        // The nullable cast yields null if nothing was placed in R.id.main, and still throws if
        // another fragment type is there.
        return main.supportFragmentManager.findFragmentById(R.id.main) as SubscriptionFragment?
    }

    @Test
    fun plansOnSaleFillTheCardsAndTheTappedCardIsHighlighted() {
        val upgrade = openUpgrade()!!
        val ui = upgrade.binding
        // The yearly price is shown in subtitleText and the monthly price in captionText. The
        // yearly offer is selected before any tap.
        assertEquals("€29.99", ui.subtitleText.text.toString())
        assertEquals("€3.99", ui.captionText.text.toString())
        assertEquals(StandInPlayStore.YEARLY_OFFER_TOKEN, upgrade.selectedOfferToken)

        // Tapping the top (monthly) card highlights it in blue, turns the other card white, and
        // switches the selected token to the monthly offer.
        click(ui.topLayout)
        assertTrue(isDrawable(ui.topLayout, R.drawable.purchase_card_busniess_blue))
        assertTrue(isDrawable(ui.bottomLayout, R.drawable.purchase_card_creator_white))
        assertEquals(StandInPlayStore.MONTHLY_OFFER_TOKEN, upgrade.selectedOfferToken)

        // Tapping the bottom card reverses both backgrounds and brings back the yearly token.
        click(ui.bottomLayout)
        assertTrue(isDrawable(ui.bottomLayout, R.drawable.purchase_card_busniess_blue))
        assertTrue(isDrawable(ui.topLayout, R.drawable.purchase_card_creator_white))
        assertEquals(StandInPlayStore.YEARLY_OFFER_TOKEN, upgrade.selectedOfferToken)
    }

    @Test
    fun aCancelledPurchaseLeavesTheUserUnpaid() {
        val ui = openUpgrade()!!.binding
        click(ui.topLayout)
        click(ui.rightButton)
        // single() fails if the button launched no flow or more than one. The flow must also carry
        // exactly one product entry.
        val flow = StandInPlayStore.getLaunchedFlows().single().productDetailsParamsList.single()
        assertEquals(StandInPlayStore.MONTHLY_OFFER_TOKEN, flow.offerToken)
        // The store reports the flow cancelled: the screen closes and nothing is bought.
        assertNull(main.supportFragmentManager.findFragmentById(R.id.main))
        // With no preset outcome, the store's answer counts as cancelled. Neither the premium flag
        // nor the plan key may be set.
        assertFalse(premium())
        assertFalse(PrefsStore.getInstance(main).preferences.contains("plan"))
    }

    @Test
    fun aCompletedPurchaseStoresThePlanAndMakesTheUserPremium() {
        // The purchase time, in epoch milliseconds, that the completed purchase reports. The
        // expected cycle end is derived from it below.
        val bought = 1_700_000_000_000
        // The next launched flow returns OK with one purchase, token-3, made at that time.
        StandInPlayStore.setPurchaseFlowOutcome(
            BillingClient.BillingResponseCode.OK, listOf(PlayStoreFixtures.purchase("token-3", bought))
        )
        val ui = openUpgrade()!!.binding
        // No card is tapped, so the yearly offer is bought. This is why "€29.99" is stored as the
        // price.
        click(ui.rightButton)
        assertTrue(premium())
        val prefs = PrefsStore.getInstance(main).preferences
        assertEquals("Premium", prefs.getString("plan", null))
        assertEquals("€29.99", prefs.getString("price", null))
        // The expected end is the purchase time plus one calendar year, computed with Calendar in
        // the default time zone and not as a fixed number of days.
        val yearLater = Calendar.getInstance().apply { timeInMillis = bought; add(Calendar.YEAR, 1) }.timeInMillis
        assertEquals(yearLater, prefs.getLong("cycle", 0))
        // The default of true means this passes only if the purchase wrote cancel_plan as false.
        assertFalse(prefs.getBoolean("cancel_plan", true))
    }

    @Test
    fun aStoreErrorClosesTheUpgradeScreenWithAnError() {
        // The error outcome carries no purchase list at all.
        StandInPlayStore.setPurchaseFlowOutcome(BillingClient.BillingResponseCode.ERROR, null)
        click(openUpgrade()!!.binding.rightButton)
        assertNull(main.supportFragmentManager.findFragmentById(R.id.main))
        // On ERROR the screen closes, and the toast shows purchase_error.
        assertEquals(main.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun billingPeriodsEndTheCycle() {
        // The start sits on a month's last day, so Calendar clamps the one-month step to the
        // shorter next month. cycleEnd must give that same clamped result for "P1M".
        val start = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 31, 12, 0, 0) }.timeInMillis
        val month = Calendar.getInstance().apply { timeInMillis = start; add(Calendar.MONTH, 1) }.timeInMillis
        val week = Calendar.getInstance().apply { timeInMillis = start; add(Calendar.DAY_OF_MONTH, 7) }.timeInMillis
        assertEquals(month, BillingManager.cycleEnd(start, "P1M"))
        // "P1W" must move the start exactly seven days forward.
        assertEquals(week, BillingManager.cycleEnd(start, "P1W"))
    }

    @Test
    fun firstRunOfferShowsThePlansAndADeclinedPurchaseGoesOnToMain() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Drains the work queued at start so the legal fragment is in the container before it is
        // cast.
        idle()
        click((welcome.supportFragmentManager.findFragmentById(R.id.fragment_container) as LegalFragment).binding.actionButton)
        val onboarding = welcome.supportFragmentManager.findFragmentById(R.id.fragment_container) as OnboardingFragment
        click(onboarding.binding.actionButton)
        // The second tap leaves onboarding for the offer, because no purchase is registered at
        // start.
        click(onboarding.binding.actionButton)
        val offer = welcome.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
        val ui = offer.binding
        assertEquals("€29.99", ui.subtitleText.text.toString())
        // The offer fragment shows the monthly price in labelText, not captionText as on the
        // settings upgrade screen.
        assertEquals("€3.99", ui.labelText.text.toString())

        click(ui.topLayout)
        assertTrue(isDrawable(ui.topLayout, R.drawable.purchase_card_busniess_blue))
        assertTrue(isDrawable(ui.bottomLayout, R.drawable.purchase_card_creator_white))

        click(ui.actionButton)
        // Tapping the top card before buying makes the launched flow carry the monthly offer
        // token.
        assertEquals(StandInPlayStore.MONTHLY_OFFER_TOKEN,
            StandInPlayStore.getLaunchedFlows().single().productDetailsParamsList.single().offerToken)
        // Cancelled in the store: the offer is left for Main, unpaid.
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
        assertFalse(premium())
        // Even without a purchase, leaving the offer ends the first run and stores the flag as
        // false.
        assertFalse(PrefsStore.getInstance(welcome).preferences.getBoolean("is first open app", true))
    }
}
