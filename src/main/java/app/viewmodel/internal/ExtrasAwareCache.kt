package app.viewmodel.internal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

/**
 *  Parameter holder that hands out a [SavedStateHandle] built from the creation extras.
 */
class ExtrasAwareCache(initializer: (() -> ParametersHolder)?, private val extras: CreationExtras): ParametersHolder(
    initializer?.invoke()?.values?.let { keyHolders ->
        keyHolders.toMutableList()
    } ?: mutableListOf()
) {
    // Each SavedStateHandle request builds a new handle from the extras. All other classes use the
    // base lookup.
    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(modelClass: KClass<*>): T? {
        return if(modelClass == SavedStateHandle::class)
            extras.createSavedStateHandle() as T
        else super.getOrNull(modelClass)
    }

    // Looks the value up in the base holder, without the SavedStateHandle case.
    fun parentLookup(modelClass: KClass<*>): Any? = super.getOrNull(modelClass)
}
