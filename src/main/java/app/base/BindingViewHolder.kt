package app.base

import F0.a_2
import s0.c0_2

/**
 * Keeps its adapter so that d() calls bindItem on the adapter that created this holder.
 */
class BindingViewHolder(
    val adapter: DiffListAdapter,
    val binding: a_2
): c0_2(binding.h())
