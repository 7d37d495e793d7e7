/*
 * Text-to-speech screen that restores voice settings, lets the user edit text and settings, and
 * plays the audio files the view model produces. initMain seeds TtsSettingsViewModel from saved
 * preferences, overrides them with a project passed in the intent, starts four collectors and
 * wires the click, text and seek listeners. Each path from filePathView reaches playAudio through
 * AudioPathCollector. Playback state lives in the shared mediaPlayer field, which updateProgress
 * polls and the back handler releases.
 */
package com.belradex.texttospeech.ui.activities

import android.content.SharedPreferences
import android.media.MediaPlayer
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import app.binding.CheckoutFormBinding
import com.google.android.material.button.MaterialButton
import com.haipq.android.flagkit.FlagImageView
import com.belradex.texttospeech.R
import com.belradex.texttospeech.data.models.TTSSettings
import com.belradex.texttospeech.data.models.Voice
import kotlinx.coroutines.launch
import listeners.ViewClickListener
import app.data.PrefsStore
import app.tasks.ResultHandler
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.ProjectListViewModel
import app.projects.viewmodel.TtsSettingsViewModel
import androidx.viewbinding.ViewBindings
import com.belradex.texttospeech.data.models.LanguageItem

class TTSActivity : BaseBindingActivity<CheckoutFormBinding>() {
    /**
     * Exposed as a plain field for the helper classes; it is null until the first playAudio and
     * again after the back handler releases it.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /**
     * These defaults match the fallback values initMain uses for missing preferences.
     */
    var ttsSettings: TTSSettings =
        TTSSettings(
            mode = "android",
            language = "GB",
            voice = Voice("en-gb-x-gba-local", "", true, false),
            pitch = 1.0f,
            speed = 1.0f,
            volume = 0.5f,
        )

