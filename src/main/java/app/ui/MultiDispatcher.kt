package app.ui

import registry.Entry
import registry.Receiver
import registry.RegistryAction

import insets.InsetsListener
import insets.InsetsSnapshot

import shared.SharedCallback

import android.content.Context
import android.view.View

import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.gson.internal.g_2
import com.google.gson.internal.n_2
import com.belradex.texttospeech.ui.activities.SplashScreenActivity
import components.InstanceContainer
import components.InstanceFactory
import results.OperationResult
import platform.PlatformCallback

// Each instance serves exactly one callback, chosen by kind.
class MultiDispatcher(val kind: Int) :
    InstanceFactory,
    RegistryAction,
    InsetsListener,
    SharedCallback,
    n_2,
    UiCallback,
    PlatformCallback {

    /**
     * Only kinds 22 to 24 pick a specific call; all others reach FirebaseCommonRegistrar.a.
     */
    override fun extract(context: Context): String =
        when (kind) {
            24 -> FirebaseCommonRegistrar.d(context)
            23 -> FirebaseCommonRegistrar.b(context)
            22 -> FirebaseCommonRegistrar.c(context)
            else -> FirebaseCommonRegistrar.a(context)
        }

    /**
     * Kind 0 builds through Registrar. Unlisted kinds fall to ExecutorsRegistrar.a rather than
     * failing.
     */
    override fun create(container: InstanceContainer): Any =
        when (kind) {
            0 -> Registrar.build(container)
            28 -> ExecutorsRegistrar.e(container)
            27 -> ExecutorsRegistrar.g(container)
            else -> ExecutorsRegistrar.a(container)
        }

    override fun e(): Any =
        when (kind) {
            19 -> g_2.d()
            18 -> g_2.e()
            17 -> g_2.m()
            16 -> g_2.b()
            15 -> g_2.n()
            14 -> g_2.k()
            13 -> g_2.f()
            12 -> g_2.c()
            else -> g_2.a()
        }

    override fun perform(receiver: Receiver, entry: Entry) {
        // Kinds 2 and 3 call the receiver directly and 4 and 5 go through static helpers. Any
        // other kind, even one meant for another method, ends in applyFallback.
        when (kind) {
            2 -> receiver.receive(entry)
            3 -> receiver.release(entry)
            4 -> RegistryAction.applyPrimary(receiver, entry)
            5 -> RegistryAction.applySecondary(receiver, entry)
            else -> RegistryAction.applyFallback(receiver, entry)
        }
    }

    override fun onInsets(view: View, f0: InsetsSnapshot): InsetsSnapshot =
        when (kind) {
            // Kind 7 pads only left and right and zeroes top and bottom; every other kind pads all
            // four sides from the same insets.
            7 -> {
                val typeMask = f0.impl.getInsets(7)
                view.setPadding(typeMask.left, 0, typeMask.right, 0)
                // The snapshot comes back as received, so padding is the only effect.
                f0
            }
            else -> {
                val typeMask = SplashScreenActivity.flagCheck
                val typeMask1 = f0.impl.getInsets(7)
                view.setPadding(typeMask1.left, typeMask1.top, typeMask1.right, typeMask1.bottom)
                f0
            }
        }

    companion object {
        // Only the non-null contract on the result is enforced.
        @JvmStatic
        fun checkResult(result: OperationResult) {
        }
    }
}
