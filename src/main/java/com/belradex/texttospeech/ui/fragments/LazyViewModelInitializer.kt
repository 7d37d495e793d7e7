package com.belradex.texttospeech.ui.fragments

import com.google.android.gms.internal.measurement.b2
import com.google.android.gms.internal.measurement.u1_2
import app.projects.viewmodel.ProjectListViewModel
import app.projects.viewmodel.TtsSettingsViewModel

// Kind 0 resolves the activity's ProjectListViewModel, any other kind the fragment's own TtsSettingsViewModel.
class LazyViewModelInitializer(
    val owner: SelectVoiceFragment,
    val kind: Int,
) : () -> Any {

    /**
     * Kind 0 uses the activity's store, so it returns the same ProjectListViewModel the activity
     * and its other fragments get.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val activity = owner.requireActivity()
            val viewModelStore = activity.viewModelStore
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            val scope = u1_2.r(activity)
            b2.l(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
        }

        else -> {
            // This store belongs to the fragment, so the TtsSettingsViewModel is not shared with
            // the activity.
            val viewModelStore = owner.viewModelStore
            val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
            val scope = u1_2.r(owner)
            b2.l(TtsSettingsViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as TtsSettingsViewModel
        }
    }
}
