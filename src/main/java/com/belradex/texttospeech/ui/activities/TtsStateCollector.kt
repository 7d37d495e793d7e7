package com.belradex.texttospeech.ui.activities

import app.binding.CheckoutFormBinding

class TtsStateCollector(private val activity: TTSActivity, private val binding: CheckoutFormBinding) {
    /**
     * Suspends until textView completes. Cancel the calling coroutine to stop collecting. Each
     * event goes to TextStateCollector.
     */
    suspend fun collectStates() {
        activity.getTtsViewModel().textView.collect(TextStateCollector(binding, activity))
    }

}
