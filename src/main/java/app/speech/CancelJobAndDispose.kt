/*
 * Cancellation handler that cancels the coroutine job, then the WebSocket; the cause is ignored.
 */
package app.speech

import okhttp3.WebSocket
import kotlinx.coroutines.Job

class CancelJobAndDispose(
    private val job: Job,
    private val owner: WebSocket,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        job.cancel()
        owner.cancel()
    }

}
