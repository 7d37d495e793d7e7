/*
 * Checks the voice screen that the TTS editor opens for a result. It covers engine, language and
 * voice choice, the pitch, speed and volume bars, the preview player in the voice list, and the ad
 * area for free users. Each test opens an editor, taps its voice row, and builds
 * SelectVoiceActivity from the intent the editor started. The screen's lists are filled
 * asynchronously, so tests wait on conditions before touching them. Bottom sheets are found by
 * fragment tag after the looper drains. After the screen finishes, deliverResult passes its result
 * code and intent back into the editor by hand, and the editor's view model and the stored
 * preferences are checked. deviceVoices registers the device voices before every test, and
 * tearDown clears them along with the database and Koin.
 */
package com.belradex.texttospeech

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.CheckoutFormBinding
import app.binding.ListContainerBinding
import app.binding.RecyclerPanelBinding
import app.binding.SettingsFormBinding
import app.data.PrefsStore
import app.modules.PREMIUM_STATE
import com.belradex.texttospeech.ProjectFixtures.click
import com.belradex.texttospeech.ProjectFixtures.rows
import com.belradex.texttospeech.ProjectFixtures.waitFor
import com.belradex.texttospeech.ui.activities.SelectVoiceActivity
import com.belradex.texttospeech.ui.activities.TTSActivity
import com.belradex.texttospeech.ui.fragments.ListFragment
import com.belradex.texttospeech.ui.fragments.SelectVoiceFragment
import com.belradex.texttospeech.ui.fragments.SelectModeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.GlobalContext

