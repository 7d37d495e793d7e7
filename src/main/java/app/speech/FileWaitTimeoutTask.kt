/*
 * Waits 10 seconds once, then settles a still-pending continuation: success with the file's
 * absolute path from saveDir if the file exists and is non-empty, otherwise a timeout failure.
 */
package app.speech

import app.ads.SpeechSettings
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import java.io.File

class FileWaitTimeoutTask(
    private val config: SpeechSettings,
    private val outputName: String,
    private val continuation: CancellableContinuation<String>,
) {

    suspend fun run() {
        delay(10_000)
        // Does nothing if the continuation was already resumed or cancelled.
        if (continuation.isActive) {
            val file = File(config.saveDir, outputName)
            if (file.exists() && file.length() > 0) {
                continuation.resumeWith(Result.success(file.absolutePath))
            } else {
                continuation.resumeWith(Result.failure(RuntimeException("Timeout waiting for file")))
            }
        }
    }

}
