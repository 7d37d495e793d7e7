package com.belradex.texttospeech

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The device's TextToSpeech engine in tests and runs (robolectric.properties): Robolectric's own shadow (the voices
 * that addVoice registers; synthesizeToFile writes the file and registers it with ShadowMediaPlayer) plus what a real
 * engine does by itself and that shadow leaves to each test: it reports its start to the app's listener once the
 * constructor has returned, and ends every synthesizeToFile with onStart and onDone.
 */
@Implements(TextToSpeech::class)
class AndroidEngineShadow : ShadowTextToSpeech() {

    /** Robolectric looks for the constructor hook on this class only: hand it to the parent's. */
    @Implementation
    override fun __constructor__(context: Context?, listener: TextToSpeech.OnInitListener?, engine: String?, packageName: String?, useFallback: Boolean) {
        super.__constructor__(context, listener, engine, packageName, useFallback)
    }

    @Implementation
    override fun initTts(): Int {
        simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        // The listener is known only once construction has finished.
        Handler(Looper.getMainLooper()).post { onInitListener?.onInit(TextToSpeech.SUCCESS) }
        return TextToSpeech.SUCCESS
    }
}
