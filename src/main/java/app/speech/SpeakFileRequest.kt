/*
 * Suspends until synthesized audio is saved under saveDir, then resumes with the file path. The
 * continuation is handed to the SynthesisJob's completion callback and to a background timeout
 * task, which settles it after 10 seconds if it is still pending. Cancelling the wait cancels the
 * socket.
 */
package app.speech

import app.ads.SpeechSettings
import app.ads.ContinuationCallback
import okhttp3.Request
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SpeakFileRequest(
    private val config: SpeechSettings,
    private val outputName: String,
    private val webSocketRequest: Request,
    private val configMessage: String?,
    private val ssmlMessage: String?,
) {

    suspend fun speak() = suspendCancellableCoroutine<String> { continuation ->
        val synthesisJob = SynthesisJob(config.saveDir, outputName, config.audioAfterHeaderLine)
        synthesisJob.fileCompleteCallback = ContinuationCallback(continuation)
        val connection = config.client.value.newWebSocket(webSocketRequest, synthesisJob)
        // Both messages must be non-null, and the config message is sent before the SSML.
        connection.send(configMessage!!)
        connection.send(ssmlMessage!!)
        continuation.invokeOnCancellation(DisposeOnCancel(connection))
        // Fails the wait if no file shows up within the timeout
        GlobalScope.launch {
            FileWaitTimeoutTask(config, outputName, continuation).run()
        }
    }

}
