/*
 * Adds spacing to items in a RecyclerView laid out by a FlexboxLayoutManager. Every item gets
 * bottom spacing, and gets right spacing too unless it starts a new flex line.
 */
package app.ui.adapters

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State

class FlexboxSpacingDecoration(val spacing: Int) : ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: State
    ) {
        // With any other layout manager the offsets are left as they are. This check also guards
        // the LayoutParams cast below, which holds only for Flexbox children.
        if (parent.layoutManager !is FlexboxLayoutManager) return

        val lp = view.layoutParams as FlexboxLayoutManager.LayoutParams

        if (lp.isWrapBefore) {
            // An item that starts a new flex line gets no right spacing
            outRect.bottom = spacing
            outRect.right = 0
        } else {
            outRect.bottom = spacing
            outRect.right = spacing
        }
    }
}
