/*
 * Runs one of two deferred steps when called as a function with no arguments and returns its
 * result.
 */
package app.viewmodel.internal

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * Deferred action; [kind] selects what is done with [receiver] and [argument].
 */
@OptIn(KoinInternalApi::class)
class ViewModelInitAction(
    private val kind: Int,
    private val receiver: Any,
    private val argument: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 looks the class up in the base parameters, skipping the SavedStateHandle
            // case; any other kind puts argument at the front of the scope's thread-local
            // parameter stack, if one exists, and returns Unit.
            0 -> (receiver as ExtrasAwareCache).parentLookup(argument as KClass<*>)
            else -> {
                (receiver as Scope)._parameterStackLocal.get()?.addFirst(argument as org.koin.core.parameter.ParametersHolder)
                Unit
            }
        }
    }
}
