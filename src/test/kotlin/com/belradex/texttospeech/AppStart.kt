package com.belradex.texttospeech

import android.app.Activity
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
import android.os.Looper
import java.time.Duration

/**
 * The app's start in its host: launches the manifest's launcher activity, follows the screens it opens and prints
 * the screen it reaches (activity and visible texts). `-Dwalk="Text 1,Text 2"` clicks the views showing those texts
 * one after another and prints each screen reached.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        // The online engine talks to the local read-aloud stand-in unless -Dspeech.endpoint names another service.
        if (System.getProperty("speech.endpoint") == null) app.ads.SpeechSettings.endpoint = readaloud.ReadAloudServer.start()
        var activity: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        activity = settle(activity)
        print(activity)
        for (label in System.getProperty("walk", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            val view = find(activity.window.decorView, label) ?: error("no view shows \"$label\" on ${activity.javaClass.simpleName}")
            println("> click \"$label\"")
            view.performClick()
            activity = settle(activity)
            print(activity)
        }
    }

    /** Runs the main looper (timers included) and follows each activity that the current one starts. */
    private fun settle(start: Activity): Activity {
        var activity = start
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            val controller: ActivityController<out Activity> = Robolectric.buildActivity(cls, next).setup()
            activity = controller.get()
        }
        return activity
    }

    private fun find(view: View, label: String): View? {
        if (view.isShown && view is TextView && view.text.toString() == label) return clickable(view)
        if (view.isShown && view.contentDescription?.toString() == label) return clickable(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun print(activity: Activity) {
        println("== screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
