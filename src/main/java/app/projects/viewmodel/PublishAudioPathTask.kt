package app.projects.viewmodel

/**
 * Publishes the audio path of an updated project; the editor collects it to play the new audio.
 */
class PublishAudioPathTask(private val viewModel: TtsSettingsViewModel, private val fileName: String) : Runnable {
    override fun run() {
        viewModel.filePath.value = fileName
    }
}
