// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK
// (play-services-ads), which is not served from Maven Central. Only the members the app calls.
package com.google.android.gms.ads;

/** Events of a banner or native ad load. Every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
