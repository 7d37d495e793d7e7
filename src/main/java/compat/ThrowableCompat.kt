/*
 * Finds Throwable's public addSuppressed(Throwable) by reflection once, when the companion
 * initialises, and exposes it as a static field.
 */
package compat

import java.lang.reflect.Method

abstract class ThrowableCompat {

    companion object {

        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Stays null when no single-parameter addSuppressed taking a Throwable exists, so
            // callers must check before invoking it.
            addSuppressedMethod = methods.find { method ->
                method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // getSuppressed is looked up but not stored.
            methods.find { method -> method.name == "getSuppressed" }
        }

    }
}
