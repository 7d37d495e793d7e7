/*
 * Cancellation handler that cancels the WebSocket and ignores the cause.
 */
package app.speech

import okhttp3.WebSocket

class DisposeOnCancel(
    private val owner: WebSocket,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        owner.cancel()
    }

}
