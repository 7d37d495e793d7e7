/*
 * In setUp, ReadAloudServer.start gives the engine an endpoint on the local machine, and the media
 * player is told every source lasts 2 s. The tests save or preview online speech, then compare the
 * written file byte for byte with ReadAloudServer.render for the same text, locale, format, pitch,
 * rate and volume. The engine works on other threads, so the local waitFor polls on wall-clock
 * time while it also advances the looper's clock. tearDown clears the engine's shared instance
 * along with the database and Koin.
 */
package com.belradex.texttospeech

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ads.SpeechSettings
import app.binding.CheckoutFormBinding
import app.binding.SettingsFormBinding
import app.data.PrefsStore
import com.belradex.texttospeech.ProjectFixtures.click
import com.belradex.texttospeech.ProjectFixtures.rows
import com.belradex.texttospeech.data.rooms.ProjectDatabase
import com.belradex.texttospeech.ui.activities.SelectVoiceActivity
import com.belradex.texttospeech.ui.activities.TTSActivity
import com.belradex.texttospeech.ui.fragments.ListFragment
import com.belradex.texttospeech.ui.fragments.edgeSpeakSuspend
import kotlinx.coroutines.runBlocking
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import readaloud.ReadAloudServer
import java.io.File
import java.time.Duration

/**
 * Job 8 and the online preview of job 10: the online voices speak through the local read-aloud stand-in
 * (espeak-ng + lame behind a loopback websocket); the saved or previewed file is the service's audio of the text.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineVoicesTest {

    /**
     * The output format name passed to render, so the expected bytes use the same format as the
     * file under test.
     */
    private val mp3 = "audio-24khz-48kbitrate-mono-mp3"

    @Before
    fun setUp() {
        SpeechSettings.endpoint = ReadAloudServer.start()
        // Every source lasts 2 000 ms and takes 50 ms to prepare, so a preview ends within the 3 s
        // the preview test idles.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2000, 50) }
    }

    @After
    fun tearDown() {
        ShadowMediaPlayer.resetStaticState()
        ProjectFixtures.closeDatabase()
        // The shared engine instance is cleared so the next test does not reuse this one's
        // settings.
        SpeechSettings.instance = null
        stopKoin()
    }

    @Test
    fun convertingWithAnOnlineVoiceSavesAProjectWithTheServicesAudioOfTheText() {
        // The online voice chosen earlier on the voice screen.
        PrefsStore.getInstance(ApplicationProvider.getApplicationContext()).apply {
            setString("mode", "edge")
            setString("language", "fr")
            setString("voice", "fr-FR-DeniseNeural")
            setString("gender", "Female")
            setFloat("pitch", 0.5f)
            setFloat("volume", 0.8f)
        }
        val editor = Robolectric.buildActivity(TTSActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = editor.binding as CheckoutFormBinding
        form.inputField.setText("Bonjour à tous")
        click(form.submitButton)

        // The row is read with raw SQL; the block yields null until a project exists, so waitFor
        // keeps polling for up to 20 s.
        val row = waitFor("the saved project", 20) {
            val cursor = ProjectDatabase.instance!!.openHelper.readableDatabase
                .query("SELECT mode, voice, content, filePath FROM project")
            cursor.use { c -> if (c.moveToFirst()) List(4) { c.getString(it) } else null }
        }
        assertEquals(listOf("edge", "fr-FR-DeniseNeural", "Bonjour à tous"), row.take(3))
        val file = File(row[3])
        assertTrue(file.path.endsWith(".mp3"))
        // A pitch under the default is a lowering, and the volume is the scaled offset from 0.5.
        assertEquals("-25Hz", SpeechSettings.instance!!.pitchText)
        // Volume 0.8 is 0.3 above 0.5, which gives "+30%"; the rate stays "+0%".
        assertArrayEquals(ReadAloudServer.render("Bonjour à tous", "fr-FR", mp3, "-25Hz", "+0%", "+30%"), file.readBytes())
        // Then the editor plays it.
        waitFor("the playback", 10) { editor.mediaPlayer?.takeIf { it.isPlaying } }
    }

    @Test
    fun thePreviewOfAnOnlineVoicePlaysItsSampleAndClearsThePlayingMarkWhenDone() {
        val screen = voiceScreen()
        click((screen.binding as SettingsFormBinding).bottomLayout)
        val sheet = screen.supportFragmentManager.findFragmentByTag("voice_bottom_sheet") as ListFragment
        val rowsShown = rows(sheet.binding.itemList)
        val index = sheet.voices.indexOfFirst { it.name == "en-US-GuyNeural" }
        click(rowsShown[index].findViewById(R.id.iv_play_voice))
        // The playing mark is set at once on click, before any audio is ready.
        assertTrue(sheet.voices[index].isPlaying)

        val player = waitFor("the preview playing", 20) { sheet.mediaPlayer.takeIf { it.isPlaying } }
        // Previews are written under the cache's TTS folder; one click writes one file.
        val previews = File(sheet.requireContext().cacheDir, "TTS").listFiles()!!
        assertEquals(1, previews.size)
        val sample = "Hello, my name is Guy. This is how I sound."
        assertArrayEquals(ReadAloudServer.render(sample, "en-US", mp3, "+0Hz", "+0%", "+0%"), previews[0].readBytes())

        // The sample ends: no row shows as playing any more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(player.isPlaying)
        assertFalse(sheet.voices.any { it.isPlaying })
    }

    @Test
    fun thePreviewRefusesAMissingVoiceAndBlankText() {
        val screen = voiceScreen()
        click((screen.binding as SettingsFormBinding).bottomLayout)
        val sheet = screen.supportFragmentManager.findFragmentByTag("voice_bottom_sheet") as ListFragment
        // With no voice set, the call fails with "please set voice" before any request.
        sheet.settings.voice = null
        assertFails("please set voice") { runBlocking { sheet.edgeSpeakSuspend("Hello") } }
        sheet.settings.setVoiceItem(sheet.requireContext(), voices.VoiceListLoader(sheet.requireContext()).voiceItems[0])
        // Text made only of whitespace and a control character is refused as "invalid content".
        assertFails("invalid content") { runBlocking { sheet.edgeSpeakSuspend(" \u0007\n ") } }
        // A control character is cleaned out of the text that the service speaks.
        runBlocking { sheet.edgeSpeakSuspend("Hello\u0007world") }
        val preview = File(sheet.requireContext().cacheDir, "TTS").listFiles()!!.single()
        assertArrayEquals(ReadAloudServer.render("Hello world", "en-US", mp3, "+0Hz", "+0%", "+0%"), preview.readBytes())
    }

    @Test
    fun savingFailsWhenTheServiceSendsNoAudioInTime() {
        val silent = MockWebServer()
        // The server accepts the websocket upgrade but its listener never sends anything, so the
        // engine gets no audio.
        silent.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) =
                MockResponse().withWebSocketUpgrade(object : WebSocketListener() {})
        }
        silent.start()
        try {
            SpeechSettings.endpoint = silent.url("/").toString()
            val engine = SpeechSettings()
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            engine.setVoiceItem(context, voices.VoiceListLoader(context).voiceItems[0])
            assertFails("Timeout waiting for file") { runBlocking { engine.synthesize("Hello") } }
            // A timed-out synthesis leaves no mp3 file behind in filesDir.
            assertTrue(context.filesDir.listFiles()!!.none { it.name.endsWith(".mp3") })
        } finally {
            silent.shutdown()
        }
    }

    /** The voice screen on the online engine, English, as the editor opens it. */
    private fun voiceScreen(): SelectVoiceActivity {
        // The extras match what the editor passes: online engine, English, current voice, pitch,
        // speed and volume.
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelectVoiceActivity::class.java)
            .putExtra("mode", "edge").putExtra("language", "en").putExtra("voice", "en-US-AriaNeural")
            .putExtra("gender", "Female").putExtra("display_index", 0)
            .putExtra("pitch", 1.0f).putExtra("speed", 1.0f).putExtra("volume", 0.5f)
        val screen = Robolectric.buildActivity(SelectVoiceActivity::class.java, intent).setup().get()
        // The list loads off the main thread; it counts as ready once it holds en-US-GuyNeural,
        // the voice the preview test plays.
        waitFor("the online voices", 5) { screen.voices.takeIf { list -> list.any { it.name == "en-US-GuyNeural" } } }
        return screen
    }

    private fun assertFails(message: String, block: () -> Unit) {
        try {
            block()
            fail("expected \"$message\"")
        } catch (e: RuntimeException) {
            assertEquals(message, e.message)
        }
    }

    /** Runs the main looper (its clock too) until [value] gives something. */
    private fun <T> waitFor(what: String, seconds: Long, value: () -> T?): T {
        // The deadline is on the wall clock. Each round moves the looper clock 10 ms and sleeps 10
        // ms, so background threads make progress too.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.let { return it }
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }
}
