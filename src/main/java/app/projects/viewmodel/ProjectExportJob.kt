package app.projects.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the current settings and the given text as a project. It creates a new project when
 * textView is empty and updates the existing one otherwise.
 */
class ProjectExportJob(val viewModel: TtsSettingsViewModel, val text: String) {
    suspend fun execute(){
        if (viewModel.textView.value == "") {

                val current = viewModel.settingsView.value

                val project = viewModel.repository.createProject(
                    engine = current.mode,
                    language = current.language,
                    voice = current.voice.name,
                    voiceId = current.voice.gender,
                    src = current.voice.displayIndex,
                    pitch = current.pitch,
                    speed = current.speed,
                    volume = current.volume,
                    text = text
                )

                // Only the save step is moved to the IO dispatcher. The repository call above runs
                // in the caller's context.
                withContext(Dispatchers.IO) {
                    saveProject(viewModel, project)
                }



        } else {

                val current = viewModel.settingsView.value
                // Unlike creation, the update also passes the current durationView value.
                val fileName = viewModel.repository.updateProject(
                    viewModel.durationView.value,
                    engine = current.mode,
                    language = current.language,
                    voice = current.voice.name,
                    voiceId = current.voice.gender,
                    src = current.voice.displayIndex,
                    pitch = current.pitch,
                    speed = current.speed,
                    volume = current.volume,
                    text = text
                )

                withContext(Dispatchers.IO) {
                    ProjectClickListener(viewModel, fileName).run()
                }
        }
    }
}
