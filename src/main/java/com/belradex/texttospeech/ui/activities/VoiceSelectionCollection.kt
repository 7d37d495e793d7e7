package com.belradex.texttospeech.ui.activities

import app.binding.SettingsFormBinding

@Suppress("UNCHECKED_CAST")
class VoiceSelectionCollection(
    private val activity: SelectVoiceActivity,
    private val binding: SettingsFormBinding,
    private val position: Int
) {

    suspend fun collect() {
        val selectionsFlow = activity.settingViewModel.voiceSelections
        // Every voiceSelections emission is handled with the same position fixed at construction.
        selectionsFlow.collect(AdsPaddingCollector(activity, binding, position))
    }
}

// The premium flow is what re-pads the voice rows for the banner, read as voiceSelections here.
private val app.projects.viewmodel.SettingViewModel.voiceSelections get() = isPremium
