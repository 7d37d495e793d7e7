package com.belradex.texttospeech

import android.content.Intent
import android.os.Looper
import app.binding.ActionCardBinding
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import com.android.billingclient.api.StandInPlayStore
import com.belradex.texttospeech.ui.activities.PremiumActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Job 14: the premium status screen, and the purchase state billing restores into it. */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {

    @After
    fun tearDown() {
        StandInPlayStore.reset()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the premium flag from the SettingViewModel registered in Koin's global context.
     */
    private fun premium() = GlobalContext.get().get<SettingViewModel>().isPremium.value

    /**
     * setup runs create, start and resume; the extra idle runs work posted to the main looper
     * during startup before the caller reads the screen.
     */
    private fun open(): PremiumActivity {
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Builds the date part of an expected label with the same day/month/year pattern and default
     * locale, so the check holds whatever locale the test JVM runs in.
     */
    private fun day(millis: Long) = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(millis))

    @Test
    fun unpaidUserSeesTheFreePlan() {
        val activity = open()
        val ui = activity.binding as ActionCardBinding
        // With nothing owned, the value shows the free plan name, while the hint and the label
        // both show the free price text.
        assertEquals(activity.getString(R.string.plan_free), ui.valueText.text.toString())
        assertEquals(activity.getString(R.string.key_free_price), ui.hintText.text.toString())
        assertEquals(activity.getString(R.string.key_free_price), ui.labelText.text.toString())
        assertFalse(premium())

        // The action button opens the store's subscription page for this app, passing the app's
        // package as the package query parameter.
        ui.actionButton.performClick()
        val manage = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, manage.action)
        assertTrue(manage.data.toString().startsWith("https://play.google.com/store/account/subscriptions"))
        assertEquals(activity.packageName, manage.data!!.getQueryParameter("package"))

        // The icon acts as back: tapping it finishes the screen.
        ui.iconImage.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storedPlanOfAnUnpaidUserIsClearedByTheRestore() {
        val store = PrefsStore.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        store.setString("plan", "Premium")
        store.setLong("cycle", 1_700_000_000_000)
        val activity = open()
        assertEquals(activity.getString(R.string.plan_free), (activity.binding as ActionCardBinding).valueText.text.toString())
        assertFalse(premium())
    }

    @Test
    fun ownedSubscriptionIsRestoredWithItsCycle() {
        val bought = 1_700_000_000_000
        StandInPlayStore.registerPurchase(PlayStoreFixtures.purchase("token-1", bought))
        val activity = open()
        val ui = activity.binding as ActionCardBinding
        // The purchase registered before opening is found by the restore and turns the flag on.
        assertTrue(premium())
        // Bought elsewhere: name and price come from the plan on sale.
        assertEquals("Premium", ui.valueText.text.toString())
        assertEquals("€29.99", ui.hintText.text.toString())

        // A stored cycle end shows as "valid until", or "expires on" once the plan no longer renews.
        PrefsStore.getInstance(activity).setLong("cycle", bought)
        // Writing the cycle after opening and redrawing with showPlan makes the label depend only
        // on this value; with auto renew on, it reads valid until followed by the formatted day.
        activity.showPlan()
        assertEquals("${activity.getString(R.string.valid_until)} ${day(bought)}", ui.labelText.text.toString())
    }

    @Test
    fun cancelledSubscriptionShowsWhenItExpires() {
        val bought = 1_700_000_000_000
        // Same kind of purchase but with autoRenewing false: it still counts as owned, so the flag
        // stays on, yet the label switches to the expires-on wording.
        StandInPlayStore.registerPurchase(PlayStoreFixtures.purchase("token-2", bought, autoRenewing = false))
        val activity = open()
        PrefsStore.getInstance(activity).setLong("cycle", bought)
        activity.showPlan()
        assertTrue(premium())
        assertEquals(
            "${activity.getString(R.string.premium_expires_on)} ${day(bought)}",
            (activity.binding as ActionCardBinding).labelText.text.toString()
        )
    }
}
