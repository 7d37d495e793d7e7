// Stand-in for com.google.android.gms.ads.nativead.NativeAd of the Google Mobile Ads SDK
// (play-services-ads), which is not served from Maven Central. Only the members the app calls.
package com.google.android.gms.ads.nativead;

/** A native ad: assets the app lays out itself. The stand-in's ad is plain text. */
public class NativeAd {
    private final String adUnitId;
    private boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Sponsored content (" + adUnitId + ")";
    }

    public String getCallToAction() {
        return "Open";
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Releases the ad; a view showing it should be dropped too. */
    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
