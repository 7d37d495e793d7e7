/*
 * Supplies the values behind the project list fragment's lazy view models: kind 0 gives
 * ProjectListViewModel and any other kind gives SettingViewModel. Each is resolved through Koin
 * with the activity's view-model store, default creation extras and Koin scope.
 */
package com.belradex.texttospeech.ui.fragments

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.ProjectListViewModel

// Both kinds resolve view models shared with the activity.
@OptIn(KoinInternalApi::class)
class ViewModelInitializer(
    val owner: ProjectListFragment,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // ProjectListViewModel is resolved the same way as in LazyViewModelInitializer
                // kind 0, so in the same activity both callers get one instance. requireActivity
                // throws if the fragment is detached when this runs.
                val activity = owner.requireActivity()
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                return resolveViewModel(ProjectListViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope) as ProjectListViewModel
            }

            else -> {
                val activity = owner.requireActivity()
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                return resolveViewModel(SettingViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope) as SettingViewModel
            }
        }
    }
}
