/*
 * Supplies the values behind the confirmation dialog's lazy view models. Each one is resolved
 * through Koin from a chosen view-model store, its default creation extras and the matching Koin
 * scope.
 */
package com.belradex.texttospeech.ui.fragments

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.projects.viewmodel.ProjectListViewModel
import app.projects.viewmodel.TtsSettingsViewModel

// Kind 0 resolves the activity's ProjectListViewModel, any other kind the fragment's own TtsSettingsViewModel.
@OptIn(KoinInternalApi::class)
class LazyViewModelInitializer(
    val owner: SelectVoiceFragment,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            // Resolving from the activity's store gives one shared instance to every owner that
            // resolves it from that store. requireActivity throws if the dialog is detached when
            // the lazy is first read.
            val activity = owner.requireActivity()
            val viewModelStore = activity.viewModelStore
            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
            val scope = activity.getKoinScope()
            resolveViewModel(ProjectListViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope) as ProjectListViewModel
        }

        else -> {
            val viewModelStore = owner.viewModelStore
            val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
            val scope = owner.getKoinScope()
            resolveViewModel(TtsSettingsViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope) as TtsSettingsViewModel
        }
    }
}
