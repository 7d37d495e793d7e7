// Stand-in for com.google.android.gms.ads.FullScreenContentCallback of the Google Mobile Ads SDK
// (play-services-ads), which is not served from Maven Central. Only the members the app calls.
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad. As in the SDK, every method does nothing unless overridden: the app
 * overrides the events it reacts to.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }
}
