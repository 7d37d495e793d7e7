package viewlookup

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child lookup for hand-built bindings: the view with this id under root, or null. */
object ViewFinder {
    fun <T : View> findChildView(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)
}
