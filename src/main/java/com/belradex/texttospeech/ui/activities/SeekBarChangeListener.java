/*
 * One listener class serves several seek bars, chosen by action. Actions 0 to 2 pass a scale to
 * one voice setting through the view model of the voice selection screen. Any other action seeks
 * the TTS screen's media player. Only progress changes do any work.
 */
package com.belradex.texttospeech.ui.activities;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import app.base.BaseBindingActivity;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Picks the branch and fixes the activity type needed. Actions 0, 1 and 2 cast the activity to
     * SelectVoiceActivity and others to TTSActivity, so a mismatch throws ClassCastException on
     * the first change.
     */
    public final int action;
    public final BaseBindingActivity activity;

    public SeekBarChangeListener(BaseBindingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads progress as hundredths, so 150 gives 1.5 and 0 gives 0.0; only actions 0 to 2 use
        // this scale.
        float scale = progress / 100.0f;
        switch (this.action) {
            // Actions 0, 1 and 2 put the scale in the fourth, fifth and sixth updateSettings
            // arguments respectively, with null in every other slot.
            case 0:
                ((SelectVoiceActivity) this.activity).getTtsViewModel().updateSettings(null, null, null, scale, null, null);

                break;

            case 1:
                ((SelectVoiceActivity) this.activity).getTtsViewModel().updateSettings(null, null, null, null, scale, null);

                break;

            case 2:
                ((SelectVoiceActivity) this.activity).getTtsViewModel().updateSettings(null, null, null, null, null, scale);

                break;

            default:
                // Progress set from code returns here without seeking; only user drags reach the
                // player.
                if (!fromUser)
                    return;

                TTSActivity ttsActivity = (TTSActivity) this.activity;
                MediaPlayer mediaPlayer = ttsActivity.mediaPlayer;
                if (mediaPlayer != null) {
                    // seekTo takes milliseconds, so the bar's progress is used as a playback
                    // position in ms. With no player, the change is ignored.
                    mediaPlayer.seekTo(progress);
                }
                break;
        }
    }

    private final void noOpFirst(SeekBar seekBar) {
    }

    private final void noOpSecond(SeekBar seekBar) {
    }

    private final void noOpThird(SeekBar seekBar) {
    }

    private final void noOpFourth(SeekBar seekBar) {
    }

    private final void noOpFifth(SeekBar seekBar) {
    }

    private final void noOpSixth(SeekBar seekBar) {
    }

    private final void noOpSeventh(SeekBar seekBar) {
    }

    private final void noOpEighth(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // No action for any variant
        int currentAction = this.action;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // No action for any variant
        int currentAction = this.action;
    }
}
