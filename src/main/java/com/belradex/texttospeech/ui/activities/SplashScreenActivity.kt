/*
 * Launch screen that goes full screen, connects billing, reads the first-open flag and runs the
 * consent check before handing off to SplashNavigationCoroutine. Consent results go to a
 * ResultHandler, and if ads may already be requested, navigation starts straight from onCreate.
 * openNextScreen may be called more than once but launches navigation at most once.
 */
package com.belradex.texttospeech.ui.activities

import adlisteners.ConsentManager
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.belradex.texttospeech.billing.BillingManager
import app.binding.SingleRootBinding
import app.ui.MultiDispatcher
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import app.data.PrefsStore
import com.belradex.texttospeech.billing.PremiumView
import com.android.billingclient.api.ProductDetails
import app.tasks.ResultHandler
import app.projects.viewmodel.SettingViewModel

class SplashScreenActivity : AppCompatActivity(), PremiumView {
    lateinit var googleMobileAdsConsentManager: ConsentManager

    var isFirstOpen = true

    // Set by the navigation coroutine when it opens the next screen.
    var hasNavigated = false

    private var consentPending = false
    /**
     * Becomes true on the first openNextScreen call; being atomic, the check and the set happen as
     * one step even across threads.
     */
    private val startedFlag = AtomicBoolean(false)

    /**
     * Built on first access by SplashScreenLazyProvider with selector 0; the setContentView call
     * in onCreate is that first access.
     */
    private val binding: SingleRootBinding by lazy {
        SplashScreenLazyProvider(this, 0).invoke() as SingleRootBinding
    }

    private val lazySettingViewModel = lazy {
        SplashScreenLazyProvider(this@SplashScreenActivity, 1).invoke() as SettingViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.rootLayout)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(2131296435), MultiDispatcher(21))
        showFullScreen()

        // This screen's PremiumView callbacks are all empty, so billing events cause no visible
        // change here.
        BillingManager(this, this, this, lazySettingViewModel.value).apply {
            connect()
        }

        // Defaults to true when the key was never written.
        isFirstOpen = (PrefsStore.getInstance(this).preferences as SharedPreferences)
            .getBoolean("is first open app", true)
        val appContext = applicationContext
        // Shared instance, created once under the companion's lock
        val consentManager = ConsentManager.instance ?: synchronized(ConsentManager) {
            ConsentManager.instance ?: ConsentManager(appContext).also {
                ConsentManager.instance = it
            }
        }
        googleMobileAdsConsentManager = consentManager
        val consentControllers = ResultHandler(this, 9)
        val debugSettings = ConsentDebugSettings.Builder(this).build()
        val requestSettings = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
        requestSettings.setConsentDebugSettings(debugSettings)
        val consentFactory = requestSettings.build()
        val consentUtility = consentManager.consentInformation
        val onConsentSuccess = ConsentInformation.OnConsentInfoUpdateSuccessListener {
            // On success the form is shown only when the platform requires it; its outcome goes to
            // the same ResultHandler as an update failure.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { consentControllers.onConsentResult(it) }
        }
        val onConsentFailure = ConsentInformation.OnConsentInfoUpdateFailureListener { consentControllers.onConsentResult(it) }
        // Request a consent information update on the consent executor
        consentUtility.requestConsentInfoUpdate(this, consentFactory, onConsentSuccess, onConsentFailure)
        // Consent stored from an earlier session can allow ads before the update above returns, so
        // navigation need not wait for it.
        if (googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            openNextScreen()
        }
    }

    /**
     * System bars can reappear when focus is lost, so immersive mode is reapplied whenever focus
     * returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) showFullScreen()
    }

    private fun showFullScreen() {
        WindowCompat.setDecorFitsSystemWindows(window, false) // 设置窗口沉浸式
        val controller = WindowInsetsControllerCompat(
            window,
            window.decorView
        )
        // Swiping from an edge shows the bars only briefly before they hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    fun openNextScreen() {
        // getAndSet returns the old value: the first caller sees false and continues, and every
        // later caller sees true and returns.
        if (startedFlag.getAndSet(true)) return
        lifecycleScope.launch(block = SplashNavigationCoroutine(this@SplashScreenActivity))
    }

    override fun onShow() {

    }

    override fun onClose() {

    }

    override fun onError() {

    }

    override fun onCancel() {

    }

    override fun onRestore() {

    }

    override fun onPlanSelected(plan: ProductDetails) {

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
