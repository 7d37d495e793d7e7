/*
 * Full-screen ad callback that resumes text-to-speech once the ad is gone. On dismissal or failure
 * to show, it calls playAudio on the stored TTSActivity with the stored string, then calls loadAd
 * on the application. Showing the ad does nothing, so playback waits until the ad ends either way.
 */
package adlisteners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Pair;
import com.belradex.texttospeech.ads.MyApplication;
import com.belradex.texttospeech.ui.activities.TTSActivity;

public final class TtsAdCallback extends FullScreenContentCallback {
    /**
     * First is the activity that plays the audio, second the string given to playAudio.
     */
    public final Pair<TTSActivity, String> pendingState;
    public final MyApplication application;

    public TtsAdCallback(Pair<TTSActivity, String> pendingState, MyApplication application) {
        this.pendingState = pendingState;
        this.application = application;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Pair<TTSActivity, String> state = this.pendingState;
        state.getFirst().playAudio(state.getSecond());
        // Runs after playAudio on both the dismissal path and the failure path.
        this.application.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Pair<TTSActivity, String> state = this.pendingState;
        state.getFirst().playAudio(state.getSecond());
        this.application.loadAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
