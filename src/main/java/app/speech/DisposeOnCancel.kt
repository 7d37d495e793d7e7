package app.speech

import app.network.Connection

class DisposeOnCancel(
    private val owner: Connection,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // Runs on cancellation; channel must already be set, or this throws.
        owner.cancel()
    }

}
