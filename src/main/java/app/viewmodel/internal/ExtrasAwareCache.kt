package app.viewmodel.internal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import d5.a_2
import kotlin.reflect.KClass

/**
 *  Parameter holder that hands out a [SavedStateHandle] built from the creation extras.
 */
class ExtrasAwareCache(initializer: (() -> a_2)?, private val extras: CreationExtras): a_2(
    initializer?.invoke()?.a?.let { keyHolders ->
        keyHolders.toMutableList()
    } ?: mutableListOf()
) {
    // Each SavedStateHandle request builds a new handle from the extras. All other classes use the
    // base lookup.
    override fun a(modelClass: KClass<*>): Any? {
        return if(modelClass == SavedStateHandle::class)
            extras.createSavedStateHandle()
        else super.a(modelClass)
    }

    // Looks the value up in the base holder, without the SavedStateHandle case.
    fun parentLookup(modelClass: KClass<*>): Any? = super.a(modelClass)
}
