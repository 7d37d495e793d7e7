package app.coroutines

import android.util.Log

/**
 * Runs the block. Any exception thrown in the block is caught
 * and its message is logged.
 */
class MainCoroutineTask(
    private val block: suspend () -> Unit
) {

    /**
     * Catches every Throwable, so nothing reaches the caller.
     */
    suspend fun execute() {
            try {
                block()
            } catch (t: Throwable) {
                // A null message is logged as "null".
                Log.d("Coroutine Main", t.message.toString())
            }
    }
}
