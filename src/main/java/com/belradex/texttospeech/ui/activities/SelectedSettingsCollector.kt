/*
 * Mirrors each TTSSettings the flow emits into the activity's selectedSetting, storing a copy()
 * rather than the emitted instance.
 */
package com.belradex.texttospeech.ui.activities

import com.belradex.texttospeech.data.models.TTSSettings
import kotlinx.coroutines.flow.FlowCollector

class SelectedSettingsCollector(val activity: SelectVoiceActivity) : FlowCollector<TTSSettings> {
    override suspend fun emit(value: TTSSettings) {
        activity.selectedSetting = value.copy()
    }
}
