/*
 * Reloads the language and voice lists from the repository and marks which entries are selected,
 * for the mode number given by TtsSettingsViewModel.launchRefresh. Mode 0 matches entries against
 * the committed settings. Modes 1 and 2 pick the first loaded language or voice and write it into
 * the draft, and any other mode matches entries against the draft. Each branch sets the selected
 * flags before sorting, so the comparator sees the updated flags.
 */
package app.projects.viewmodel

import sorting.SelectionComparator
import com.belradex.texttospeech.data.models.Voice

class VoiceListRefreshJob(val mode: Int, val viewModel: TtsSettingsViewModel) {
    suspend fun execute(){
        when (mode) {
            0 -> {

                // Languages are fetched by mode alone; voices are fetched by mode and language.
                viewModel._languages.value = viewModel.repository.getLanguages(viewModel.settingsView.value.mode)
                viewModel._voices.value = viewModel.repository.getVoices(viewModel.settingsView.value.mode, viewModel.settingsView.value.language)
            for(lang in viewModel.languagesView.value){
                lang.selected = lang.name == viewModel.settingsView.value.language
            }
            for( voice in viewModel.voicesView.value){
                voice.selected = voice.name == viewModel.settingsView.value.voice.name
            }
                viewModel._languages.value = viewModel.languagesView.value.sortedWith(SelectionComparator(4))
                viewModel._voices.value = viewModel.voicesView.value.sortedWith(SelectionComparator(5))
            }
            1 -> {

                // Only languages are reloaded here; the voice list is refreshed by the mode 2 job
                // launched below.
                viewModel._languages.value = viewModel.repository.getLanguages(viewModel.draftView.value.mode)
                viewModel._languages.value = viewModel.languagesView.value.sortedWith(SelectionComparator(6))
                val voices = viewModel.languagesView.value
                // On an empty list, the draft language stays as it was and no further refresh
                // starts. Otherwise the first entry after sorting becomes the draft language, and
                // mode 2 runs in a new coroutine to load its voices.
                if(voices.isNotEmpty()) {
                    voices[0].selected = true
                    viewModel._draftSettings.value = viewModel.draftView.value.copy(language = voices[0].name)
                    viewModel.launchRefresh(2)
                }
            }
            2 ->{
                viewModel._languages.value = viewModel.repository.getLanguages(viewModel.draftView.value.mode)
                viewModel._voices.value = viewModel.repository.getVoices(viewModel.draftView.value.mode, viewModel.draftView.value.language)
                for(lang in viewModel.languagesView.value){
                    lang.selected = lang.name == viewModel.draftView.value.language
                }
                val loadedVoices = viewModel.voicesView.value
                // The first loaded voice, taken before sorting, becomes the draft voice; if no
                // voices are loaded, the draft voice is kept.
                if(loadedVoices.isNotEmpty()) {
                    loadedVoices[0].selected = true
                    viewModel._draftSettings.value = viewModel.draftView.value.copy(voice = Voice(loadedVoices[0].name, loadedVoices[0].gender, true, false,loadedVoices[0].displayIndex))
                }
                viewModel._languages.value = viewModel.languagesView.value.sortedWith(SelectionComparator(7))
                viewModel._voices.value = viewModel.voicesView.value.sortedWith(SelectionComparator(8))

            }
            else ->{
                // Mode 3 from applyChanges, and any other number, lands here: nothing is picked
                // automatically, and the draft's language and voice are only matched by name.
                viewModel._languages.value = viewModel.repository.getLanguages(viewModel.draftView.value.mode)
                viewModel._voices.value = viewModel.repository.getVoices(viewModel.draftView.value.mode, viewModel.draftView.value.language)
            for(lang in viewModel.languagesView.value){
                lang.selected = lang.name == viewModel.draftView.value.language
            }
                for( voice in viewModel.voicesView.value){
                    voice.selected = voice.name == viewModel.draftView.value.voice.name
                }
                viewModel._languages.value = viewModel.languagesView.value.sortedWith(SelectionComparator(9))
                viewModel._voices.value = viewModel.voicesView.value.sortedWith(SelectionComparator(10))
            }
        }
    }
}
