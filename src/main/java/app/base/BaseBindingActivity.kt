/*
 * Hosts a view-binding layout full screen: onCreate creates the binding through the subclass, sets
 * it as content, installs an insets listener and hides the system bars, then hands over to
 * initMain. The bars are hidden again each time the window regains focus, and addFragment puts
 * fragments into a container tagged by class name.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.MultiDispatcher

abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate before setDecorView and initMain; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var binding: VB

    abstract fun createBinding(): VB
    abstract fun initMain()

    fun addFragment(
        containerId: Int,
        fragment: Fragment,
        replace: Boolean = false,
        addToBackStack: Boolean = true
    ) {
        // The tag is the class's simple name, so every instance of one fragment class shares a
        // tag; a fragment already found under it only suppresses the back stack entry, while the
        // add or replace still happens.
        val tag = fragment.javaClass.simpleName
        val fragmentExists = supportFragmentManager.findFragmentByTag(tag) != null

        supportFragmentManager.beginTransaction().apply {
            if (replace) {
                replace(containerId, fragment, tag)
            } else {
                add(containerId, fragment, tag)
            }

            if (addToBackStack && !fragmentExists) {
                addToBackStack(tag)
            }
            commit()
        }
    }

    fun setDecorView(view: View? = null) {
        val targetView = view ?: binding.root
        ViewCompat.setOnApplyWindowInsetsListener(targetView, MultiDispatcher(7))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = createBinding()
        setContentView(binding.root)
        // Runs after binding is assigned, since setDecorView with no argument reads binding.root.
        setDecorView()
        applyEdgeToEdge()
        initMain()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // With the transient-by-swipe behaviour the bars can come back, so regaining focus hides
        // them again.
        if (hasFocus) {
            applyEdgeToEdge()
        }
    }

    fun applyEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
            isAppearanceLightStatusBars = true
        }
    }
}
