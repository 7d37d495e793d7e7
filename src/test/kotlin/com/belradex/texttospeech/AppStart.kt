package com.belradex.texttospeech

import android.app.Activity
import android.app.Dialog
import android.speech.tts.Voice
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belradex.texttospeech.ui.activities.SplashScreenActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import android.os.Looper
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * The app's start in its host: launches the manifest's launcher activity, follows the screens it opens and prints
 * the screen it reaches (activity, and the dialog or sheet on top of it, with their visible texts).
 * `-Dwalk="Text 1,Hint=typed text,Text 2"` clicks the views showing those texts, or types into the field with that
 * hint, one step after another, and prints each screen reached. The device has a few TextToSpeech voices and its
 * media player plays any audio file that exists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: Robolectric's default 320x470 leaves the projects list no room
class AppStart {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        // The online engine talks to the local read-aloud stand-in unless -Dspeech.endpoint names another service.
        if (System.getProperty("speech.endpoint") == null) app.ads.SpeechSettings.endpoint = readaloud.ReadAloudServer.start()
        for ((name, locale) in listOf("en-gb-x-gba-local" to Locale.UK, "en-us-x-sfg-local" to Locale.US,
                "fr-fr-x-frc-local" to Locale.FRANCE)) {
            ShadowTextToSpeech.addVoice(Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        }
        // Any other existing file plays for as long as it would last at the online voices' 48 kbit/s.
        ShadowMediaPlayer.setMediaInfoProvider { source: DataSource ->
            File(ReflectionHelpers.getField<String>(source, "dataSource")).takeIf { it.isFile }
                ?.let { ShadowMediaPlayer.MediaInfo((it.length() / 6).toInt(), 0) }
        }
        stack += Robolectric.buildActivity(SplashScreenActivity::class.java).setup() to null
        var activity = settle()
        print(activity)
        for (step in System.getProperty("walk", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            checkNotNull(activity) { "the app closed before \"$step\"" }
            val windows = listOfNotNull(dialog(activity)?.window?.decorView, activity.window.decorView)
            val (label, typed) = step.split("=", limit = 2).let { it[0] to it.getOrNull(1) }
            val view = windows.firstNotNullOfOrNull { find(it, label, typed != null) }
                ?: error("no view shows \"$label\" on ${activity.javaClass.simpleName}")
            if (typed != null) {
                println("> type \"$typed\" into \"$label\"")
                (view as TextView).text = typed
            } else {
                println("> click \"$label\"")
                view.performClick()
            }
            activity = settle()
            print(activity)
        }
    }

    /** The activities started, the shown one last, each with the intent (and request code) that started it. */
    private val stack = ArrayList<Pair<ActivityController<out Activity>, ShadowActivity.IntentForResult?>>()

    /**
     * Runs the main looper (timers included) and follows each activity that the shown one starts; when the shown one
     * finishes, goes back to the one below it with its result, as the device does. Null once the last one finished.
     */
    private fun settle(): Activity? {
        repeat(20) {
            idle()
            val (top, startedBy) = stack.last()
            val next = shadowOf(top.get()).nextStartedActivityForResult
            if (next != null) {
                top.pause().stop()
                if (top.get().isFinishing) stack.removeLast().first.destroy()
                val cls = Class.forName(next.intent.component!!.className).asSubclass(Activity::class.java)
                stack += Robolectric.buildActivity(cls, next.intent).setup() to next
                return@repeat
            }
            stack.filter { (below, _) -> below !== top && below.get().isFinishing }.forEach { stack -= it; it.first.destroy() }
            if (!top.get().isFinishing) return top.get()
            stack.removeLast()
            top.pause()
            val below = stack.lastOrNull()?.first ?: return null
            if (startedBy != null && startedBy.requestCode >= 0) {
                shadowOf(below.get()).receiveResult(startedBy.intent, shadowOf(top.get()).resultCode, shadowOf(top.get()).resultIntent)
            }
            below.restart().resume()
            top.stop().destroy()
        }
        return stack.last().first.get()
    }

    /** Runs the main looper until the app's background threads (database, engines) have been quiet for a second. */
    private fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        repeat(100) {
            looper.idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
            quiet = if (looper.isIdle) quiet + 1 else 0
            if (quiet == 10) return
        }
    }

    /** The shown view with [label] as its text or content description, or the shown field with it as its hint. */
    private fun find(view: View, label: String, field: Boolean): View? {
        if (field && view.isShown && view is TextView && view.hint?.toString() == label) return view
        if (!field && view.isShown && view is TextView && view.text.toString() == label) return clickable(view)
        if (!field && view.isShown && view.contentDescription?.toString() == label) return clickable(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label, field)?.let { return it }
        return null
    }

    /** The dialog or sheet shown on top of [activity], if any. */
    private fun dialog(activity: Activity): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (it.ownerActivity ?: activity) == activity }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun print(activity: Activity?) {
        if (activity == null) return println("== the app closed")
        println("== screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("   $it") }
        dialog(activity)?.let { dialog ->
            println("-- on top: ${dialog.javaClass.simpleName}")
            texts(dialog.window!!.decorView).forEach { println("   $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
