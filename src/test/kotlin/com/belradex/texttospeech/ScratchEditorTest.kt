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
        ShadowMediaPlayer.setCreateListener { player, _ -> player.setOnErrorListener { _, what, extra -> println("DBG error what=" + what + " extra=" + extra); Exception("DBG trace").printStackTrace(System.out); false } }
        form.submitButton.performClick()
        repeat(60) { Thread.sleep(30); if (!shadowOf(Looper.getMainLooper()).isIdle) shadowOf(Looper.getMainLooper()).runOneTask(); val p = editor.mediaPlayer; if (p != null) { val sh = shadowOf(p); println("DBG step st=" + sh.state + " t=" + android.os.SystemClock.uptimeMillis() + " pos=" + sh.currentPositionRaw + " ev=" + sh.mediaInfo?.events?.keys + " dur=" + sh.mediaInfo?.duration) } }
        val path = editor.getTtsViewModel().fileNameView.value
        val p0 = editor.mediaPlayer!!
        println("DBG p0 st=" + shadowOf(p0).state + " ds=" + shadowOf(p0).dataSource + " prepL=" + shadowOf(p0).onPreparedListener)
        val mp = android.media.MediaPlayer()
        mp.setDataSource(path)
        println("DBG mp st=" + shadowOf(mp).state + " ds=" + shadowOf(mp).dataSource)
        editor.playAudio(path)
        val p1 = editor.mediaPlayer!!
        println("DBG p1 st=" + shadowOf(p1).state)
        repeat(5) { shadowOf(Looper.getMainLooper()).runOneTask(); println("DBG p1 st=" + shadowOf(p1).state + " t=" + android.os.SystemClock.uptimeMillis()) }
        mp.prepareAsync()
        println("DBG mp st=" + shadowOf(mp).state)
        shadowOf(Looper.getMainLooper()).idle()
        println("DBG mp st=" + shadowOf(mp).state)
        println("after: names=" + storedNames() + " path=" + editor.getTtsViewModel().fileNameView.value + " id=" + editor.getTtsViewModel().durationView.value + " frags=" + editor.supportFragmentManager.fragments + " player=" + editor.mediaPlayer + " state=" + shadowOf(editor.mediaPlayer).state + " dur=" + shadowOf(editor.mediaPlayer).mediaInfo?.duration)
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
