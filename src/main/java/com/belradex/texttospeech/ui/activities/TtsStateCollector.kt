package com.belradex.texttospeech.ui.activities

import app.binding.CheckoutFormBinding

class TtsStateCollector(private val activity: TTSActivity, private val binding: CheckoutFormBinding) {
    /**
     * Suspends until ttsEvents completes. Cancel the calling coroutine to stop collecting. Each
     * event goes to TextStateCollector.
     */
    suspend fun collectStates() {
        activity.ttsViewModel.ttsEvents.collect(TextStateCollector(binding, activity))
    }

}

// The activity's TtsSettingsViewModel under the name the collector reads it by.
private val TTSActivity.ttsViewModel get() = getTtsViewModel()