    /**
     * Registered in a property initializer, so registration happens during construction and before
     * the activity is started, as the result API requires.
     */
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 10))

    /**
     * The three view models come from TTSViewModelProvider with selectors 0, 1 and 2 and are
     * created on first use.
     */
    val listViewModel: ProjectListViewModel by lazy {
        TTSViewModelProvider(this, 0).invoke() as ProjectListViewModel
    }

    private val lazyTtsViewModel = lazy {
        TTSViewModelProvider(this, 1).invoke() as TtsSettingsViewModel
    }

    val settingViewModel: SettingViewModel by lazy {
        TTSViewModelProvider(this, 2).invoke() as SettingViewModel
    }

    /**
     * Looks up each required child in turn. missingId is updated before every lookup, so the first
     * lookup that returns null leaves run with that id, and the method throws naming its resource.
     * Three lookups only check presence and are not passed on; the root view is passed as both the
     * first and the twelfth binding argument.
     */
    override fun createBinding(): CheckoutFormBinding {
        val view = layoutInflater.inflate(2131492898, null, false)
        var missingId = 2131296373
        run {
            val submitButton = ViewBindings.findChildViewById(view, 2131296373) as MaterialButton? ?: return@run
            missingId = 2131296402
            val topLayout = ViewBindings.findChildViewById(view, 2131296402) as ConstraintLayout? ?: return@run
            missingId = 2131296403
            ViewBindings.findChildViewById(view, 2131296403) as ConstraintLayout? ?: return@run
            missingId = 2131296404
            val middleLayout = ViewBindings.findChildViewById(view, 2131296404) as ConstraintLayout? ?: return@run
            missingId = 2131296415
            val bottomLayout = ViewBindings.findChildViewById(view, 2131296415) as ConstraintLayout? ?: return@run
            missingId = 2131296418
            ViewBindings.findChildViewById(view, 2131296418) as ConstraintLayout? ?: return@run
            missingId = 2131296437
            ViewBindings.findChildViewById(view, 2131296437) as ConstraintLayout? ?: return@run
            missingId = 2131296480
            ViewBindings.findChildViewById(view, 2131296480) as CardView? ?: return@run
            missingId = 2131296533
            val inputField = ViewBindings.findChildViewById(view, 2131296533) as AppCompatEditText? ?: return@run
            missingId = 2131296539
            ViewBindings.findChildViewById(view, 2131296539) as FragmentContainerView? ?: return@run
            missingId = 2131296603
            val leadingIcon = ViewBindings.findChildViewById(view, 2131296603) as AppCompatImageView? ?: return@run
            missingId = 2131296606
            ViewBindings.findChildViewById(view, 2131296606) as AppCompatImageView? ?: return@run
            missingId = 2131296609
            val trailingIcon = ViewBindings.findChildViewById(view, 2131296609) as AppCompatImageView? ?: return@run
            missingId = 2131296615
            val flagImage = ViewBindings.findChildViewById(view, 2131296615) as FlagImageView? ?: return@run
            missingId = 2131296620
            val iconImage = ViewBindings.findChildViewById(view, 2131296620) as AppCompatImageView? ?: return@run
            missingId = 2131296622
            val badgeImage = ViewBindings.findChildViewById(view, 2131296622) as AppCompatImageView? ?: return@run
            // This is the inflated root itself, not a child lookup, so no id is checked for it.
            val contentLayout = view as ConstraintLayout
            missingId = 2131296802
            val progressBar = ViewBindings.findChildViewById(view, 2131296802) as AppCompatSeekBar? ?: return@run
            missingId = 2131296929
            val headerText = ViewBindings.findChildViewById(view, 2131296929) as AppCompatTextView? ?: return@run
            missingId = 2131296945
            val labelText = ViewBindings.findChildViewById(view, 2131296945) as AppCompatTextView? ?: return@run
            missingId = 2131296946
            val detailText = ViewBindings.findChildViewById(view, 2131296946) as AppCompatTextView? ?: return@run
            missingId = 2131296947
            val valueText = ViewBindings.findChildViewById(view, 2131296947) as AppCompatTextView? ?: return@run
            missingId = 2131296980
            val footerText = ViewBindings.findChildViewById(view, 2131296980) as AppCompatTextView? ?: return@run
            return CheckoutFormBinding(
                contentLayout, submitButton, topLayout,
                middleLayout, bottomLayout, inputField, leadingIcon, trailingIcon,
                flagImage, iconImage, badgeImage, contentLayout, progressBar,
                headerText, labelText, detailText, valueText, footerText
            )
        }
        // Reached only when a lookup failed, since a complete set returns from inside run.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initMain() {
        // This language list is later handed to CollectLanguageJob.
        val languageList = PrefsStore(this, 1).items as ArrayList<*>
        val prefs = PrefsStore.getInstance(this).preferences as SharedPreferences
        // getString is nullable in Kotlin, so the same defaults are repeated after ?:.
        val savedMode = prefs.getString("mode", "android") ?: "android"
        val savedLanguage = prefs.getString("language", "GB") ?: "GB"
        val savedVoice = prefs.getString("voice", "en-gb-x-gba-local") ?: "en-gb-x-gba-local"
        val savedGender = prefs.getString("gender", "") ?: ""
        val savedDisplayIndex = prefs.getInt("display_index", 1)
        val savedPitch = prefs.getFloat("pitch", 1.0f)
        val savedSpeed = prefs.getFloat("speed", 1.0f)
        val savedVolume = prefs.getFloat("volume", 0.5f)
        val settings = TTSSettings(
            savedMode,
            savedLanguage,
            Voice(savedVoice, savedGender, true, false, savedDisplayIndex),
            savedPitch,
            savedSpeed,
            savedVolume
        )

        // Saved settings are applied first so the screen has a full configuration even when no
        // project comes with the intent.
        getTtsViewModel().updateSettings(
            settings.mode,
            settings.language,
            settings.voice,
            settings.pitch,
            settings.speed,
            settings.volume
        )

        val mode = intent.getStringExtra("mode")
        val language = intent.getStringExtra("language")
        val voice = intent.getStringExtra("voice")
        val gender = intent.getStringExtra("gender")
        val displayIndex = intent.getIntExtra("display_index", 1)
        // These float extras default to 0 and the id to 0L, so a zero is read as absent.
        val pitch = intent.getFloatExtra("pitch", 0f)
        val speed = intent.getFloatExtra("speed", 0f)
        val volume = intent.getFloatExtra("volume", 0f)
        val id = intent.getLongExtra("id", 0L)
        val fileName = intent.getStringExtra("content")
        val filePath = intent.getStringExtra("file_path")

        // The project overrides the saved settings only when all ten extras are present and
        // non-zero. If, for example, "file_path" is missing, the view model keeps the preference
        // values and its projectId, text and filePath stay untouched.
        if (mode != null && language != null && voice != null && gender != null && pitch != 0f && speed != 0f && volume != 0f && id != 0L && fileName != null && filePath != null) {
            getTtsViewModel().updateSettings(
                mode,
                language,
                Voice(voice, gender, true, false, displayIndex),
                pitch,
                speed,
                volume
            )
            val ttsViewModel = getTtsViewModel()
            ttsViewModel.projectId.value = id
            ttsViewModel.text.value = fileName
            ttsViewModel.filePath.value = filePath
        }
        // Each collector runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch { CollectSettingsJob(this@TTSActivity, binding).run() }
        lifecycleScope.launch { CollectLanguageJob(this@TTSActivity, binding, languageList as ArrayList<LanguageItem>).run() }
        lifecycleScope.launch { TtsStateCollector(this@TTSActivity, binding).collectStates() }
        lifecycleScope.launch {
            // Every audio path emitted goes to AudioPathCollector, which ignores empty strings.
            getTtsViewModel().filePathView.collect(AudioPathCollector(this@TTSActivity))
        }

        binding.apply {
            inputField.setOnClickListener(TTSClickListener(this@TTSActivity, 1))
            // TtsActionClickListener is built with the binding first for the root, and with the
            // activity first plus selectors 1 to 3 for the other views.
            contentLayout.setOnClickListener(TtsActionClickListener(this, this@TTSActivity))
            iconImage.setOnClickListener(TtsActionClickListener(this@TTSActivity, this, 1))
            bottomLayout.setOnClickListener(TtsActionClickListener(this@TTSActivity, this, 2))
            inputField.addTextChangedListener(CharCountWatcher(this, this@TTSActivity))
            middleLayout.setOnClickListener(ViewClickListener(this, 8))
            badgeImage.setOnClickListener(TTSClickListener(this@TTSActivity, 2))
            progressBar.setOnSeekBarChangeListener(SeekBarChangeListener(this@TTSActivity, 3))
            trailingIcon.setOnClickListener(TTSClickListener(this@TTSActivity, 3))
            submitButton.setOnClickListener(
                TtsActionClickListener(this@TTSActivity, this, 3)
            )
            leadingIcon.setOnClickListener(TTSClickListener(this@TTSActivity, 0))
        }
        // The callback is enabled from the start and is tied to this activity's lifecycle, so it
        // is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 6));
    }


    /**
     * Makes topLayout visible and sets the button to the stop string, then plays the file at path
     * in a fresh player.
     */
    fun playAudio(path: String) {
        binding.topLayout.isVisible = true
        binding.submitButton.text = getString(R.string.stop)
        // Initialize MediaPlayer
        mediaPlayer?.release()
        // Any earlier player was released just above, so only one native player exists at a time.
        mediaPlayer = MediaPlayer()

        mediaPlayer?.apply {
            setDataSource(path)
            // Preparation runs in the background; once the player is prepared, it is handed to
            // PlayerPreparedListener.
            prepareAsync()
            setOnPreparedListener {
                PlayerPreparedListener(this@TTSActivity, 0).onPrepared(it)
            }
            setOnCompletionListener {
                // reset returns the player to idle but keeps the instance in mediaPlayer.
                // isPlaying is then false, which ends updateProgress, topLayout hides and the
                // button shows the submit string again.
                it.reset()
                binding.apply {
                    topLayout.isVisible = false
                    submitButton.text = getString(R.string.submit)
                }
            }
        }
    }

    /**
     * Creates the settings view model through lazyTtsViewModel on the first call and returns the
     * same instance afterwards.
     */
    fun getTtsViewModel(): TtsSettingsViewModel {
        return lazyTtsViewModel.value
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** The back-press handler (an androidx.activity OnBackPressedCallback); kind 6 is this screen's. */
    private class BackPressHandler(private val activity: TTSActivity, private val kind: Int) : OnBackPressedCallback(true) {
        // An overlay on the back stack (loading, subscription) is removed first; otherwise
        // the player is released and the screen closes.
        override fun handleOnBackPressed() {
            // Each press pops a single entry, so with two stacked entries the screen closes only
            // on the third press.
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.supportFragmentManager.popBackStack()
            } else {
                activity.mediaPlayer?.release()
                // Clearing the field after release stops updateProgress's loop through its null
                // check, and the ?. calls elsewhere then skip the released player.
                activity.mediaPlayer = null
                activity.finish()
            }
        }
    }

}
