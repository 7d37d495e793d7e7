package admanager

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The interstitial that is being shown, so its callback can be set once show has been called.
 */
object AdManager {
    @JvmStatic
    var currentAd: InterstitialAd? = null
}

/** Sets the callback that hears the ad's full-screen events: the SDK's fullScreenContentCallback. */
fun InterstitialAd.setCallback(callback: FullScreenContentCallback) {
    fullScreenContentCallback = callback
}
