/*
 * Receives each audio file path the TTS view model publishes and starts playback on the
 * TTSActivity, showing an interstitial ad first for users who are not premium. Empty paths are
 * skipped, and both branches pop the top back-stack entry before playing.
 */
package com.belradex.texttospeech.ui.activities

import adlisteners.TtsAdCallback
import admanager.AdManager
import com.belradex.texttospeech.ads.MyApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class AudioPathCollector(private val activity: TTSActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            if (!activity.settingViewModel.isPremium.value) {
                activity.supportFragmentManager.popBackStack()
                // The activity and path are paired for TtsAdCallback, which is attached to the ad
                // once it is shown.
                val onAdClosed = Pair(activity, value)

                val application = activity.application
                if (application is MyApplication) {
                    val interstitialAd = application.interstitialAd
                    AdManager.currentAd = interstitialAd

                    // 尝试展示插屏广告
                    if (interstitialAd != null) {
                        interstitialAd.show(activity)
                        AdManager.currentAd?.setFullScreenContentCallback(TtsAdCallback(onAdClosed, application))
                    } else {

                        // With no ad loaded, the audio plays at once and a new ad load is
                        // requested.
                        activity.playAudio(value)
                        application.loadAd()
                    }
                }
            } else {
                // Premium users wait 500 ms before the back-stack entry is popped and the audio
                // starts.
                delay(500)
                activity.supportFragmentManager.popBackStack()
                activity.playAudio(value)
            }
        }
    }


}
