/*
 * MediaPlayer completion listener whose behaviour is chosen by kind; any kind other than 0 treats
 * target as a ListFragment.
 */
package app.speech

import android.media.MediaPlayer
import app.ads.SpeechSettings
import com.belradex.texttospeech.ui.fragments.ListFragment

class PlaybackCompletionListener(
    private val target: Any,
    private val kind: Int,
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer?) {
        when (kind) {
            0 -> (target as SpeechSettings)::class.java
            else -> {
                val fragment = target as ListFragment
                // Clears the playing flag on every voice, then redraws the whole list.
                fragment.voices.forEach { it.isPlaying = false }
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }

}
