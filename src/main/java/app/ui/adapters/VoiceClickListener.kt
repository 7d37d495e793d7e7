/*
 * Handles taps on one voice row for a VoiceAdapter. kind 0 starts or stops a spoken preview, and
 * any other kind selects the voice. Both paths work on the isPlaying and isSelected flags of the
 * fragment's voices list and then redraw through the fragment's adapter. The playback engine
 * depends on the fragment's mode: "android" uses TextToSpeech, and any other mode goes through the
 * fragment's settings with the Edge path.
 */
package app.ui.adapters

import voices.VoiceListLoader

import android.speech.tts.TextToSpeech
import android.view.View

import com.belradex.texttospeech.data.models.Voice
import com.belradex.texttospeech.ui.fragments.ListFragment
import com.belradex.texttospeech.ui.fragments.edgeSpeakSuspend
import com.belradex.texttospeech.ui.fragments.speakVoiceSuspend

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * root, data and kind are fixed per row when the listener is created. A rebind of the row must
 * therefore create a new listener for new data to take effect.
 */
class VoiceClickListener(

    val root: VoiceAdapter,
    val data: Voice,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val layout = root.fragment
                val voice = data

                // data is the row's own Voice object, so its isPlaying flag shows whether this row
                // was left in the playing state. A second tap stops the engine that mode names and
                // clears the flag on every voice.
                if (voice.isPlaying) {
                    // Stop playing
                    if (layout.mode == "android") {
                        layout.textToSpeech.stop()
                    } else {
                        layout.settings.stop()
                    }

                    layout.voices.forEach {
                        it.isPlaying = false
                    }

                    layout.adapter.notifyDataSetChanged()
                } else {
                    // Find demo text
                    val item = layout.languages.value.find {
                        it.voice == voice.name
                    }
                    // The demo text comes from the first language entry whose voice matches this
                    // name. It falls back to "hello" when no entry matches or its demo is null.
                    val speakText = item?.demo ?: "hello"

                    // Mark only the tapped voice as playing
                    layout.voices.forEach { it.isPlaying = false }
                    layout.voices.find {
                        it.name == voice.name
                    }?.isPlaying = true
                    // The redraw comes before speech starts, so the row shows as playing at once.
                    layout.adapter.notifyDataSetChanged()

                    if (layout.mode == "android") {

                        // TTS Play with Android mode
                        for (ttsVoice in layout.textToSpeech.voices) {
                            if (ttsVoice.name == voice.name) {
                                layout.textToSpeech.voice = ttsVoice

                                break
                            }
                        }
                        // QUEUE_FLUSH drops any speech still queued, so a new tap interrupts the
                        // previous preview. No parameters or utterance id are passed.
                        layout.textToSpeech.speak(
                            speakText,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )

                        CoroutineScope(Dispatchers.Main).launch {
                            layout.speakVoiceSuspend(voice)
                        }
                    } else {
                        // TTS Play with Edge mode
                        val voiceItem =
                            VoiceListLoader(layout.requireContext()).voiceItems.find {
                                it.shortName == voice.name
                            }
                        voiceItem?.let {
                            layout.settings.setVoiceItem(
                                layout.requireContext(),
                                it
                            )
                        }

                        CoroutineScope(Dispatchers.IO).launch {
                            // Speech runs on the IO dispatcher, and only RuntimeException is
                            // caught. The cleanup switches to Main before it touches the voices
                            // and refreshes the fragment.
                            try {
                                layout.edgeSpeakSuspend(speakText)
                            } catch (e: RuntimeException) {
                                // No voice, blank text or no audio: the row stops showing as playing.
                                withContext(Dispatchers.Main) {
                                    layout.voices.forEach { it.isPlaying = false }
                                    layout.refresh()
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val layout = root.fragment
                val voice = data

                // Each voice is marked selected exactly when its name matches, so one row or more
                // (on duplicate names) ends up selected. The list is then resubmitted, the
                // fragment's listener is told, and the fragment is refreshed, in that order.
                layout.voices.forEach {
                    it.isSelected = it.name == voice.name
                }

                layout.adapter.submitList(layout.voices)
                layout.listener.onSelectVoice(voice)
                layout.refresh()
            }
        }
    }
}
