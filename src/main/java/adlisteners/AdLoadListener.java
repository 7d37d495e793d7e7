package adlisteners;

import com.belradex.texttospeech.ads.MyApplication;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Result of MyApplication.loadAd: a loaded interstitial is kept as the application's interstitialAd, with
 * AdEventListener to drop it again once shown; a failed load leaves no ad, so the next playback
 * starts at once.
 */
public final class AdLoadListener extends InterstitialAdLoadCallback {
    public final MyApplication application;

    public AdLoadListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        ad.setFullScreenContentCallback(new AdEventListener(this.application));
        this.application.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        this.application.interstitialAd = null;
    }
}
