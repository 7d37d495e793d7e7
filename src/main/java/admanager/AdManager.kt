package admanager

import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The interstitial that is being shown, so its callback can be set once show has been called.
 */
object AdManager {
    @JvmStatic
    var currentAd: InterstitialAd? = null
}

