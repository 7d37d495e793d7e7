/*
 * Polls the TTSActivity's player every 100 ms while it plays, moving the seek bar and the
 * elapsed-time label.
 */
package com.belradex.texttospeech.ui.activities

import com.belradex.texttospeech.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun TTSActivity.updateProgress() {
    // The loop ends once playback stops or the player is released and set to null.
    while (mediaPlayer?.isPlaying == true) {
        binding.badgeImage.setImageResource(R.drawable.vector_storef)
        binding.progressBar.progress = mediaPlayer?.currentPosition ?: 0
        // Position is in milliseconds: 125400 ms gives 125 s, shown as "02:05".
        val seconds = (mediaPlayer?.currentPosition ?: 0) / 1000
        binding.valueText.text = String.format(
            "%02d:%02d",
            seconds / 60,
            seconds % 60
        )
        delay(100)
    }
}

/**
 * The progress loop as a coroutine body for launch(block = ...); the second argument is unused.
 */
class ProgressUpdater(private val activity: TTSActivity, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateProgress()
    }
}
