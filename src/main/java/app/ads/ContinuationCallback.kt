package app.ads

import app.speech.AudioOutput
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes the waiting synthesis with the file's path, unless another path resumed it first. */
class ContinuationCallback(
    private val continuation: CancellableContinuation<String>,
) : AudioOutput {

    override fun onFileComplete(filePath: String) {
        if (continuation.isActive) {
            continuation.resume(filePath)
        }
    }
}
