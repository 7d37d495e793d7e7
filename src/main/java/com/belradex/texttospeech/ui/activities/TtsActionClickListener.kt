/*
 * Handles clicks on the TTS form, with the mode fixed at construction. Every mode except 0 first
 * pauses a playing media player and resets the badge to the play icon. Mode 1 then loads and shows
 * the project sheet on lifecycleScope. Mode 2 sends the current ttsSettings to SelectVoiceActivity
 * through filePickerLauncher. Any other mode starts ProjectExportJob on IO and covers the screen
 * with a LoadingFragment.
 */
package com.belradex.texttospeech.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.binding.CheckoutFormBinding
import com.belradex.texttospeech.R
import com.belradex.texttospeech.ui.fragments.LoadingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.projects.viewmodel.ProjectExportJob

// Shared click handler of the TTS screen; the mode selects the action:
// 0 hides the keyboard, 1 shows the project sheet, 2 opens the voice picker, others export the text.
class TtsActionClickListener private constructor(
    private val mode: Int,
    private val binding: CheckoutFormBinding,
            private val activity: TTSActivity
) : View.OnClickListener{

    /**
     * The two-argument form always builds a mode-0 listener.
     */
    constructor(binding: CheckoutFormBinding, activity: TTSActivity) : this(0, binding, activity)

    /**
     * The arguments come in a different order from the primary constructor but map to the same
     * fields.
     */
    constructor(activity: TTSActivity, binding: CheckoutFormBinding, mode: Int) : this(mode, binding, activity)

    override fun onClick(v: View?) {


        val ui =binding


        ui .let{it->
            when (mode) {


                0 -> {
                    // A click only acts while the field has focus; otherwise it does nothing.
                    if ((ui.inputField.hasFocus()) == true) {

                        val editText = ui.inputField
                        it.inputField.clearFocus()
                        val inputMethodManager = activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // The field's window token identifies the window whose keyboard is hidden;
                        // flag 0 requests no special hiding behaviour.
                        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                    }
                }

                1 -> {
                    // MediaPlayer.isPlaying and pause throw IllegalStateException in an invalid
                    // player state. The catch logs it and lets the click's action go on.
                    try {
                        if (activity.mediaPlayer?.isPlaying == true) {
                            activity.mediaPlayer?.pause()
                            it.badgeImage.setImageResource(R.drawable.play_icon)
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }


                    // Launched on the activity's lifecycleScope, so loading the sheet is cancelled
                    // if the activity is destroyed first.
                    activity.lifecycleScope.launch {

                        ShowMoreSheetJob(activity).run()
                    }
                }


                2 -> {

                    try {
                        if (activity.mediaPlayer?.isPlaying == true) {
                            activity.mediaPlayer?.pause()
                            it.badgeImage.setImageResource(R.drawable.play_icon)
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }

                    val i = Intent(
                        activity,
                        SelectVoiceActivity::class.java
                    )


                    // These extra keys are the same as the preference keys MainActivity reads at
                    // startup.
                    i.putExtra("mode", activity.ttsSettings.mode)
                    i.putExtra("language", activity.ttsSettings.language)
                    i.putExtra("voice", activity.ttsSettings.voice.name)
                    i.putExtra("gender", activity.ttsSettings.voice.gender)
                    i.putExtra("display_index", activity.ttsSettings.voice.displayIndex)
                    i.putExtra(
                        "pitch",
                        activity.ttsSettings.pitch
                    )
                    i.putExtra(
                        "speed",
                        activity.ttsSettings.speed
                    )
                    i.putExtra(
                        "volume",
                        activity.ttsSettings.volume
                    )

                    activity.filePickerLauncher.launch(
                        i
                    )

                }

                else -> {
                    try {
                        if (activity.mediaPlayer?.isPlaying == true) {
                            activity.mediaPlayer?.pause()
                            it.badgeImage.setImageResource(R.drawable.play_icon)
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }

                    // The text is read on the main thread before the IO coroutine starts, so the
                    // export gets the text as it was at click time.
                    val extractedText = it.inputField.text.toString()

                    // This scope is not tied to the activity's lifecycle, so the export keeps
                    // running if the activity goes away.
                    CoroutineScope(Dispatchers.IO).launch {


                        ProjectExportJob(activity.getTtsViewModel(), extractedText).run()


                    }

                    val fragmentManager = activity.supportFragmentManager

                    val message = activity.getString(R.string.conversion_loading)


                    // The loading message is passed under the "text" argument key.
                    val fragment = LoadingFragment()
                    val args = Bundle()
                    args.putString("text", message)
                    fragment.arguments = args

                    // The fragment is added over activityContainer and put on the back stack, so
                    // back removes it; commit applies the change asynchronously.
                    fragmentManager.beginTransaction().apply {

                        add(
                            R.id.activityContainer,
                            fragment
                        )

                        addToBackStack(null)

                        commit()

                    }


                 }
            }

        }

    }
}
