package com.belradex.texttospeech.ui.activities

import app.binding.HomeDashboardBinding

@Suppress("UNCHECKED_CAST")
class MainSettingsCollection(
    private val activity: MainActivity,
    private val binding: HomeDashboardBinding
) {

    /**
     * Returns only when the premium flow completes; each value goes to MainAdCollector.
     */
    suspend fun collect() {
        val premiumFlow = activity.settingViewModelLazy.value.isPremium
        premiumFlow.collect(MainAdCollector(activity, binding))
    }
}
