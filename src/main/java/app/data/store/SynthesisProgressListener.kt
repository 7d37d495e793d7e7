package app.data.store

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Ends a synthesizeToFile call: resumes with the written file's absolute path when the engine is
 * done, or with an exception when it reports an error.
 */
class SynthesisProgressListener(
    private val outputFile: File,
    private val cont: CancellableContinuation<String>
) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {
    }

    override fun onDone(utteranceId: String?) {
        if (cont.isActive) cont.resume(outputFile.absolutePath)
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        onError(utteranceId, TextToSpeech.ERROR)
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        if (cont.isActive) cont.resumeWithException(IllegalStateException("Synthesis failed ($errorCode) for ${outputFile.name}"))
    }
}
