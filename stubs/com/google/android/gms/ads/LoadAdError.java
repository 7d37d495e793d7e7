// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK
// (play-services-ads), which is not served from Maven Central. Only the members the app calls.
package com.google.android.gms.ads;

/** Why an ad could not be loaded. */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
