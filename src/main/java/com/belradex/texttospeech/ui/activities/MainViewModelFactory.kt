package com.belradex.texttospeech.ui.activities

import app.projects.viewmodel.FilterViewModel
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
     * FilterViewModel.
     */
    override fun invoke(): Any {
        return when(index) {
            0 -> b2.l(TtsSettingsViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras,u1_2.r(activity))
            else-> b2.l(FilterViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras,u1_2.r(activity))
        }
    }

    // Forwards to Koin's resolveViewModel with the activity's store, extras and scope.
    private object b2 {
        fun <T : ViewModel> l(vmClass: KClass<T>, store: ViewModelStore, extras: CreationExtras, scope: Scope): T =
            resolveViewModel(vmClass, store, extras = extras, scope = scope)
    }

    // Forwards to Koin's getKoinScope for the activity.
    private object u1_2 {
        fun r(activity: MainActivity): Scope = activity.getKoinScope()
    }
}
