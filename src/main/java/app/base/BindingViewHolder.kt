package app.base

import androidx.viewbinding.ViewBinding as a_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as c0_2

/**
 * Keeps its adapter so that d() calls bindItem on the adapter that created this holder.
 */
class BindingViewHolder<T : Any>(
    val adapter: DiffListAdapter<T>,
    val binding: a_2
): c0_2(binding.root)
