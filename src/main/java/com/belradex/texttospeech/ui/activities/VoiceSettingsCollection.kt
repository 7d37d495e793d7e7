/*
 * Renders every draftView emission through one VoiceSettingsBinder built with the given binding
 * and language list; collect returns only when the flow completes.
 */
package com.belradex.texttospeech.ui.activities

import app.binding.SettingsFormBinding
import com.belradex.texttospeech.data.models.LanguageItem

@Suppress("UNCHECKED_CAST")
class VoiceSettingsCollection(
    private val activity: SelectVoiceActivity,
    private val binding: SettingsFormBinding,
    private val languages: ArrayList<LanguageItem>
) {

    suspend fun collect() {
        val draftFlow = activity.ttsViewModel.draftView
        draftFlow.collect(VoiceSettingsBinder(activity, binding, languages))
    }
}
