/*
 * For each emitted TTSSettings, stores a copy on the activity and refreshes the form. The subtitle
 * gets the language name matched by code. The caption gets the matched voice's voiceName, or in
 * "android" mode the text_tts string plus the display index, for example "<text_tts> 1". A lookup
 * that finds nothing sets the text to null.
 */
package com.belradex.texttospeech.ui.activities

import app.binding.CheckoutFormBinding
import com.belradex.texttospeech.R
import com.belradex.texttospeech.data.models.LanguageItem
import com.belradex.texttospeech.data.models.TTSSettings
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlowCollector(
    private val activity: TTSActivity,
    private val binding: CheckoutFormBinding,
    private val languageList: ArrayList<LanguageItem>
) :
    FlowCollector<TTSSettings> {
    override suspend fun emit(value: TTSSettings) {


        activity.ttsSettings = value.copy()

        binding.subtitleText.text = languageList.firstOrNull {
            (it.code == value.language)
        }?.name

        if (value.mode != "android") {

            binding.captionText.text =   languageList.firstOrNull {
                (it.voice == value.voice.name)
            }?.voiceName
        }
        else{
            binding.captionText.text =  activity.getString(R.string.text_tts)+" "+value.voice.displayIndex
        }

        binding.flagImage.setCountryCode(value.language)
    }
}
