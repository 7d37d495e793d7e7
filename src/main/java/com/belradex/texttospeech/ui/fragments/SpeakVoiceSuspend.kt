/*
 * After two seconds, clears the playing flag on same-named voices and redraws the list.
 */
package com.belradex.texttospeech.ui.fragments

import com.belradex.texttospeech.data.models.Voice
import kotlinx.coroutines.delay

suspend fun ListFragment.speakVoiceSuspend(voice: Voice) {
    delay(2000) // 2-second delay

    voices.forEach {
        if (it.name == voice.name) {
            it.isPlaying = false
        }
    }
    adapter.notifyDataSetChanged()
}
