/*
 * Lazily resolves TTSActivity's three view models through Koin, each from the activity's
 * ViewModelStore, its default creation extras and the activity's Koin scope. The three branches
 * differ only in the class they request.
 */
package com.belradex.texttospeech.ui.activities

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.ProjectListViewModel
import app.projects.viewmodel.TtsSettingsViewModel

/**
 * Kind 0 resolves ProjectListViewModel, 1 TtsSettingsViewModel, and any other kind
 * SettingViewModel.
 */
@OptIn(KoinInternalApi::class)
class TTSViewModelProvider(
    private val activity: TTSActivity,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The store belongs to the activity, so a second invocation returns the stored
                // ProjectListViewModel, which survives configuration changes until the activity
                // finishes for good.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                return resolveViewModel(
                    ProjectListViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
            1 -> {
                // TtsSettingsViewModel shares the store with the other two, keyed by class, so the
                // three instances do not replace one another.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                return resolveViewModel(
                    TtsSettingsViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
            else -> {
                // Any kind other than 0 and 1, including negatives, falls here and yields
                // SettingViewModel.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                return resolveViewModel(
                    SettingViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
        }
    }
}
