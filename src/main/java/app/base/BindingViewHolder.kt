package app.base

import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps its adapter so that onBindViewHolder calls bindItem on the adapter that created this holder.
 */
class BindingViewHolder(
    val adapter: DiffListAdapter<*>,
    val binding: ViewBinding
): RecyclerView.ViewHolder(binding.root)
