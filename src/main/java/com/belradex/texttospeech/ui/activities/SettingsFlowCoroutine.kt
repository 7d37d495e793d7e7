package com.belradex.texttospeech.ui.activities

// Keeps the activity's selected settings in sync with the view model; the shared flow never completes.
suspend fun collectSelectedSettings(activity: SelectVoiceActivity) {
    // Code after this call runs only once the collecting coroutine is cancelled.
    activity.ttsViewModel.draftView.collect(SelectedSettingsCollector(activity))
}
