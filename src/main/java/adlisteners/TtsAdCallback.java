package adlisteners;

import ads.AdFailure;
import ads.FullScreenCallback;

import com.google.android.gms.internal.ads.hB;
import com.belradex.texttospeech.ads.MyApplication;
import com.belradex.texttospeech.ui.activities.TTSActivity;

/**
 * Closing and failing are handled the same way, so the pending text plays whether or not the ad is
 * shown.
 */
public final class TtsAdCallback extends FullScreenCallback {
    public final hB pendingState;
    public final MyApplication application;

    public TtsAdCallback(hB pendingState, MyApplication application) {
        this.pendingState = pendingState;
        this.application = application;
    }

    @Override
    public final void onAdClosed() {
        hB state = this.pendingState;
        TTSActivity.playAudio((TTSActivity) state.u, (String) state.v);
        // The next ad is requested only after playAudio returns.
        this.application.loadAd();
    }

    @Override
    public final void onAdFailed(AdFailure error) {
        hB state = this.pendingState;
        TTSActivity.playAudio((TTSActivity) state.u, (String) state.v);
        this.application.loadAd();
    }

    @Override
    public final void onAdOpened() {
    }
}
