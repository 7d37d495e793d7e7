/*
 * Full-screen ad callback that clears the application's interstitialAd field when the ad is
 * dismissed or fails to show. After either event the application no longer holds an ad that has
 * been used. Kinds other than 0 fall through every switch and do nothing.
 */
package adlisteners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.belradex.texttospeech.ads.MyApplication;

/**
 * One class serves two roles chosen by kind. Kind 0 clears the application's interstitialAd. Kind 1
 * relays events to a mediation listener.
 */
public final class AdEventListener extends FullScreenContentCallback {
    /**
     * Chooses the branch in each callback; the only constructor sets it to 0.
     */
    public final int kind;
    /**
     * In kind 0 this is the MyApplication, and each callback casts it back to that type.
     */
    public final Object target;

    public AdEventListener(MyApplication application) {
        super();
        this.kind = 0;
        this.target = application;
    }

    private final void reset() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                ((MyApplication) this.target).interstitialAd = null;
                return;
            default:
        }
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
        switch (this.kind) {
            case 0:
                ((MyApplication) this.target).interstitialAd = null;
                return;
            default:
        }
    }

    /**
     * Showing the ad leaves interstitialAd in place; it is cleared only on dismissal or failure.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                return;
            default:
        }
    }
}
