package app.coroutines

import android.util.Log
import com.belradex.texttospeech.ui.activities.FeedbackEmailBuilder

/**
 * Runs the block. Any exception thrown in the block is caught
 * and its message is logged.
 */
class DefaultCoroutineTask(
    private val block: FeedbackEmailBuilder
) {

    /**
     * Catches every Throwable, so nothing reaches the caller.
     */
    suspend fun execute() {
        try {
            block()
        } catch (t: Throwable) {
            // A null message is logged as the text "null".
            Log.d("Coroutine Default", t.message.toString())
        }
    }
}
