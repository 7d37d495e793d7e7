package com.belradex.texttospeech.ui.activities

import app.binding.CheckoutFormBinding

class CollectSettingsJob(
    private val activity: TTSActivity,
    private val binding: CheckoutFormBinding,
    ) {

    /**
     * Suspends while projectIdView emits; cancel the launching scope to stop it.
     */
    suspend fun run(){
        val vm = activity.getTtsViewModel()

        val collectFlow = vm.projectIdView

        val collector = ProgressVisibilityCollector(binding)

        collectFlow.collect(collector)

    }
}
