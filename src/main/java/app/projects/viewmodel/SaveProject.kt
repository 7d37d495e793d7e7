package app.projects.viewmodel

import com.belradex.texttospeech.data.models.Project

/**
 * Makes a newly stored project the open one: its id, text and audio path go into the view model.
 * The audio path is published last, since its collector pops the loading overlay and plays it.
 */
fun saveProject(viewModel: TtsSettingsViewModel, project: Project) {
    viewModel.projectId.value = project.id
    viewModel.text.value = project.content
    viewModel.filePath.value = project.filePath
}
