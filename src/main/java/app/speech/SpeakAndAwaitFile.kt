package app.speech

import android.util.Log
import app.ads.SpeechSettings
import app.ads.ContinuationCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SpeakAndAwaitFile(
    private val config: SpeechSettings,
    private val outputName: String,
    private val configMessage: String?,
    private val ssmlMessage: String?,
) {

    suspend fun run(): String = try {
        suspendCancellableCoroutine<String> { continuation ->
            val synthesisJob = SynthesisJob(config.outputDir, outputName, config.audioAfterHeaderLine)
            try {
                // The callback is attached by reflection; if the setter is missing, only the
                // poller resolves the wait.
                val method = SynthesisJob::class.java.getMethod("setFileCompleteCallback", AudioOutput::class.java)
                method.invoke(synthesisJob, ContinuationCallback(continuation))
            } catch (e: Exception) {
                Log.e("TTS", "Failed to set callback: ${e.message}")
            }
            // Requires socket to be set; output goes to outputDir, not cacheDir.
            val connection = config.client.value.newWebSocket(config.socket!!, synthesisJob)
            connection.send(configMessage!!)
            connection.send(ssmlMessage!!)
            // The poller resumes with the file path once it exists, or fails after its last attempt
            val fileCheckJob: Job = GlobalScope.launch {
                FileExistencePoller(config, outputName, continuation).poll()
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
