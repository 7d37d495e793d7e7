package com.belradex.texttospeech.ui.activities

import app.projects.viewmodel.FilterViewModel
import app.projects.viewmodel.TtsSettingsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

@Suppress("UNCHECKED_CAST")
@OptIn(KoinInternalApi::class)
class MainViewModelFactory(
    private val activity: MainActivity,
    private val index: Int
): () -> Any {

    /**
     * Index 0 selects TtsSettingsViewModel; every other index, negatives included, selects
     * FilterViewModel.
     */
    override fun invoke(): Any {
        return when(index) {
            0 -> resolveViewModel(TtsSettingsViewModel::class, activity.viewModelStore, extras = activity.defaultViewModelCreationExtras, scope = activity.getKoinScope())
            else-> resolveViewModel(FilterViewModel::class, activity.viewModelStore, extras = activity.defaultViewModelCreationExtras, scope = activity.getKoinScope())
        }
    }
}
