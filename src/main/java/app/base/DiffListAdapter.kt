package app.base

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class DiffListAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<T> = ArrayList()
    /**
     * Set only in onCreateViewHolder(). Reading it before any holder has been created throws.
     */
    lateinit var context: Context

    final override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every holder comes from onCreateViewHolder(), so the cast holds. Each bind sets a new click listener on the
     * root view.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BindingViewHolder
        val item = items[position]

        holder.apply {
            bindItem(binding, item)
            binding.root.setOnClickListener(ItemClickListener())
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = createBinding(layoutInflater, parent)

        return BindingViewHolder(this, binding)
    }

    /**
     * items is replaced only here. The callback is asked whether old item x matches new item y.
     */
    fun submitList(newItems: List<T>) {
        // Old item x and new item y are compared through the subclass; the diff is taken before
        // items is replaced.
        val callback = object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areItemsTheSame(items[oldItemPosition], newItems[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areContentsTheSame(items[oldItemPosition], newItems[newItemPosition])
        }
        val diffResult = DiffUtil.calculateDiff(callback, true)

        // items is replaced first, so getItemCount() already returns the new size when updates
        // are dispatched.
        items.clear()
        items.addAll(newItems)

        diffResult.dispatchUpdatesTo(this)
    }

    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean
    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding
    abstract fun bindItem(binding: ViewBinding, item: T)
}

/**
 * Set on every row's root so that a tap between a row's own clickable views is taken by the row
 * and not passed to the view behind the list; the rows' actions sit on their own views.
 */
private class ItemClickListener : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}
