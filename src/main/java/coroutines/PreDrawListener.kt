package coroutines

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.ViewTreeObserver
import android.widget.TextView
import com.google.android.material.color.MaterialColors

/**
 * Paints a title with a left-to-right gradient, from its text colour to the theme's primary colour,
 * once its text has been measured; runs for the first draw only.
 */
class PreDrawListener(private val textView: TextView) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        textView.viewTreeObserver.removeOnPreDrawListener(this)
        val width = textView.paint.measureText(textView.text.toString())
        if (width > 0f) {
            val start = textView.currentTextColor
            val end = MaterialColors.getColor(textView, androidx.appcompat.R.attr.colorPrimary, start)
            textView.paint.shader = LinearGradient(0f, 0f, width, 0f, start, end, Shader.TileMode.CLAMP)
            textView.invalidate()
        }
        return true
    }
}
