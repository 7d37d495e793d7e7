package app.ads

import adlisteners.AdActionListener
import adlisteners.ForwardingAdListener
import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.belradex.texttospeech.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import okio.ByteString
import okio.ByteString.Companion.decodeHex

/**
 * Loads native ads into the screens' ad slots. Callers only do so for users who are not premium.
 * kind is the caller's ad style code, kept as given.
 */
class AdUtils(val kind: Int) {

    /**
     * Requests one native ad. When it arrives it is laid out with layoutId (a NativeAdView layout)
     * and replaces whatever the container held; listener then hears onOpened. A failed load leaves
     * the container as it was and listener hears onClosed.
     */
    fun loadNativeAd(activity: Activity, container: FrameLayout, layoutId: Int, listener: AdActionListener) {
        val adLoader = AdLoader.Builder(activity, NATIVE_AD_UNIT_ID)
            .forNativeAd { nativeAd ->
                // The screen may have closed while the ad was loading.
                if (activity.isFinishing || activity.isDestroyed) {
                    nativeAd.destroy()
                    return@forNativeAd
                }
                val adView = activity.layoutInflater.inflate(layoutId, container, false) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                container.removeAllViews()
                container.addView(adView)
            }
            .withAdListener(ForwardingAdListener(listener, 0))
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as Button).text = nativeAd.callToAction
        adView.setNativeAd(nativeAd)
    }

    companion object {
        const val NATIVE_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        /** The bytes a hex string spells, as okio's ByteString.decodeHex reads them. */
        @JvmStatic
        fun hexToBytes(hex: String): ByteString = hex.decodeHex()
    }
}
