package app.speech

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * Listens to the read-aloud websocket: the audio of each binary "Path:audio" frame is appended
 * to dir/fileName, and the "Path:turn.end" text frame closes the socket and reports the file.
 * With audioAfterHeaderLine set, the audio starts after the "Path:audio" header line; otherwise
 * after the header whose length the frame's first two bytes give.
 */
class SynthesisJob(
    private val dir: String,
    private val fileName: String,
    private val audioAfterHeaderLine: Boolean,
) : WebSocketListener() {

    var fileCompleteCallback: AudioOutput? = null

    private val file = File(dir, fileName)

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val start = if (audioAfterHeaderLine) {
            val index = bytes.indexOf(AUDIO_HEADER)
            if (index < 0) return
            index + AUDIO_HEADER.size
        } else {
            if (bytes.size < 2) return
            val headerLength = ((bytes[0].toInt() and 0xff) shl 8) or (bytes[1].toInt() and 0xff)
            if (!bytes.substring(2, minOf(bytes.size, 2 + headerLength)).utf8().contains("Path:audio")) return
            2 + headerLength
        }
        if (start >= bytes.size) return
        File(dir).mkdirs()
        FileOutputStream(file, true).use { it.write(bytes.toByteArray(), start, bytes.size - start) }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (text.contains("Path:turn.end")) {
            webSocket.close(1000, null)
            fileCompleteCallback?.onFileComplete(file.absolutePath)
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Log.e("TTS", "websocket failure: ${t.message}")
    }

    private companion object {
        val AUDIO_HEADER: ByteString = "Path:audio\r\n".encodeUtf8()
    }
}
