package app.speech

import app.ads.SpeechSettings
import app.ads.ContinuationCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

class SpeakFileRequest(
    private val config: SpeechSettings,
    private val request: String,
    private val synthesizer: Request,
    private val text: String?,
    private val fileName: String?,
) {

    suspend fun speak() = suspendCancellableCoroutine<String> { continuation ->
        val synthesisJob = SynthesisJob(config.saveDir, request, config.options)
        synthesisJob.fileCompleteCallback = ContinuationCallback(continuation)
        val connection = config.client.value.newWebSocket(synthesizer, synthesisJob)
        // Both strings are required; a null throws before cancellation handling is registered.
        connection.send(text!!)
        connection.send(fileName!!)
        // Cancelling the caller closes the connection's channel.
        continuation.invokeOnCancellation(DisposeOnCancel(connection))
        // Fails the request if no file shows up within the timeout
        GlobalScope.launch {
            // The callback and this task may both try to resume; isActive keeps only the first.
            FileWaitTimeoutTask(config, request, continuation).run()
        }
    }

}
