package com.belradex.texttospeech.ui.activities

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ads.AdUtils
import callbacks.SlotCallback
import app.base.BaseBindingActivity
import app.binding.SettingsFormBinding
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.TtsSettingsViewModel
import com.belradex.texttospeech.R
import com.belradex.texttospeech.data.models.Language
import com.belradex.texttospeech.data.models.LanguageItem
import com.belradex.texttospeech.data.models.Mode
import com.belradex.texttospeech.data.models.TTSSettings
import com.belradex.texttospeech.data.models.Voice
import com.belradex.texttospeech.ui.fragments.ListFragment
import com.belradex.texttospeech.ui.fragments.SelectVoiceFragment
import com.belradex.texttospeech.ui.fragments.SelectModeFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.haipq.android.flagkit.FlagImageView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Voice settings screen opened from TTSActivity. It edits the view model's draft (engine, language,
 * voice, pitch, speed and volume); the apply button stores the draft in the preferences and returns
 * it to the caller with the same eight extras it was started with.
 */
class SelectVoiceActivity : BaseBindingActivity<SettingsFormBinding>() {

    private val lazyTtsViewModel = lazy(LazyThreadSafetyMode.NONE, SelectVoiceSupplier(this, 0))

    private val lazySettingViewModel = lazy(LazyThreadSafetyMode.NONE, SelectVoiceSupplier(this, 1))

    val ttsViewModel: TtsSettingsViewModel
        get() = lazyTtsViewModel.value as TtsSettingsViewModel

    val settingViewModel: SettingViewModel
        get() = lazySettingViewModel.value as SettingViewModel

    /**
     * Engine of the draft as last rendered by VoiceSettingsBinder; the engine sheet marks it.
     */
    var mode: String = "android"

    /**
     * The draft as last emitted; this is what the apply button returns.
     */
    lateinit var selectedSetting: TTSSettings

    /**
     * Lists offered by the language and voice sheets, replaced by LanguagesCollector and
     * VoicesCollector on every emission.
     */
    @JvmField
    var languages: MutableList<Language> = mutableListOf()

    @JvmField
    var voices: MutableList<Voice> = mutableListOf()

    companion object {
        @OptIn(KoinInternalApi::class)
        @JvmStatic
        fun provideFirstLazyValue(activity: SelectVoiceActivity): TtsSettingsViewModel {
            return resolveViewModel(
                TtsSettingsViewModel::class,
                activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                scope = activity.getKoinScope()
            )
        }

        @OptIn(KoinInternalApi::class)
        @JvmStatic
        fun provideSecondLazyValue(activity: SelectVoiceActivity): SettingViewModel {
            return resolveViewModel(
                SettingViewModel::class,
                activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                scope = activity.getKoinScope()
            )
        }

        // Back: leaves without a result, so the editor keeps its settings.
        @JvmStatic
        fun onFirstButtonClick(activity: SelectVoiceActivity, view: View) {
            activity.finish()
        }

        // Engine row: the sheet marks the current engine and reports the choice to onSelectMode.
        @JvmStatic
        fun onSecondButtonClick(activity: SelectVoiceActivity, view: View) {
            SelectModeFragment(activity, activity.mode)
                .show(activity.supportFragmentManager, "mode_bottom_sheet")
        }

        // Language row: the sheet lists the languages of the draft engine.
        @JvmStatic
        fun onThirdButtonClick(activity: SelectVoiceActivity, view: View) {
            SelectVoiceFragment(activity, activity.languages)
                .show(activity.supportFragmentManager, "language_bottom_sheet")
        }

        // Voice row: the sheet lists the voices of the draft language, with a preview button each.
        @JvmStatic
        fun onFourthButtonClick(activity: SelectVoiceActivity, view: View) {
            ListFragment(activity, activity.mode, activity.voices)
                .show(activity.supportFragmentManager, "voice_bottom_sheet")
        }

        // Apply: keeps the draft and hands it back to the editor.
        @JvmStatic
        fun onFifthButtonClick(activity: SelectVoiceActivity, view: View) {
            activity.applySelection()
        }
    }

