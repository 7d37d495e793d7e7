package com.belradex.texttospeech

import android.os.Looper
import android.speech.tts.Voice
import android.view.KeyEvent
import app.binding.CheckoutFormBinding
import com.belradex.texttospeech.ProjectFixtures.click
import com.belradex.texttospeech.ProjectFixtures.storedNames
import com.belradex.texttospeech.ProjectFixtures.waitFor
import com.belradex.texttospeech.ui.activities.TTSActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ScratchEditorTest {
    @After fun tearDown() { ShadowTextToSpeech.reset(); ShadowMediaPlayer.resetStaticState(); ProjectFixtures.closeDatabase(); stopKoin() }

    @Test fun scratch() {
        ShadowTextToSpeech.addVoice(Voice("en-gb-x-gba-local", Locale.UK, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(125_000, 0) }
        val editor = Robolectric.buildActivity(TTSActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = editor.binding as CheckoutFormBinding
        println("enabled=" + form.submitButton.isEnabled + " more=" + form.iconImage.visibility)
        form.inputField.setText("Hello world")
        println("count=" + form.titleText.text + " enabled=" + form.submitButton.isEnabled)
        val repo = org.koin.core.context.GlobalContext.get().get<app.data.store.TtsRepository>()
        println("shadow=" + org.robolectric.shadow.api.Shadow.extract<Any>(repo.tts).javaClass + " init=" + repo.initialized + " voices=" + repo.androidVoices.size)
        click(form.submitButton)
        Thread.sleep(2000)
        shadowOf(Looper.getMainLooper()).idle()
        println("after: names=" + storedNames() + " path=" + editor.getTtsViewModel().fileNameView.value + " id=" + editor.getTtsViewModel().durationView.value + " frags=" + editor.supportFragmentManager.fragments + " player=" + editor.mediaPlayer)
        waitFor("play") { editor.mediaPlayer?.isPlaying == true }
        println("names=" + storedNames() + " path=" + editor.getTtsViewModel().fileNameView.value)
        println("total=" + form.labelText.text + " elapsed=" + form.valueText.text + " max=" + form.progressBar.max)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        println("elapsed=" + form.valueText.text + " progress=" + form.progressBar.progress + " pos=" + editor.mediaPlayer!!.currentPosition)
        click(form.badgeImage)
        println("playing=" + editor.mediaPlayer!!.isPlaying)
        repeat(4) { form.progressBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        shadowOf(Looper.getMainLooper()).idle()
        println("pos after seek=" + editor.mediaPlayer!!.currentPosition + " progress=" + form.progressBar.progress)
        click(form.badgeImage)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        println("elapsed=" + form.valueText.text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100000))
        println("top=" + form.topLayout.visibility + " submit=" + form.submitButton.text)
    }
}
