/*
 * Holds a row's binding together with the adapter that binds items into it.
 */
package app.base

import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class BindingViewHolder<T : Any>(
    val adapter: DiffListAdapter<T>,
    val binding: ViewBinding
): ViewHolder(binding.root)
