/*
 * Wraps Koin view-model resolution in a no-argument function, and the index fixed at construction
 * picks which view model type it yields. Each call resolves against the activity's ViewModelStore,
 * its default creation extras and the activity's Koin scope through the two private helpers.
 */
package com.belradex.texttospeech.ui.activities

import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.TtsSettingsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
@OptIn(KoinInternalApi::class)
class MainViewModelFactory(
    private val activity: MainActivity,
    private val index: Int
): () -> Any {

    /**
     * Index 0 selects TtsSettingsViewModel; every other index, negatives included, selects
     * SettingViewModel.
     */
    override fun invoke(): Any {
        return when(index) {
            // Both branches pass the same store, extras and scope; only the requested class
            // differs.
            0 -> KoinViewModels.viewModelOf(TtsSettingsViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras,KoinScopes.scopeOf(activity))
            else-> KoinViewModels.viewModelOf(SettingViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras,KoinScopes.scopeOf(activity))
        }
    }

    // Forwards to Koin's resolveViewModel with the activity's store, extras and scope.
    private object KoinViewModels {
        /**
         * The result is typed as T here, but invoke returns it as Any, so callers must cast it
         * back to the view model type they expect.
         */
        fun <T : ViewModel> viewModelOf(vmClass: KClass<T>, store: ViewModelStore, extras: CreationExtras, scope: Scope): T =
            resolveViewModel(vmClass, store, extras = extras, scope = scope)
    }

    // Forwards to Koin's getKoinScope for the activity.
    private object KoinScopes {
        fun scopeOf(activity: MainActivity): Scope = activity.getKoinScope()
    }
}
