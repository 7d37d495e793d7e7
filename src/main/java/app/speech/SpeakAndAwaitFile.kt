package app.speech

import android.util.Log
import app.ads.AdConfig
import app.ads.ContinuationCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SpeakAndAwaitFile(
    private val config: AdConfig,
    private val request: String,
    private val text: String?,
    private val fileName: String?,
) {

    suspend fun run(): String = try {
        suspendCancellableCoroutine<String> { continuation ->
            val synthesisJob = SynthesisJob(config.outputDir, request, config.options)
            try {
                // The callback is attached by reflection; if the setter is missing, only the
                // poller resolves the request.
                val method = SynthesisJob::class.java.getMethod("setFileCompleteCallback", AudioOutput::class.java)
                method.invoke(synthesisJob, ContinuationCallback(continuation))
            } catch (e: Exception) {
                Log.e("TTS", "Failed to set callback: ${e.message}")
            }
            // Requires billingManager to be set; output goes to outputDir, not cacheDir.
            val connection = config.client.value.openConnection(config.billingManager!!, synthesisJob)
            connection.send(text!!)
            connection.send(fileName!!)
            // The poller resumes with the file path once it exists, or fails after its last attempt
            val fileCheckJob: Job = GlobalScope.launch {
                FileExistencePoller(config, request, continuation).poll()
            }
            // Cancelling the caller stops the poller and closes the connection.
            continuation.invokeOnCancellation(CancelJobAndDispose(fileCheckJob, connection))
        }
    } catch (e: Throwable) {
        // Any failure, including the poller's timeout or cancellation, is logged and rethrown
        // unchanged.
        e.printStackTrace()
        throw e
    }

}

// OkHttpClient.newWebSocket and the engine's websocket request (socket) under the names used here.
private fun okhttp3.OkHttpClient.openConnection(request: okhttp3.Request, listener: okhttp3.WebSocketListener) =
    newWebSocket(request, listener)
private val AdConfig.billingManager get() = socket
