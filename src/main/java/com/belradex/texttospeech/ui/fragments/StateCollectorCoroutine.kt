package com.belradex.texttospeech.ui.fragments

import app.binding.DetailCardBinding
import kotlinx.coroutines.CoroutineScope

// Updates the card whenever the premium state changes; the shared flow never completes.
suspend fun collectPremiumState(fragment: SettingsFragment, binding: DetailCardBinding, position: Int) {
    // Code after this call runs only once the collecting coroutine is cancelled.
    fragment.settingViewModelLazy.value.isPremium.collect(StateUpdateCollector(binding, position))
}

/**
 * The settings tab's premium-card coroutine body: launch(block = SettingsUiUpdater(...)) runs
 * collectPremiumState for the fragment's view lifetime.
 */
class SettingsUiUpdater(
    private val fragment: SettingsFragment,
    private val binding: DetailCardBinding,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectPremiumState(fragment, binding, position)
}
