/*
 * Waits one second, then opens WelcomeActivity on a first open or MainActivity otherwise, and
 * finishes the splash screen.
 */
package com.belradex.texttospeech.ui.activities

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SplashNavigationCoroutine(
    private val activity: SplashScreenActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        // Setting hasNavigated first keeps any later run that checks the flag from navigating
        // twice.
        if (!activity.hasNavigated) {
            activity.hasNavigated = true
            if (activity.isFirstOpen) {
                activity.startActivity(Intent(activity, WelcomeActivity::class.java))
            } else {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            activity.finish()
        }
    }
}
