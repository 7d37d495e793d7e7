/*
 * When playback finishes, rewinds the stored player to the start and resets the playback controls.
 * The time label reads "00:00", the progress bar returns to 0 and the badge image is replaced.
 */
package com.belradex.texttospeech.ui.activities;

import android.media.MediaPlayer;
import android.widget.TextView;

import app.base.BaseBindingActivity;
import app.binding.CheckoutFormBinding;

import java.util.Arrays;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer mediaPlayer;
    public final TTSActivity activity;

    public MediaCompletionListener(MediaPlayer mediaPlayer, TTSActivity activity) {
        this.mediaPlayer = mediaPlayer;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Rewinds the player given to the constructor, not the mp argument, so the listener has to
        // be attached to that same player.
        this.mediaPlayer.seekTo(0);

        BaseBindingActivity context = this.activity;
        TextView durationText = ((CheckoutFormBinding) context.getBinding()).valueText;
        // Formats two zero values as two-digit fields joined by a colon, giving "00:00".
        String formattedDuration = String.format("%02d:%02d", Arrays.copyOf(new Object[]{0, 0}, 2));

        durationText.setText(formattedDuration);
        ((CheckoutFormBinding) context.getBinding()).progressBar.setProgress(0);
        ((CheckoutFormBinding) context.getBinding()).badgeImage.setImageResource(2131165706);
    }
}
