package com.belradex.texttospeech.ui.activities

import app.binding.SearchPanelBinding

@Suppress("UNCHECKED_CAST")
class FeedbackSettingsCollection(
    private val activity: FeedbackActivity,
    private val binding: SearchPanelBinding
) {

    /**
     * Returns only when the colors flow completes; each value goes to SubmitButtonCollector.
     */
    suspend fun collect() {
        val textFlow = activity.settingViewModel.name
        textFlow.collect(SubmitButtonCollector(binding, activity))
    }
}
