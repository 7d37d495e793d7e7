// Stand-in for com.google.android.gms.ads.AdLoadCallback of the Google Mobile Ads SDK
// (play-services-ads), which is not served from Maven Central. Only the members the app calls.
package com.google.android.gms.ads;

/** Result of loading a full-screen ad: the ad, or the reason there is none. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
