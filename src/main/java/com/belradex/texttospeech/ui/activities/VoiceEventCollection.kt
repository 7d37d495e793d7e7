/*
 * Routes each voicesView emission to a VoicesCollector; collect returns only when that flow
 * completes.
 */
package com.belradex.texttospeech.ui.activities

@Suppress("UNCHECKED_CAST")
class VoiceEventCollection(
    private val activity: SelectVoiceActivity
) {

    suspend fun collect() {
        val voicesFlow = activity.ttsViewModel.voicesView
        voicesFlow.collect(VoicesCollector(activity))
    }
}
