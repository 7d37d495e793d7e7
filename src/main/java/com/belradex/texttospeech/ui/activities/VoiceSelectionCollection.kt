package com.belradex.texttospeech.ui.activities

import app.binding.SettingsFormBinding

@Suppress("UNCHECKED_CAST")
class VoiceSelectionCollection(
    private val activity: SelectVoiceActivity,
    private val binding: SettingsFormBinding,
    private val position: Int
) {

    suspend fun collect() {
        val selectionsFlow = activity.settingViewModel.isPremium
        // Every isPremium emission is handled with the same position fixed at construction.
        selectionsFlow.collect(AdsPaddingCollector(activity, binding, position))
    }
}
