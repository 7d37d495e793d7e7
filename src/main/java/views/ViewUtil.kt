package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child lookup for hand-built bindings: the view with this id under root, or null. */
object ViewUtil {
    fun findChild(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)

    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)

    fun findChildView(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
