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

private val TTSActivity.ttsViewModel get() = getTtsViewModel()
