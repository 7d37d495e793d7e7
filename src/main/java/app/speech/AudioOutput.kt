package app.speech

/** Told the path of the audio file once the service has sent all of it. */
fun interface AudioOutput {
    fun onFileComplete(filePath: String)
}
