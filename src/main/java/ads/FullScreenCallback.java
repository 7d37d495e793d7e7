package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The app's full-screen ad callback: the SDK's dismissed, showed and failed-to-show events arrive
 * as onAdClosed, onAdOpened and onAdFailed.
 */
public abstract class FullScreenCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        onAdClosed();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        onAdOpened();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdFailed(new AdFailure(adError));
    }

    public abstract void onAdClosed();

    public abstract void onAdOpened();

    public abstract void onAdFailed(AdFailure error);
}
