package app.viewmodel.internal

import a5.c_2
import g5.b_2
import p2.e_2
import kotlin.reflect.KClass

/**
 * Deferred action; [kind] selects what is done with [receiver] and [argument].
 */
class ViewModelInitAction(
    private val kind: Int,
    private val receiver: Any,
    private val argument: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (receiver as ExtrasAwareCache).parentLookup(argument as KClass<*>)
            1 -> {
                val target = receiver as c_2
                // Computed only while b is null, so later invokes keep the first result.
                if (target.b == null) target.b = target.a(argument as e_2)
                Unit
            }
            else -> {
                (receiver as b_2).d.addFirst(argument as d5.a_2)
                Unit
            }
        }
    }
}
