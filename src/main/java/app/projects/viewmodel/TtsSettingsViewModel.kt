/*
 * Holds the TTS state the screens read and edit: committed settings, draft settings, the language
 * and voice lists, and the project id, text and file path. The backing flows are internal so
 * VoiceListRefreshJob can write them. updateSettings and applyChanges change a settings flow and
 * then start a VoiceListRefreshJob in viewModelScope to reload and mark the lists. Mode 0 follows
 * the committed settings; the other modes follow the draft.
 */
package app.projects.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.store.TtsRepository
import com.belradex.texttospeech.data.models.Language
import com.belradex.texttospeech.data.models.TTSSettings
import com.belradex.texttospeech.data.models.Voice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TtsSettingsViewModel(val repository: TtsRepository): ViewModel() {
    // Current TTS parameters
    internal val _settings = MutableStateFlow(TTSSettings("android", "GB", Voice("en-gb-x-gba-local", "", true, false , 1), 1.0f, 1.0f, 0.5f))

    val settingsView: StateFlow<TTSSettings> = _settings

    // Draft settings edited by applyChanges
    internal val _draftSettings = MutableStateFlow(TTSSettings("android", "GB", Voice("en-gb-x-gba-local", "", true, false , 1), 1.0f, 1.0f, 0.5f))

    val draftView: StateFlow<TTSSettings> = _draftSettings

    // Loaded language and voice lists from the TtsRepository

    internal val _languages = MutableStateFlow<List<Language>>(listOf())

    val languagesView : StateFlow<List< Language>> = _languages


    internal val _voices = MutableStateFlow<List<Voice>>(listOf())

    val voicesView : StateFlow<List< Voice>> = _voices

    private val _projectId = MutableStateFlow<Long>(0L)

    val projectIdView : StateFlow<Long> = _projectId

    private val _filePath = MutableStateFlow<String>("")

    val filePathView : StateFlow<String> = _filePath

    private val _text = MutableStateFlow<String>("")

    val textView : StateFlow<String> = _text

    // The flows the screens set
    @JvmField val projectId = _projectId
    /**
     * These are the same flow objects as textView, projectIdView and filePathView, so a screen
     * writing text here changes which branch ProjectExportJob takes.
     */
    @JvmField val text = _text
    @JvmField val filePath = _filePath


    // Redefines the settings using given parameters
    fun updateSettings(mode: String, language: String, voice: Voice, pitch: Float, speed: Float, volume: Float) {
        // All six fields are replaced, then mode 0 reloads both lists for the committed mode and
        // language. A call whose arguments are all non-null resolves to this overload rather than
        // the nullable one.
        _settings.value = _settings.value.copy(mode = mode, language = language, voice = voice, pitch = pitch, speed = speed, volume = volume)

        launchRefresh(refreshMode = 0)
    }

    // The voice screen's sliders pass one changed value and nulls: that edits the draft.
    fun updateSettings(mode: String?, language: String?, voice: Voice?, pitch: Float?, speed: Float?, volume: Float?) =
        applyChanges(mode, language, voice, pitch, speed, volume)

    // Below are the helper functions that perform voice refreshing

    fun launchRefresh(refreshMode: Int) {
        // Each refresh runs in viewModelScope, so it is cancelled with the view model, and several
        // refreshes can be in flight at once.
        viewModelScope.launch {
            VoiceListRefreshJob(refreshMode, this@TtsSettingsViewModel).execute()
        }
    }


    // Applies the given settings to the draft
    fun applyChanges(mode: String? = null, language: String? = null, voice: Voice? = null, pitch: Float? = null,
                     speed: Float? = null, volume: Float? = null
    ) {
        // A real mode change launches mode 1 right away, which picks the first language of the new
        // mode; the merge below still runs afterwards.
        if(mode != null && mode != _draftSettings.value.mode) {
            // The languages need to be reset
            _draftSettings.value = _draftSettings.value.copy(mode = mode)

            launchRefresh(refreshMode = 1)
        }

        // Null arguments keep the draft's current value, so applyChanges(pitch = 1.2f) changes
        // only pitch and launches no refresh.
        _draftSettings.value = _draftSettings.value.copy(
            mode = mode ?: _draftSettings.value.mode,
            language = language ?: _draftSettings.value.language,
            voice = voice ?: _draftSettings.value.voice,
            pitch = pitch ?: _draftSettings.value.pitch,
            speed = speed ?: _draftSettings.value.speed,
            volume = volume ?: _draftSettings.value.volume
        )
        // A new language reloads the voices (mode 2) and takes precedence over a voice change,
        // which only re-marks the lists (mode 3).
        if(language != null){
            launchRefresh(2)
        } else if(voice != null){
            launchRefresh(3)
        }
    }






}