    override fun createBinding(): SettingsFormBinding {
        val view = layoutInflater.inflate(R.layout.activity_select_voice, null, false)
        var missingId = R.id.actionButton
        run {
            val actionButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.topLayout
            val topLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.middleLayout
            val middleLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.leftLayout
            val leftLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.rightLayout
            val rightLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.bottomLayout
            val bottomLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.loadingFrame
            val loadingFrame = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.shimmerView
            val shimmerView = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, missingId) ?: return@run
            missingId = R.id.avatarImage
            val avatarImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.flagImage
            val flagImage = ViewBindings.findChildViewById<FlagImageView>(view, missingId) ?: return@run
            missingId = R.id.iconImage
            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.badgeImage
            val badgeImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.volumeBar
            val volumeBar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, missingId) ?: return@run
            missingId = R.id.brightnessBar
            val brightnessBar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, missingId) ?: return@run
            missingId = R.id.contrastBar
            val contrastBar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, missingId) ?: return@run
            missingId = R.id.titleText
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.subtitleText
            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.labelText
            val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.valueText
            val valueText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.captionText
            val captionText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.footerText
            val footerText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            return SettingsFormBinding(
                view as ConstraintLayout, actionButton, topLayout, middleLayout, leftLayout,
                rightLayout, bottomLayout, loadingFrame, shimmerView, avatarImage, flagImage,
                iconImage, badgeImage, volumeBar, brightnessBar, contrastBar, titleText,
                subtitleText, labelText, valueText, captionText, footerText
            )
        }
        // Reached only when a lookup returned null; missingId names the first absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initMain() {
        @Suppress("UNCHECKED_CAST")
        val languageList = PrefsStore(this, 1).items as ArrayList<LanguageItem>

        // The same keys and fallbacks as ResultHandler uses for the returned extras.
        val settings = TTSSettings(
            intent.getStringExtra("mode") ?: "android",
            intent.getStringExtra("language") ?: "GB",
            Voice(
                intent.getStringExtra("voice") ?: "en-gb-x-gba-local",
                intent.getStringExtra("gender") ?: "",
                true,
                false,
                intent.getIntExtra("display_index", 1)
            ),
            intent.getFloatExtra("pitch", 1.0f),
            intent.getFloatExtra("speed", 1.0f),
            intent.getFloatExtra("volume", 0.5f)
        )
        mode = settings.mode
        selectedSetting = settings

        // The draft starts as the caller's settings; the mode 0 refresh started by updateSettings
        // loads the languages and voices of that engine and language and marks the current ones.
        val viewModel = ttsViewModel
        viewModel._draftSettings.value = settings
        viewModel.updateSettings(
            settings.mode,
            settings.language,
            settings.voice,
            settings.pitch,
            settings.speed,
            settings.volume
        )

        // Bottom padding that keeps the last row clear of the native ad (middleLayout).
        val adPaddingPx = (160 * resources.displayMetrics.density).toInt()

        // Every collector runs in lifecycleScope, so all stop when the screen is destroyed.
        lifecycleScope.launch { collectSelectedSettings(this@SelectVoiceActivity) }
        lifecycleScope.launch {
            VoiceSettingsCollection(this@SelectVoiceActivity, binding, languageList).collect()
        }
        lifecycleScope.launch { VoiceStateCollection(this@SelectVoiceActivity).collect() }
        lifecycleScope.launch { VoiceEventCollection(this@SelectVoiceActivity).collect() }
        lifecycleScope.launch {
            VoiceSelectionCollection(this@SelectVoiceActivity, binding, adPaddingPx).collect()
        }

        binding.apply {
            avatarImage.setOnClickListener(SelectVoiceClickListener(this@SelectVoiceActivity, 0))
            leftLayout.setOnClickListener(SelectVoiceClickListener(this@SelectVoiceActivity, 1))
            rightLayout.setOnClickListener(SelectVoiceClickListener(this@SelectVoiceActivity, 2))
            bottomLayout.setOnClickListener(SelectVoiceClickListener(this@SelectVoiceActivity, 3))
            actionButton.setOnClickListener(SelectVoiceClickListener(this@SelectVoiceActivity, 4))
            // Pitch, speed and volume, in the order VoiceSettingsBinder fills the bars.
            volumeBar.setOnSeekBarChangeListener(SeekBarChangeListener(this@SelectVoiceActivity, 0))
            brightnessBar.setOnSeekBarChangeListener(SeekBarChangeListener(this@SelectVoiceActivity, 1))
            contrastBar.setOnSeekBarChangeListener(SeekBarChangeListener(this@SelectVoiceActivity, 2))
        }
    }

    /**
     * Loads the native ad into loadingFrame; the shimmer placeholder runs until it arrives.
     */
    fun displayAds() {
        binding.middleLayout.visibility = View.VISIBLE
        binding.shimmerView.startShimmer()
        AdUtils(5).loadNativeAd(this, binding.loadingFrame, R.layout.native_ad_small, SlotCallback(binding.loadingFrame, binding.shimmerView))
    }

    fun onSelectMode(mode: Mode) {
        ttsViewModel.applyChanges(mode = mode.name)
    }

    fun onSelectLanguage(language: Language) {
        ttsViewModel.applyChanges(language = language.name)
    }

    fun onSelectVoice(voice: Voice) {
        // A copy, so later playing/selection flags set on the list item do not touch the draft.
        ttsViewModel.applyChanges(voice = Voice(voice.name, voice.gender, true, false, voice.displayIndex))
    }

    /**
     * Stores the draft under the keys MainActivity and TTSActivity read at start, and returns it to
     * the editor (ResultHandler kind 10 reads the same extras).
     */
    fun applySelection() {
        val setting = selectedSetting
        PrefsStore.getInstance(this).preferences.edit()
            .putString("mode", setting.mode)
            .putString("language", setting.language)
            .putString("voice", setting.voice.name)
            .putString("gender", setting.voice.gender)
            .putInt("display_index", setting.voice.displayIndex)
            .putFloat("pitch", setting.pitch)
            .putFloat("speed", setting.speed)
            .putFloat("volume", setting.volume)
            .apply()

        val result = Intent()
        result.putExtra("mode", setting.mode)
        result.putExtra("language", setting.language)
        result.putExtra("voice", setting.voice.name)
        result.putExtra("gender", setting.voice.gender)
        result.putExtra("display_index", setting.voice.displayIndex)
        result.putExtra("pitch", setting.pitch)
        result.putExtra("speed", setting.speed)
        result.putExtra("volume", setting.volume)
        setResult(RESULT_OK, result)
        finish()
    }
}
