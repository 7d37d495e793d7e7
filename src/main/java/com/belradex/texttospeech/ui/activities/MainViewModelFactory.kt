package com.belradex.texttospeech.ui.activities

import app.projects.viewmodel.FilterViewModel
import app.projects.viewmodel.TtsSettingsViewModel
import com.google.android.gms.internal.measurement.b2
import com.google.android.gms.internal.measurement.u1_2

@Suppress("UNCHECKED_CAST")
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
            0 -> b2.l(TtsSettingsViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras,u1_2.r(activity))
            else-> b2.l(FilterViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras,u1_2.r(activity))
        }
    }
}
