/*
 * Runs DownloadsCopyTask on the IO dispatcher and waits for its boolean result. Only when that
 * result is true does it hide the fragment's loading view, back on the caller's context.
 */
package com.belradex.texttospeech.ui.activities

import com.belradex.texttospeech.ui.fragments.LoadingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshOnResultJob(
    private val fragment: LoadingFragment,
    private val activity: TTSActivity,
    // Unused; the job is started as a coroutine body through launch(block = ...).
    private val completion: Any? = null,
    ) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val isFileSelected = withContext(Dispatchers.IO) {


            DownloadsCopyTask(activity).run()
        }

        if (isFileSelected) {

            fragment.hideLoading()

        }

    }
}
