package com.belradex.texttospeech.ui.fragments

import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.SpeechSettings
import app.base.BaseBindingDialogFragment
import app.binding.ThumbnailRowBinding
import app.ui.adapters.VoiceAdapter
import app.projects.viewmodel.SettingViewModel
import app.image.SwitchingSupplier
import app.ui.adapters.VoiceClickListener
import com.belradex.texttospeech.data.models.LanguageItem
import com.belradex.texttospeech.data.models.Voice
import com.belradex.texttospeech.ui.activities.SelectVoiceActivity
import java.io.File

/**
 * Dialog listing voices; the list is replaced by a name-sorted copy in initView.
 */
class ListFragment(
    val listener: SelectVoiceActivity,
    val mode: String,
    var voices: List<Voice>
) : BaseBindingDialogFragment<ThumbnailRowBinding>(), TextToSpeech.OnInitListener{

    /*
    * Text to Speech
    * */
    lateinit var textToSpeech: TextToSpeech
    lateinit var adapter: VoiceAdapter

    private val viewModel by lazy { ViewModelProvider(this)[SettingViewModel::class.java] }

    /**
     * The language catalogue; its demo sentences are what the preview speaks.
     */
    @Suppress("UNCHECKED_CAST")
    val languages = lazy(SwitchingSupplier(this, 11)) as Lazy<List<LanguageItem>>

    val settings: SpeechSettings

    /**
     * Every instance shares one SpeechSettings, so headers, socket and isBusy set by one are seen
     * by all.
     */
    init {
        // Shared settings instance, created on first use
        if (SpeechSettings.instance == null) {
            SpeechSettings.instance = SpeechSettings()
        }
        settings = SpeechSettings.instance!!
    }

    var mediaPlayer: MediaPlayer = MediaPlayer()

    override fun onDestroyView() {
        super.onDestroyView()
        // The engine built in initView is released with the view.
        textToSpeech.shutdown()
        // So is the preview player, which the shared settings then no longer hold.
        mediaPlayer.release()
        settings.player = null

        // Deletes the TTS cache folder and its contents whenever the view goes away.
        val folder = File(requireContext().cacheDir, "TTS")

        if (folder.exists()) {
            // Delete the cached files, deepest first
            folder.walkBottomUp().fold(true) { success, file ->
                (file.delete() || !file.exists()) && success
            }
        }

    }

    override fun initView() {
        // Ready status arrives later in onInit, which only logs success.
        textToSpeech=TextToSpeech(requireContext(), this);
        binding.apply {
            adapter = VoiceAdapter(mode, this@ListFragment)
            itemList.adapter = adapter
            itemList.layoutManager = LinearLayoutManager(requireContext())
        }
        // The adapter and speakVoiceSuspend both use this sorted list, so name lookups match what
        // is shown.
        voices=voices.sortedBy { it.name }
        adapter.submitList(voices)
        binding.iconImage.setOnClickListener { dismiss() }
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ThumbnailRowBinding {
        return ThumbnailRowBinding.inflate(layoutInflater, viewGroup,false)
    }

    /**
     * Play button of a row: starts or stops the preview of that voice.
     */
    fun playSelectedVoice(voice: Voice) {
        VoiceClickListener(adapter, voice, 0).onClick(null)
    }

    /**
     * Row tap: marks the voice and reports it to the activity.
     */
    fun selectVoice(voice: Voice) {
        VoiceClickListener(adapter, voice, 1).onClick(null)
    }

    /**
     * Redraws every row, since the selection and playing flags change on the same item objects.
     */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    override fun onInit(status: Int) {

        if (status== TextToSpeech.SUCCESS){
            Log.d("TTS","OK")
        }
    }


}
