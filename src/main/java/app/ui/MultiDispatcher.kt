/*
 * Pads the view from its window insets when attached as an insets listener: kind 7 applies only
 * the left and right insets, and every other kind applies all four sides.
 */
package app.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

// Each instance serves exactly one callback, chosen by kind.
class MultiDispatcher(val kind: Int) :
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, f0: WindowInsetsCompat): WindowInsetsCompat =
        when (kind) {
            7 -> {
                val barInsets = f0.getInsets(7)
                // Top and bottom padding are forced to zero, overwriting any earlier padding on
                // those sides.
                view.setPadding(barInsets.left, 0, barInsets.right, 0)
                // The insets are returned unchanged rather than consumed.
                f0
            }
            else -> {
                val barInsets = f0.getInsets(7)
                view.setPadding(barInsets.left, barInsets.top, barInsets.right, barInsets.bottom)
                f0
            }
        }
}
