package app.base

import I4.l_2
import P.L0_2
import P.L_2
import android.os.Bundle
import android.view.View
import androidx.fragment.app.a_2
import app.ui.MultiDispatcher
import c.p_2
import h.j

/**
 * Subclasses supply the binding and the setup, and onCreate calls them in a fixed order.
 */
abstract class BaseBindingActivity : j() {

    lateinit var binding: F0.a_2

    abstract fun createBinding(): F0.a_2
    abstract fun initMain()

    fun addFragment(
        containerId: Int,
        fragment: androidx.fragment.app.p_2,
        replace: Boolean = false,
        addToBackStack: Boolean = true
    ) {
        // The tag is the simple class name, so two fragments of the same class share one tag and
        // one back-stack entry name.
        val tag = fragment.javaClass.simpleName
        val fragmentExists = supportFragmentManager.F(tag) != null

        a_2(supportFragmentManager).apply {
            if (replace) {
                i(containerId, fragment, tag)
            } else {
                f(containerId, fragment, tag, 1)
            }

            // A back-stack entry is pushed only when no fragment with this tag was found before
            // the transaction, so re-adding a fragment of the same class pushes no second entry.
            if (addToBackStack && !fragmentExists) {
                c(tag)
            }
            e(false)
        }
    }

    fun setDecorView(view: View? = null) {
        val targetView = view ?: binding.h()
        L_2.u(targetView, MultiDispatcher(7))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        p_2.a(this)

        // binding must be assigned before setContentView and setDecorView, which both read it.
        // initMain runs last, after the window setup.
        binding = createBinding()
        setContentView(binding.h())
        setDecorView()
        applyEdgeToEdge()
        initMain()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied each time the window regains focus, not only once in onCreate.
        if (hasFocus) {
            applyEdgeToEdge()
        }
    }

    fun applyEdgeToEdge() {
        l_2.o(window, false)
        L0_2(window, window.decorView).a.apply {
            k(2)
            w()
        }
        l_2.o(window, false)
        L0_2(window, window.decorView).a.apply {
            k(2)
            w()
            v(true)
        }
    }
}
