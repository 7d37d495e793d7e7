/*
 * Creates view models by asking a Koin scope for the class given at construction, not the class
 * the ViewModelProvider passes in.
 */
package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.internal.ExtrasAwareCache
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 *  Resolves view models from [scope], passing the creation extras along with the parameters.
 */
class ScopedViewModelFactory(
    private val modelClass: KClass<*>,
    private val scope: Scope,
    private val factory: org.koin.core.qualifier.Qualifier?,
    private val initializer: (() -> org.koin.core.parameter.ParametersHolder)?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // A new holder is built on each call, so the initializer runs again and each view model
        // gets a SavedStateHandle from these extras.
        val lazyStore = ExtrasAwareCache(initializer, extras)
        // The unchecked cast relies on the scope returning an instance of the requested type.
        return scope.get<Any>(this.modelClass, factory) { lazyStore } as T
    }
}
