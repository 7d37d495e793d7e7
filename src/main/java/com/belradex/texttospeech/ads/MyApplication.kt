/*
 * Application entry point that starts a global Koin container when created, then registers itself
 * for activity lifecycle callbacks and as a process lifecycle observer. startKoin can succeed only
 * once per process, because a second call finds GlobalContext already set and throws. loadAd
 * requests an interstitial ad and hands the result to an AdLoadListener built with this
 * application.
 */
package com.belradex.texttospeech.ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.koin.core.error.KoinAppAlreadyStartedException
import adlisteners.AdLoadListener
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.startup.KoinStarter
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext

open class MyApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    companion object {
        const val NONE = 0
    }

    @JvmField
    var interstitialAd: InterstitialAd? = null

    fun loadAd() {
        val IMAGE_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        InterstitialAd.load(
            this,
            IMAGE_AD_UNIT_ID,
            AdRequest.Builder().build(),
            AdLoadListener(this)
        )
    }

    fun startKoin() {
        // The framework's onCreate runs here and not in onCreate itself, so startKoin must stay
        // the first step of onCreate.
        super.onCreate()
        val declaration = KoinStarter(this, 0)
        // Locking GlobalContext makes the started-check and the start one step, so two concurrent
        // callers cannot both register an application.
        synchronized(GlobalContext) {
            val koinConfig = KoinApplication.init()
            if (GlobalContext.getOrNull() != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            // The application is registered globally before the starter configures it and before
            // eager instances are created.
            GlobalContext.startKoin(koinConfig)
            declaration.invoke(koinConfig)
            koinConfig.createEagerInstances()
        }
    }

    override fun onCreate() {
        startKoin()
        registerActivityLifecycleCallbacks(this)


        // Register to listen to app lifecycle events
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }



}
