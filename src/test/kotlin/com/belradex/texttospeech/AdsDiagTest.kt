package com.belradex.texttospeech

import android.os.Looper
import android.speech.tts.Voice
import app.binding.CheckoutFormBinding
import com.belradex.texttospeech.ui.activities.TTSActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AdsDiagTest {
    @After fun tearDown() { ShadowTextToSpeech.reset(); ProjectFixtures.closeDatabase(); stopKoin() }
    @Test fun diag() {
        ShadowTextToSpeech.addVoice(Voice("en-gb-x-gba-local", Locale.UK, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2000, 0) }
        val editor = Robolectric.buildActivity(TTSActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = editor.binding as CheckoutFormBinding
        form.inputField.setText("Hello there")
        println("DIAG click=" + form.submitButton.performClick())
        for (i in 0 until 300) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val vm = editor.getTtsViewModel()
        println("DIAG file=" + vm.fileNameView.value + " player=" + editor.mediaPlayer + " text=" + form.submitButton.text)
        println("DIAG frags=" + editor.supportFragmentManager.fragments)
    }
}
