/*
 * Saves the editor's text as a TTS project built from the view model's committed settings.
 * execute() either creates a new project or updates the one whose id is in projectIdView,
 * depending on whether the view model's text flow is empty. Either way, the text stored is the one
 * this job was built with. The repository call runs in the caller's coroutine context, and only
 * the follow-up step (saveProject or PublishAudioPathTask) is moved onto Dispatchers.IO.
 */
package app.projects.viewmodel

import app.data.store.TtsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the view model it reads settings and the project id from, plus the text to store.
 */
class ProjectExportJob(val viewModel: TtsSettingsViewModel, val text: String) {
    // The editor's export button starts the job through run().
    suspend fun run() = execute()

    suspend fun execute(){
        // The branch is chosen by the view model's textView, not by the text passed to this job.
        if (viewModel.textView.value == "") {

                val current = viewModel.settingsView.value

                val project = viewModel.repository.createProject(
                    mode = current.mode,
                    languageCode = current.language,
                    voiceName = current.voice.name,
                    gender = current.voice.gender,
                    voiceType = current.voice.displayIndex,
                    pitch = current.pitch,
                    speed = current.speed,
                    volume = current.volume,
                    text = text
                )

                withContext(Dispatchers.IO) {
                    // The project returned by createProject is handed on together with the view
                    // model.
                    saveProject(viewModel, project)
                }



        } else {

                val current = viewModel.settingsView.value
                // Unlike creation, the update also passes the current projectIdView value.
                val fileName = viewModel.repository.updateProject(
                    viewModel.projectIdView.value,
                    mode = current.mode,
                    languageCode = current.language,
                    voiceName = current.voice.name,
                    gender = current.voice.gender,
                    voiceType = current.voice.displayIndex,
                    pitch = current.pitch,
                    speed = current.speed,
                    volume = current.volume,
                    text = text
                )

                withContext(Dispatchers.IO) {
                    // Whatever updateProject returns is passed on as the file name.
                    PublishAudioPathTask(viewModel, fileName).run()
                }
        }
    }
}

// TtsRepository.createProject/updateProject under the parameter names this job passes.
private suspend fun TtsRepository.createProject(
    mode: String, languageCode: String, voiceName: String, gender: String, voiceType: Int,
    pitch: Float, speed: Float, volume: Float, text: String
) = createProject(mode, languageCode, voiceName, gender, voiceType, pitch, speed, volume, text)

private suspend fun TtsRepository.updateProject(
    id: Long, mode: String, languageCode: String, voiceName: String, gender: String, voiceType: Int,
    pitch: Float, speed: Float, volume: Float, text: String
) = updateProject(id, mode, languageCode, voiceName, gender, voiceType, pitch, speed, volume, text)