/**
 * Job 10: from the editor the user opens the voice screen, picks engine, language and voice, moves the pitch,
 * speed and volume bars and applies; the editor shows the choice, and so does the next editor opened.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceSettingsTest {

    @Before
    fun deviceVoices() {
        // The device engine of this host: two British, two American and one French voice.
        for ((name, locale) in listOf(
            "en-gb-x-gba-local" to Locale.UK, "en-gb-x-gbb-local" to Locale.UK,
            "en-us-x-iob-local" to Locale.US, "en-us-x-sfg-local" to Locale.US, "fr-fr-x-frd-local" to Locale.FRANCE,
        )) {
            // Every voice is registered with the Robolectric TextToSpeech shadow before the
            // activity starts, so the engine reports three locales: UK, US and France.
            ShadowTextToSpeech.addVoice(Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        }
    }

    @After
    fun tearDown() {
        // Clears the voices added in deviceVoices, so each test starts from the same five.
        ShadowTextToSpeech.reset()
        ProjectFixtures.closeDatabase()
        stopKoin()
    }

    @Test
    fun aVoiceChosenOnTheVoiceScreenComesBackToTheEditorAndStaysAfterARestart() {
        val editor = openEditor()
        val screen = openVoiceScreen(editor)
        val form = form(screen)
        // The language list fills after the screen opens. Three entries, one for each locale
        // registered in deviceVoices, shows it has loaded.
        waitFor("the device languages") { screen.languages.size == 3 }
        assertEquals("Device voices", form.subtitleText.text.toString())
        assertEquals("United Kingdom", form.titleText.text.toString())

        // Language: the sheet lists the device's countries by name; the user taps United States.
        click(form.rightLayout)
        val languageSheet = sheet<SelectVoiceFragment>(screen, "language_bottom_sheet")
        val languageList = (languageSheet.binding as ListContainerBinding).itemList
        // The sheet lists countries by display name in alphabetical order.
        assertEquals(listOf("France", "United Kingdom", "United States"), labels(languageList))
        click(row(languageList, "United States").findViewById(R.id.cl_item))
        // Choosing a country reloads the voice list with only that locale's voices. The names are
        // sorted because their order is not checked.
        waitFor("the American voices") { screen.voices.map { it.name }.sorted() == listOf("en-us-x-iob-local", "en-us-x-sfg-local") }
        assertEquals("United States", form.titleText.text.toString())
        // The flag image carries the country code as its content description.
        assertEquals("US", form.flagImage.contentDescription)

        // Voice: the list previews a voice with its play button, and a tap on the row chooses it.
        click(form.bottomLayout)
        val voiceSheet = sheet<ListFragment>(screen, "voice_bottom_sheet")
        val voiceList = voiceSheet.binding.itemList
        val rowsShown = rows(voiceList)
        assertEquals(2, rowsShown.size)
        // The play icon of the second row previews that voice. The shadow engine then records
        // "hello" as the text spoken and that voice as the current one.
        click(rowsShown[1].findViewById(R.id.iv_play_voice))
        val engine = shadowOf(voiceSheet.textToSpeech)
        assertEquals("hello", engine.lastSpokenText)
        assertEquals("en-us-x-sfg-local", engine.currentVoice.name)
        click(rowsShown[1].findViewById(R.id.cl_item))
        val chosen = screen.voices.first { it.name == "en-us-x-sfg-local" }
        waitFor("the chosen voice in the draft") { screen.selectedSetting.voice.name == "en-us-x-sfg-local" }
        // The caption shows the chosen voice by its displayIndex, not by its engine name.
        assertEquals("Voice ${chosen.displayIndex}", form.captionText.text.toString())

        // Pitch, speed and volume bars.
        form.volumeBar.progress = 150
        form.brightnessBar.progress = 125
        form.contrastBar.progress = 80
        // The labels are updated by posted work, so the looper is drained before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+50%", form.labelText.text.toString())
        assertEquals("x1,25", form.valueText.text.toString())
        assertEquals("+8dB", form.footerText.text.toString())

        // Apply: the result goes back to the editor.
        click(form.actionButton)
        assertTrue(screen.isFinishing)
        // Robolectric does not route the finished screen's result back to the editor by itself, so
        // it is delivered here.
        deliverResult(editor, screen)
        val editorForm = editor.binding as CheckoutFormBinding
        waitFor("the editor showing the choice") { editorForm.subtitleText.text.toString() == "United States" }
        assertEquals("Voice ${chosen.displayIndex}", editorForm.captionText.text.toString())
        assertEquals("US", editorForm.flagImage.contentDescription)
        val applied = editor.getTtsViewModel().settingsView.value
        assertEquals("en-us-x-sfg-local", applied.voice.name)
        assertEquals(1.5f, applied.pitch)
        assertEquals(1.25f, applied.speed)
        assertEquals(0.8f, applied.volume)

        // A new editor (the app opened again) starts from the stored choice.
        val again = openEditor()
        val againForm = again.binding as CheckoutFormBinding
        waitFor("the restarted editor") { againForm.subtitleText.text.toString() == "United States" }
        assertEquals("Voice ${chosen.displayIndex}", againForm.captionText.text.toString())
        val restored = again.getTtsViewModel().settingsView.value
        // The device engine is stored as mode "android", with the country code as the language.
        assertEquals("android", restored.mode)
        assertEquals("US", restored.language)
        assertEquals("en-us-x-sfg-local", restored.voice.name)
        assertEquals(1.5f, restored.pitch)
        assertEquals(1.25f, restored.speed)
        assertEquals(0.8f, restored.volume)
    }

    @Test
    fun switchingToOnlineVoicesTakesTheFirstLanguageAndItsFirstVoice() {
        val editor = openEditor()
        val screen = openVoiceScreen(editor)
        val form = form(screen)
        waitFor("the device languages") { screen.languages.size == 3 }

        click(form.leftLayout)
        val engineSheet = sheet<SelectModeFragment>(screen, "mode_bottom_sheet")
        val engines = (engineSheet.binding as RecyclerPanelBinding).recyclerList
        assertEquals(listOf("Device voices", "Online voices"), labels(engines))
        // The current engine is the marked one.
        assertEquals(View.VISIBLE, row(engines, "Device voices").findViewById<View>(R.id.iv_check).visibility)
        assertEquals(View.GONE, row(engines, "Online voices").findViewById<View>(R.id.iv_check).visibility)
        click(row(engines, "Online voices").findViewById(R.id.cl_item))

        // Online languages sorted by code: German comes first, with its only voice.
        waitFor("the online draft") { screen.selectedSetting.voice.name == "de-DE-ConradNeural" }
        assertEquals("edge", screen.selectedSetting.mode)
        assertEquals("de", screen.selectedSetting.language)
        assertEquals("Online voices", form.subtitleText.text.toString())
        assertEquals("German", form.titleText.text.toString())
        assertEquals("Conrad", form.captionText.text.toString())
        // Online languages are named by code, not by country, which is why this list holds
        // two-letter codes.
        assertEquals(listOf("de", "en", "es", "fr", "vi"), screen.languages.map { it.name }.sorted())

        click(form.actionButton)
        val result = shadowOf(screen).resultIntent
        // The result intent carries mode, language, voice and gender as string extras. Gender
        // comes from the chosen online voice.
        assertEquals("edge", result.getStringExtra("mode"))
        assertEquals("de", result.getStringExtra("language"))
        assertEquals("de-DE-ConradNeural", result.getStringExtra("voice"))
        assertEquals("Male", result.getStringExtra("gender"))
        deliverResult(editor, screen)
        val editorForm = editor.binding as CheckoutFormBinding
        waitFor("the editor showing the online voice") { editorForm.captionText.text.toString() == "Conrad" }
        assertEquals("German", editorForm.subtitleText.text.toString())
        // Applying an online voice writes both mode and voice to the shared preferences.
        assertEquals("edge", prefs().getString("mode", null))
        assertEquals("de-DE-ConradNeural", prefs().getString("voice", null))
    }

    @Test
    fun backLeavesTheEditorAndTheStoredSettingsAsTheyWere() {
        val editor = openEditor()
        val screen = openVoiceScreen(editor)
        val form = form(screen)
        waitFor("the device languages") { screen.languages.size == 3 }
        // The same mapping applied to pitch: 80 gives 0.8, which is 20 percent below 1 and shown
        // with a minus sign.
        form.volumeBar.progress = 80
        shadowOf(Looper.getMainLooper()).idle()
        // Pitch below 1 shows a minus sign.
        assertEquals("-20%", form.labelText.text.toString())

        // The avatar image acts as back. It finishes the screen with RESULT_CANCELED, so the
        // editor keeps pitch 1.0 and nothing is written under "pitch".
        click(form.avatarImage)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        deliverResult(editor, screen)
        assertEquals(1.0f, editor.getTtsViewModel().settingsView.value.pitch)
        assertFalse(prefs().contains("pitch"))
    }

    @Test
    fun aSecondTapOnThePlayingVoiceStopsThePreview() {
        val editor = openEditor()
        val screen = openVoiceScreen(editor)
        val form = form(screen)
        // With the default United Kingdom language, the list holds the two British voices.
        waitFor("the British voices") { screen.voices.size == 2 }

        click(form.bottomLayout)
        val voiceSheet = sheet<ListFragment>(screen, "voice_bottom_sheet")
        val play = rows(voiceSheet.binding.itemList)[0].findViewById<View>(R.id.iv_play_voice)
        click(play)
        assertTrue(voiceSheet.voices[0].isPlaying)
        // The rows are fetched again instead of reusing play, so the second tap hits the row as
        // currently bound. A second tap on the playing row clears every playing flag and stops the
        // engine.
        click(rows(voiceSheet.binding.itemList)[0].findViewById(R.id.iv_play_voice))
        assertFalse(voiceSheet.voices.any { it.isPlaying })
        assertTrue(shadowOf(voiceSheet.textToSpeech).isStopped)
        // Closing the list releases its engine.
        click(voiceSheet.binding.iconImage)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(voiceSheet.textToSpeech).isShutdown)
    }

    @Test
    fun thePreviewFlagClearsItselfAfterTwoSeconds() {
        val editor = openEditor()
        val screen = openVoiceScreen(editor)
        val form = form(screen)
        waitFor("the British voices") { screen.voices.size == 2 }

        click(form.bottomLayout)
        val voiceSheet = sheet<ListFragment>(screen, "voice_bottom_sheet")
        click(rows(voiceSheet.binding.itemList)[1].findViewById(R.id.iv_play_voice))
        assertTrue(voiceSheet.voices[1].isPlaying)
        // Three seconds of looper time passes the two-second reset of the playing flag without any
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertFalse(voiceSheet.voices[1].isPlaying)
    }

    @Test
    fun forFreeUsersTheScreenShowsANativeAdBelowTheSettings() {
        val screen = openVoiceScreen(openEditor())
        val form = form(screen)
        // The ad is in place once the loading frame holds one child. At that point the shimmer
        // placeholder is hidden and the ad area is visible.
        waitFor("the native ad") { form.loadingFrame.childCount == 1 }
        assertEquals(View.VISIBLE, form.middleLayout.visibility)
        assertEquals(View.GONE, form.shimmerView.visibility)
        // The settings end above the ad area.
        assertEquals((160 * screen.resources.displayMetrics.density).toInt(), form.topLayout.paddingBottom)
    }

    @Test
    fun premiumUsersSeeNoAdArea() {
        val editor = openEditor()
        // The premium flag is set after the editor opens but before the voice screen is built, so
        // only the screen's reading of it is tested.
        GlobalContext.get().get<MutableStateFlow<Boolean>>(PREMIUM_STATE).value = true
        val screen = openVoiceScreen(editor)
        val form = form(screen)
        assertEquals(View.GONE, form.middleLayout.visibility)
        assertEquals(0, form.topLayout.paddingBottom)
        // No ad view is added at all for premium users, not merely a hidden one.
        assertEquals(0, form.loadingFrame.childCount)
    }

    private fun prefs() = PrefsStore.getInstance(ApplicationProvider.getApplicationContext()).preferences

    private fun openEditor(): TTSActivity {
        val editor = Robolectric.buildActivity(TTSActivity::class.java).setup().get()
        // Drains the editor's start-up work before the test taps it.
        shadowOf(Looper.getMainLooper()).idle()
        return editor
    }

    /** Taps the editor's voice row and opens the screen it asks for. */
    private fun openVoiceScreen(editor: TTSActivity): SelectVoiceActivity {
        val editorForm = editor.binding as CheckoutFormBinding
        // A fresh editor starts from United Kingdom and its first British voice, which the request
        // extra must carry as "voice".
        waitFor("the editor's settings") { editorForm.subtitleText.text.toString() == "United Kingdom" }
        click(editorForm.bottomLayout)
        // Takes the editor's queued request. Building the screen from request.intent passes the
        // editor's extras to it, as the real launch would.
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(SelectVoiceActivity::class.java.name, request.intent.component!!.className)
        assertEquals("en-gb-x-gba-local", request.intent.getStringExtra("voice"))
        val screen = Robolectric.buildActivity(SelectVoiceActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun form(screen: SelectVoiceActivity) = screen.binding as SettingsFormBinding

    private fun deliverResult(editor: TTSActivity, screen: SelectVoiceActivity) {
        // A new intent naming the same activity stands for the original request, and the shadow
        // matches it against the request the editor started, ignoring extras.
        val request = Intent(editor, SelectVoiceActivity::class.java)
        // The screen's recorded result code and intent are what the editor receives. With no
        // intent set, as after back, only the code is passed.
        shadowOf(editor).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T> sheet(screen: SelectVoiceActivity, tag: String): T {
        // Sheets are shown through a fragment transaction, so the looper is drained before the tag
        // lookup. The unchecked cast fails only when T is used.
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Reads each row's tv_label in adapter order. Rows without that view would throw.
     */
    private fun labels(list: RecyclerView): List<String> =
        rows(list).map { it.findViewById<TextView>(R.id.tv_label).text.toString() }

    /**
     * Returns the first row whose label matches exactly, and throws NoSuchElementException when no
     * row has that label.
     */
    private fun row(list: RecyclerView, label: String): View =
        rows(list).first { it.findViewById<TextView>(R.id.tv_label).text.toString() == label }
}
