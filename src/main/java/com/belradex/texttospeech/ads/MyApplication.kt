package com.belradex.texttospeech.ads

import listener.ItemClickListener
import wrapper.ListenerWrapper
import adloader.AdLoader
import errors.KoinAppAlreadyStartedException
import adlisteners.AdLoadListener
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.G_2
import androidx.lifecycle.v_2
import app.startup.KoinStarter
import config.KoinAppConfig
import koincontext.KoinContext

open class MyApplication : Application(), Application.ActivityLifecycleCallbacks, v_2 {
    companion object {
        const val NONE = 0
    }

    var adLoader: AdLoader? = null

    fun loadAd() {
        val IMAGE_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        val listener = ItemClickListener(6)
        AdLoader.load(
            this,
            IMAGE_AD_UNIT_ID,
            ListenerWrapper(listener),
            AdLoadListener(this)
        )
    }

    /**
     * Calls Application.onCreate itself, which is why onCreate does not call super.
     */
    fun startKoin() {
        super.onCreate()
        val declaration = KoinStarter(this, 0)
        // The check, the assignment and the start happen under one lock, so a second concurrent
        // start throws instead of replacing the running instance.
        synchronized(KoinContext.lock) {
            val koinConfig = KoinAppConfig()
            if (KoinContext.current != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            // Set before the declaration runs, so anything resolved during it sees this instance.
            KoinContext.current = koinConfig.instance
            declaration.invoke(koinConfig)
            koinConfig.start()
        }
    }

    override fun onCreate() {
        // The container must be started before the lifecycle callbacks and listeners that may
        // depend on it are registered.
        startKoin()
        registerActivityLifecycleCallbacks(this)


        // Register to listen to app lifecycle events
        G_2.B.y.a(this)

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
