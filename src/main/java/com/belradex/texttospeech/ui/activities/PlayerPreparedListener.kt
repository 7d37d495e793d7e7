/*
 * Reacts when a MediaPlayer becomes prepared. With kind 0 it resets the player views of a
 * TTSActivity, sizes them from the track length, shows the play button image, starts playback and
 * launches ProgressUpdater. Any other kind just starts the ListFragment's own player.
 */
package com.belradex.texttospeech.ui.activities

import android.media.MediaPlayer
import app.binding.CheckoutFormBinding
import androidx.lifecycle.lifecycleScope
import com.belradex.texttospeech.ui.fragments.ListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class PlayerPreparedListener(
    private val target: Any,
    private val kind: Int
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        when (kind) {
            0 -> {
                val activity = target as TTSActivity
                activity.binding.seekBar.progress = 0
                activity.binding.durationStart.text = String.format("%02d:%02d", 0, 0)
                // The seek bar uses milliseconds, the same unit as player.duration, while the
                // labels use whole seconds, so a 125000 ms track shows 02:05.
                activity.binding.seekBar.max = player.duration
                val seconds = player.duration / 1000
                activity.binding.durationEnd.text = String.format(
                    "%02d:%02d",
                    seconds / 60,
                    seconds % 60
                )
                // This is the same image TTSClickListener sets after pausing.
                activity.binding.playBtn.setImageResource(2131165706)
                player.start()
                // ProgressUpdater runs in lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                activity.lifecycleScope.launch(
                    block = ProgressUpdater(activity, null) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                val fragment = target as ListFragment
                fragment.mediaPlayer.start()
            }
        }
    }
}

// The player views under the names the listeners use: the seek bar, the elapsed and total time
// labels and the play/pause button of CheckoutFormBinding.
internal val CheckoutFormBinding.seekBar get() = progressBar
internal val CheckoutFormBinding.durationStart get() = valueText
internal val CheckoutFormBinding.durationEnd get() = labelText
internal val CheckoutFormBinding.playBtn get() = badgeImage
