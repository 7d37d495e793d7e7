package app.speech

import app.ads.AdConfig
import app.ads.ContinuationCallback
import okhttp3.Request
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SpeakFileRequest(
    private val config: AdConfig,
    private val request: String,
    private val synthesizer: Request,
    private val text: String?,
    private val fileName: String?,
) {

    suspend fun speak() = suspendCancellableCoroutine<String> { continuation ->
        val synthesisJob = SynthesisJob(config.saveDir, request, config.options)
        synthesisJob.fileCompleteCallback = ContinuationCallback(continuation)
        val connection = config.client.value.openConnection(synthesizer, synthesisJob)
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

// OkHttpClient.newWebSocket under the name the request opens its connection by.
private fun okhttp3.OkHttpClient.openConnection(request: Request, listener: okhttp3.WebSocketListener) =
    newWebSocket(request, listener)
