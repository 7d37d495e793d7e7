package com.belradex.texttospeech.ui.activities

import app.binding.CheckoutFormBinding

class TtsStateCollector(private val activity: TTSActivity, private val binding: CheckoutFormBinding) {
    /**
     * Suspends until textView completes. Cancel the calling coroutine to stop collecting. Each
     * event goes to TextStateCollector.
     */
    suspend fun collectStates() {
        activity.ttsViewModel.textView.collect(TextStateCollector(binding, activity))
    }

}

// The activity's TtsSettingsViewModel under the name the collector reads it by.
private val TTSActivity.ttsViewModel get() = getTtsViewModel()
