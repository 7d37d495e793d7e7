package com.belradex.texttospeech.ui.fragments

import app.binding.DetailCardBinding

// Updates the card whenever the premium state changes; the shared flow never completes.
suspend fun collectPremiumState(fragment: SettingsFragment, binding: DetailCardBinding, position: Int) {
    // Code after this call runs only once the collecting coroutine is cancelled.
    fragment.binding3.value.isPremium.collect(StateUpdateCollector(binding, position))
}
