/*
 * Polls for a non-empty output file in outputDir and resumes the continuation with its absolute
 * path, or fails it if the file never appears.
 */
package app.speech

import android.util.Log
import app.ads.SpeechSettings
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import java.io.File

class FileExistencePoller(
    private val config: SpeechSettings,
    private val outputName: String,
    private val continuation: CancellableContinuation<String>,
) {

    suspend fun poll() {
        val attempts = 50
        // Checks up to 50 times, 300 ms apart, so it waits about 15 seconds before failing.
        repeat(attempts) {
            val file = File(config.outputDir, outputName)
            if (file.exists() && file.length() > 0) {
                // Skips resuming if something else already resumed or cancelled the continuation.
                if (continuation.isActive) {
                    Log.d("TTS", "File check success in speak: ${file.absolutePath}")
                    continuation.resumeWith(Result.success(file.absolutePath))
                }
                return
            }
            delay(300)
        }
        if (continuation.isActive) {
            continuation.resumeWith(
                Result.failure(RuntimeException("File not created after $attempts attempts"))
            )
        }
    }

}
