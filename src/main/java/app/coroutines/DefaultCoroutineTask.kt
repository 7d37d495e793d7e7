package app.coroutines

import android.util.Log
import com.belradex.texttospeech.ui.activities.FeedbackEmailBuilder
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the block. Any exception thrown in the block is caught
 * and its message is logged.
 */
class DefaultCoroutineTask(
    private val block: FeedbackEmailBuilder
) : suspend (CoroutineScope) -> Unit {

    // Launched as a coroutine body: launch(block = DefaultCoroutineTask(builder)).
    override suspend fun invoke(scope: CoroutineScope) = execute()

    /**
     * Catches every Throwable, so nothing reaches the caller.
     */
    suspend fun execute() {
        try {
            block.build()
        } catch (t: Throwable) {
            // A null message is logged as the text "null".
            Log.d("Coroutine Default", t.message.toString())
        }
    }
}
