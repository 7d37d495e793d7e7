package app.speech

import app.network.Connection
import kotlinx.coroutines.Job

class CancelJobAndDispose(
    private val job: Job,
    private val owner: Connection,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // Stops the file poller first, then closes the connection's channel.
        job.cancel()
        owner.cancel()
    }

}
