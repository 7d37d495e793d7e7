package com.belradex.texttospeech.ui.activities

import adlisteners.ConsentManager
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import appcompat.CompatActivity
import billing.BillingManager
import app.binding.SingleRootBinding
import callbacks.ConsentCallback
import callbacks.RequestSettings
import callbacks.WindowInsetsHandler
import com.google.android.gms.internal.ads.ya
import consentrequest.ConsentParams
import consentrequest.RequestTask
import coreview.InsetsController
import coreview.ViewInsets
import debug.DebugSettingsBuilder
import edge.EdgeDisplay
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import app.data.PrefsStore
import premium.PremiumView
import purchases.Plan
import app.tasks.ResultHandler
import viewmodel.SettingViewModel
import windowutil.WindowHelper

/**
 * Splash screen that starts the ad-consent request and opens the next screen once ads may be
 * requested; the PremiumView callbacks do nothing here.
 */
class SplashScreenActivity : CompatActivity(), PremiumView {
    private lateinit var googleMobileAdsConsentManager: ConsentManager

    private var isFirstOpen = true

    private var consentPending = false
    /**
     * Makes sure the next screen is launched at most once, whichever path reaches openNextScreen
     * first.
     */
    private val startedFlag = AtomicBoolean(false)

    private val binding: SingleRootBinding by lazy {
        SingleRootBinding.inflate(layoutInflater)
    }

    private val lazySettingViewModel = lazy {
        ViewModelProvider(this@SplashScreenActivity)[SettingViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeDisplay.enable(this)
        setContentView(binding.rootLayout)
        ViewInsets.setListener(findViewById<View>(2131296435), WindowInsetsHandler(21))
        showFullScreen()

        BillingManager(this, this, this, lazySettingViewModel.value).apply {
            billingClient.connect(ya(6, this, null))
        }

        // The default of true means a missing key, as on a fresh install, counts as the first
        // open.
        isFirstOpen = (PrefsStore.getInstance(this).value as SharedPreferences)
            .getBoolean("is first open app", true)
        val appContext = applicationContext
        // Shared instance, created once under the companion's lock
        val consentManager = ConsentManager.instance ?: synchronized(ConsentManager) {
            // The second null check inside the lock stops two callers that both saw null from each
            // creating a manager.
            ConsentManager.instance ?: ConsentManager(appContext).also {
                ConsentManager.instance = it
            }
        }
        googleMobileAdsConsentManager = consentManager
        val consentControllers = ResultHandler(this, 9)
        val identifierTool = DebugSettingsBuilder(this, 9).build()
        val requestSettings = RequestSettings(18, false)
        requestSettings.debugSettings = identifierTool
        val consentFactory = ConsentParams(requestSettings)
        val consentUtility = consentManager.consentInformation
        val onConsentSuccess = ConsentCallback(2, this, consentControllers)
        val onConsentFailure = ResultHandler(consentControllers, 2)
        // Request a consent information update on the consent executor
        synchronized(consentUtility.lock) {
            consentUtility.updateRequested = true
        }
        val requester = consentUtility.requester
        requester.executor.execute(
            RequestTask(requester, this, consentFactory, onConsentSuccess, onConsentFailure, 1, false)
        )
        // Navigates right away only when consent already allows ad requests, for example from an
        // earlier run; otherwise this method does not navigate.
        if (googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            openNextScreen()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system bars can come back while the window is unfocused, so they are hidden again
        // whenever focus returns.
        if (hasFocus) showFullScreen()
    }

    private fun showFullScreen() {
        WindowHelper.setFitsSystemWindows(window, false) // 设置窗口沉浸式
        val controller = InsetsController(
            window,
            window.decorView
        ).impl
        controller.setBarsBehavior(2)
        controller.hideSystemBars()
    }

    private fun openNextScreen() {
        // getAndSet returns the previous value, so only the first caller sees false and launches
        // navigation.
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

    override fun onPlanSelected(plan: Plan) {

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
