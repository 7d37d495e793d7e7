package com.belradex.texttospeech.ui.activities

import app.binding.HomeDashboardBinding

@Suppress("UNCHECKED_CAST")
class MainSettingsCollection(
    private val activity: MainActivity,
    private val binding: HomeDashboardBinding
) {

    /**
     * Returns only when the filters flow completes; each value goes to ErrorDialogCollector.
     */
    suspend fun collect() {
        val filtersFlow = activity.voiceViewModelLazy.value.isPremium
        filtersFlow.collect(ErrorDialogCollector(activity, binding))
    }
}
