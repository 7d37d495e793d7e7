/*
 * Routes each languagesView emission to a LanguagesCollector; collect returns only when that flow
 * completes.
 */
package com.belradex.texttospeech.ui.activities

@Suppress("UNCHECKED_CAST")
class VoiceStateCollection(
    private val activity: SelectVoiceActivity
) {

    suspend fun collect() {
        val languagesFlow = activity.ttsViewModel.languagesView
        languagesFlow.collect(LanguagesCollector(activity))
    }
}
