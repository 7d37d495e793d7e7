// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (play-services-ads),
// which is not served from Maven Central. Only the members the app calls.
package com.google.android.gms.ads;

/** The targeting of one ad request. The app sends plain requests, built from an empty Builder. */
public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
