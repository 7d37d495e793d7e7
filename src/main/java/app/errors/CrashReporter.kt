package app.errors

import android.util.Log

/**
 * Records an error the app caught and went on after, so it can be found in the log.
 */
object CrashReporter {
    fun report(error: Throwable) {
        Log.e("CrashReporter", "caught: $error", error)
    }
}
