/*
 * Suspends while collecting the view model's settingsView flow. Each emitted value goes to a
 * SettingsFlowCollector that refreshes the form's language, voice and flag views.
 */
package com.belradex.texttospeech.ui.activities

import app.binding.CheckoutFormBinding
import com.belradex.texttospeech.data.models.LanguageItem

class CollectLanguageJob(
    private  val  activity: TTSActivity,
    private  val  binding: CheckoutFormBinding,
    private val languageList: ArrayList<LanguageItem>,
) {

    suspend fun run() {
        val vm = activity.getTtsViewModel()

        val collectFlow = vm.settingsView

        val collector = SettingsFlowCollector(activity, binding, languageList)

        collectFlow.collect(collector)

    }
}
