/*
 * Supplies SplashScreenActivity's binding and settings view model on demand. On the binding path
 * it fails fast with the name of the first missing child rather than returning a partial binding.
 */
package com.belradex.texttospeech.ui.activities

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.SingleRootBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.projects.viewmodel.SettingViewModel

/**
 * Kind 0 builds the splash view binding; any other kind resolves SettingViewModel through Koin.
 */
@OptIn(KoinInternalApi::class)
class SplashScreenLazyProvider(
    private val activity: SplashScreenActivity,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Inflates the splash layout and verifies its required child views
                val view = activity.layoutInflater.inflate(2131492897, null, false)
                // id always holds the child currently being checked, so when a lookup fails, the
                // exception below names that first missing view.
                var id = 2131296401
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296401) != null) {
                    // The root itself is cast to ConstraintLayout and becomes the binding's only
                    // root. A root of a different type throws ClassCastException instead of the
                    // missing-view error.
                    val layout = view as ConstraintLayout
                    id = 2131296483
                    if (ViewBindings.findChildViewById<CardView>(view, 2131296483) != null) {
                        id = 2131296618
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296618) != null) {
                            return SingleRootBinding(layout)
                        }
                    }
                }
                // This is reached only when one of the three lookups returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // The view model lives in the activity's ViewModelStore, so repeated invocations
                // get the stored instance rather than a new one.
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
