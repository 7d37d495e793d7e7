/*
 * Fills the voice settings form from each emitted TTSSettings, starting with the mode, the voice
 * and language labels and the gender badge, then the pitch, speed and volume bars with their text
 * labels. Voice and language names come from the given languages list, matched on voice name or
 * language code.
 */
package com.belradex.texttospeech.ui.activities

import app.binding.SettingsFormBinding
import com.belradex.texttospeech.R
import com.belradex.texttospeech.data.models.LanguageItem
import com.belradex.texttospeech.data.models.TTSSettings
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class VoiceSettingsBinder(
    private val activity: SelectVoiceActivity,
    private val binding: SettingsFormBinding,
    private val languages: ArrayList<LanguageItem>
) : FlowCollector<TTSSettings> {

    override suspend fun emit(value: TTSSettings) {
        activity.mode = value.mode
        // Only the exact mode "android" shows the voice's display index. Any other mode shows the
        // voice name looked up in languages, or null when no item matches.
        if ((value.mode.equals("android")) as Boolean) {
            binding.subtitleText.setText(activity.getString(R.string.tab_voices))
            binding.iconImage.setImageResource(R.drawable.person_ic)
            binding.captionText.setText("${activity.getString(R.string.hint_voice)} ${value.voice.displayIndex}")
        } else {
            binding.subtitleText.setText(activity.getString(R.string.tab_languages))
            binding.iconImage.setImageResource(R.drawable.language_ic)
            binding.captionText.setText(languages.find { it.voice == value.voice.name }?.voiceName)
        }
        binding.titleText.setText(languages.find { it.code == value.language }?.name)
        binding.flagImage.setCountryCode(value.language)
        // Matching is exact and case-sensitive, so any gender other than "Male" or "Female" gets
        // the non-binary badge.
        if ((value.voice.gender.equals("Male")) as Boolean) {
            binding.badgeImage.setImageResource(R.drawable.badge_man)
        } else if ((value.voice.gender.equals("Female")) as Boolean) {
            binding.badgeImage.setImageResource(R.drawable.badge_woman)
        } else {
            binding.badgeImage.setImageResource(R.drawable.badge_non_binary)
        }
        binding.volumeBar.setProgress((value.pitch * 100f).toInt())
        // The label is read back from the bar rather than from value.pitch. Pitch 1.25 gives
        // progress 125 and "+25%", 1.0 gives "0%", and 0.5 gives "-50%".
        val pitchPercent = binding.volumeBar.getProgress() - 100
        binding.labelText.setText(if (pitchPercent > 0) "+${pitchPercent}%" else "${pitchPercent}%")
        binding.brightnessBar.setProgress((value.speed * 100f).toInt())
        // Speed is shown with a comma as decimal separator, e.g. "x1,25"
        val symbols = DecimalFormatSymbols()
        symbols.setDecimalSeparator(',')
        // The pattern #0.0# keeps one or two decimals, so speed 1.0 shows "x1,0".
        binding.valueText.setText("x" + DecimalFormat("#0.0#", symbols).format(value.speed))
        binding.contrastBar.setProgress((value.volume * 100f).toInt())
        val volumeProgress = binding.contrastBar.getProgress()
        // Integer division truncates: volume 1.0 gives progress 100 and "+10dB", while 0.25 gives
        // 25 and "+2dB".
        binding.footerText.setText(if (volumeProgress / 10 > 0)"+${volumeProgress / 10}dB" else "${volumeProgress / 10}dB")
    }
}
