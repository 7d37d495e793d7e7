package app.startup

import android.app.Application
import android.content.Context
import app.modules.coreModule
import app.modules.featureModule
import com.belradex.texttospeech.ads.MyApplication
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * Callback shared by two unrelated jobs. caseIndex fixes what target and input must be, and a
 * mismatch throws ClassCastException.
 */
@OptIn(KoinInternalApi::class)
class KoinStarter(
    val target: Any,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? {
        when (caseIndex) {
            // Body of startKoin { }: declares the Android context, then loads the app modules.
            0 -> {
                val config = input as KoinApplication
                val application = target as MyApplication
                val holder = config.koin
                val logger = holder.logger as Logger
                if (logger.isAt(Level.INFO)) {
                    logger.info("[init] declare Android Context")
                }
                // androidContext(): the application is the Context and the Application of the graph.
                val contextFactory: Module.() -> kotlin.Unit = {
                    single { application } binds arrayOf(Context::class, Application::class)
                }
                val androidModule = Module(false)
                contextFactory.invoke(androidModule)
                // The Android context definitions load first, with override allowed. The app
                // modules that follow load under config.allowOverride.
                holder.loadModules(listOf(androidModule), true)
                val modules = listOf(
                        coreModule,
                        featureModule,
                )
                // KoinApplication's default; nothing in the app turns overriding off.
                val allowOverride = true
                // Time the module loading only when it will be logged.
                if (logger.isAt(Level.INFO)) {
                    val start = System.nanoTime()
                    holder.loadModules(modules, allowOverride)
                    // Converts nanoseconds to milliseconds as a Double, e.g. 2,500,000 ns / 1E06 =
                    // 2.5 ms.
                    val duration = (System.nanoTime() - start) / 1E06
                    logger.info(
                        "loaded " + holder.instanceRegistry.size() +
                            " definitions in " + duration + " ms"
                    )
                } else {
                    holder.loadModules(modules, allowOverride)
                }
            }
        }
        // Both cases return the same Unit value, so callers get no data back.
        return Unit
    }
}
