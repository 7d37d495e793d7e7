package app.startup

import app.collections.ListFactory
import app.config.KoinAppConfig
import app.context.ContextModuleFactory
import app.definitions.DefinitionHolder
import app.flags.StartupFlags
import app.functions.ActionCallback
import app.logging.LogPrinter
import app.modules.coreModule
import app.modules.featureModule
import app.registry.DefinitionRegistry
import app.results.Done
import com.google.android.gms.internal.measurement.D1_2
import com.belradex.texttospeech.ads.MyApplication
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Callback shared by two unrelated jobs. caseIndex fixes what target and input must be, and a
 * mismatch throws ClassCastException.
 */
class KoinStarter(
    val target: Any,
    val caseIndex: Int,
) : ActionCallback {
    override operator fun invoke(input: Any?): Any? {
        when (caseIndex) {
            // Body of startKoin { }: declares the Android context, then loads the app modules.
            0 -> {
                val config = input as KoinAppConfig
                val application = target as MyApplication
                val holder = config.holder
                val logger = holder.logger as LogPrinter
                if (logger.isLoggable(2)) {
                    LogPrinter.print(2, "[init] declare Android Context")
                }
                val contextFactory = ContextModuleFactory(application, 0)
                val defReg = DefinitionRegistry(false)
                contextFactory.invoke(defReg)
                // The Android context definitions load first, with override allowed. The app
                // modules that follow load under config.allowOverride.
                holder.loadModules(D1_2.j(defReg), true)
                val modules = ListFactory.create(
                    arrayOf(
                        coreModule,
                        featureModule,
                    )
                )
                val allowOverride = config.allowOverride
                // Time the module loading only when it will be logged.
                if (logger.isLoggable(2)) {
                    val start = System.nanoTime()
                    holder.loadModules(modules, allowOverride)
                    // Converts nanoseconds to milliseconds as a Double, e.g. 2,500,000 ns / 1E06 =
                    // 2.5 ms.
                    val duration = (System.nanoTime() - start) / 1E06
                    LogPrinter.print(
                        2,
                        "loaded " + ((holder.store as DefinitionHolder).store as ConcurrentHashMap<*, *>).size +
                            " definitions in " + duration + " ms"
                    )
                } else {
                    holder.loadModules(modules, allowOverride)
                }
            }
            // Marks the flags object on an IOException.
            else -> {
                // Throws ClassCastException, before the flag is set, if input is not an
                // IOException.
                input as IOException
                (target as StartupFlags).hasError = true
            }
        }
        // Both cases return the same Done value, so callers get no data back.
        return Done
    }
}
