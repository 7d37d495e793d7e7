package app.ads

import android.content.Context
import android.media.MediaPlayer
import app.speech.SpeakFileRequest
import app.ssml.SsmlBuilder
import icu.xmc.edgettslib.entity.VoiceItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The online read-aloud engine: chosen voice, prosody texts, output format, folders and the
 * websocket request shared by the voice preview (EdgeSpeakSuspend) and the project audio
 * (TtsRepository through synthesize).
 */
class SpeechSettings {

    var voice: VoiceItem? = null

    // Prosody texts as the SSML takes them, e.g. "+0Hz", "-25%"; a value under the default
    // written as "+-25%" is kept as "-25%".
    var pitchText = "+0Hz"
        set(value) { field = value.replace("+-", "-") }
    var rateText = "+0%"
        set(value) { field = value.replace("+-", "-") }
    var volumeText = "+0%"
        set(value) { field = value.replace("+-", "-") }

    // true: the listener finds the audio after the "Path:audio" header line; false: after the
    // 2-byte header length.
    var audioAfterHeaderLine = false

    var isBusy = false
    var headers: HashMap<String, String>? = null
    var socket: Request? = null
    val client: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // Preview files (deleted with the voice list); project audio is kept in saveDir.
    var outputDir = ""
    var saveDir = ""

    // The preview player, so that stop() can end it.
    var player: MediaPlayer? = null

    private var outputFormat = "audio-24khz-48kbitrate-mono-mp3"

    fun getCacheDir(): String = outputDir

    fun getOutputFormat(): String = outputFormat

    fun setVoiceItem(context: Context, item: VoiceItem) {
        voice = item
        outputDir = File(context.cacheDir, "TTS").absolutePath
        saveDir = context.filesDir.absolutePath
    }

    fun stop() {
        player?.let { if (it.isPlaying) it.stop() }
        isBusy = false
    }

    /** The websocket request, built once with the fixed headers. */
    fun request(): Request {
        if (headers == null) {
            headers = hashMapOf(
                "Origin" to "chrome-extension://jdiccldimpdaibmpdkjnbmckianbfold",
                "Pragma" to "no-cache",
                "Cache-Control" to "no-cache",
                "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.4844.74 Safari/537.36 Edg/99.0.1150.55"
            )
        }
        if (socket == null) {
            socket = Request.Builder().url(endpoint).headers(headers!!.toHeaders()).build()
        }
        return socket!!
    }

    /** Synthesizes the text with the chosen voice into saveDir and returns the file's path. */
    suspend fun synthesize(text: String): String {
        val item = voice ?: throw RuntimeException("please set voice")
        val content = sanitize(text)
        if (content == null || content.isBlank()) {
            throw RuntimeException("invalid content")
        }
        val date = SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss 'GMT'Z (zzzz)", Locale.US).format(Date())
        val requestId = UUID.randomUUID().toString().replace("-", "")
        val format = getOutputFormat()
        val fileName = requestId + when (format) {
            "audio-24khz-48kbitrate-mono-mp3" -> ".mp3"
            "webm-24khz-16bit-mono-opus" -> ".opus"
            else -> ""
        }
        File(saveDir).mkdirs()
        val ssml = SsmlBuilder.createSsml(item.locale, item.name, content, rateText, pitchText, volumeText)
        return SpeakFileRequest(
            this, fileName, request(),
            SsmlBuilder.createConfig(date, format),
            SsmlBuilder.createMessage(requestId, date, ssml)
        ).speak()
    }

    companion object {
        const val DEFAULT_ENDPOINT =
            "wss://speech.platform.bing.com/consumer/speech/synthesize/readaloud/edge/v1?TrustedClientToken=YOUR_TRUSTED_CLIENT_TOKEN"

        var instance: SpeechSettings? = null

        /** The service's websocket URL; the system property "speech.endpoint" points it elsewhere. */
        var endpoint: String = System.getProperty("speech.endpoint") ?: DEFAULT_ENDPOINT
            set(value) {
                field = value
                instance?.socket = null
            }

        /** Control characters become spaces; a blank result is null. */
        fun sanitize(text: String?): String? {
            if (text == null) return null
            val cleaned = text.replace(Regex("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F\\x7F]"), " ")
            return if (cleaned.isBlank()) null else cleaned
        }
    }
}
