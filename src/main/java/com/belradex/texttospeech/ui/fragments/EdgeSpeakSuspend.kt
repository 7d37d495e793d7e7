package com.belradex.texttospeech.ui.fragments

import android.media.MediaPlayer
import app.ads.SpeechSettings
import app.speech.PlaybackCompletionListener
import app.speech.SpeakAndAwaitFile
import app.ssml.SsmlBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request

/**
 * Synthesizes text through SpeakAndAwaitFile on the IO dispatcher and plays the returned file in a
 * new MediaPlayer. It sets settings.isBusy, then throws RuntimeException when no voice is set or
 * the sanitized text is null or blank. The config message requests word boundaries in the
 * configured output format. A dash-free random UUID keys the SSML message and names the cache
 * file, which gets .mp3 or .opus only for the two formats tested. The header map and the request
 * are built only while settings lacks them, so later calls reuse them. The old player is released,
 * and the new one is stored in settings, started once prepared and given
 * PlaybackCompletionListener.
 */
suspend fun ListFragment.edgeSpeakSuspend(text: String) {
    settings.isBusy = true
    if (settings.voice == null) {
        throw RuntimeException("please set voice")

    }

    val content = SpeechSettings.sanitize(text)

    if (content == null || content.isBlank()) {
        throw RuntimeException("invalid content")

    }

    val folder = File(settings.getCacheDir())
    if (!folder.exists()) {
        folder.mkdirs()
    }


    val currentDate = Date()

    // Weekday, month name, numeric zone offset and full zone name, in US English whatever the device's
    // locale.
    val dateFormat = SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss 'GMT'Z (zzzz)", Locale.US)
    val formattedDate = dateFormat.format(currentDate)
    val uuid = UUID.randomUUID().toString()
    val requestId = uuid.replace("-", "")
    val format = settings.getOutputFormat()
    val configMessage = ("X-Timestamp:" + formattedDate
            + "\r\nContent-Type:application/json; charset=utf-8\r\nPath:speech.config\r\n\r\n"
            + "{\"context\":{\"synthesis\":{\"audio\":{\"metadataoptions\":"
            + "{\"sentenceBoundaryEnabled\":\"false\",\"wordBoundaryEnabled\":\"true\"},"
            + "\"outputFormat\":\"" + format + "\"" + "}}}}\n")
    val ssmlMessage = SsmlBuilder.createMessage(

        requestId, formattedDate,
        SsmlBuilder.createSsml(
            settings.voice!!.locale, settings.voice!!.name,
            content,
            settings.rateText,
            settings.pitchText,
            settings.volumeText
        )
    )

    if (settings.headers == null) {
        settings.headers = HashMap()
        settings.headers!!["Origin"] = "chrome-extension://jdiccldimpdaibmpdkjnbmckianbfold"
        settings.headers?.put("Pragma", "no-cache")
        settings.headers?.put("Cache-Control", "no-cache")
        settings.headers?.put(
            "User-Agent",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.4844.74 Safari/537.36 Edg/99.0.1150.55"
        )

    }
    var cacheName = requestId
    if (format == "audio-24khz-48kbitrate-mono-mp3") {
        cacheName += ".mp3"
    } else if (format == "webm-24khz-16bit-mono-opus") {
        cacheName += ".opus"
    }
    val cacheDir = File(settings.getCacheDir())
    if (!cacheDir.exists()) {
        cacheDir.mkdirs()
    }
    if (settings.socket == null) {
        val webSocketUrl = SpeechSettings.endpoint
        settings.socket = Request.Builder().url(webSocketUrl).headers(settings.headers!!.toHeaders()).build()
    }



    val audioPath = withContext(Dispatchers.IO){  SpeakAndAwaitFile(settings,  cacheName, configMessage,
        ssmlMessage).run()}

    mediaPlayer!!.release()
    mediaPlayer = MediaPlayer()
    settings.player = mediaPlayer
    // audioPath, the path returned by SpeakAndAwaitFile, is the source played here.
    mediaPlayer.setDataSource(audioPath)
    mediaPlayer.prepareAsync()
    mediaPlayer.setOnPreparedListener { mediaPlayer.start() }

    mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(this, 1))

}
