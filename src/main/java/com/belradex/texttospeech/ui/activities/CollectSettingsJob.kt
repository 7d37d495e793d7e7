package com.belradex.texttospeech.ui.activities

import app.binding.CheckoutFormBinding

class CollectSettingsJob(
    private val activity: TTSActivity,
    private val binding: CheckoutFormBinding,
    ) {

    /**
     * Suspends while durationView emits; cancel the launching scope to stop it.
     */
    suspend fun run(){
        val vm = activity.getTtsViewModel()

        val collectFlow = vm.durationView

        val collector = ProgressVisibilityCollector(binding)

        collectFlow.collect(collector)

    }
}
