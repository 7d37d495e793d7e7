/*
 * Shows or hides the filter panel together with its divider: kind 0 toggles the panel, and any
 * other kind hides both.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.View
import app.binding.GalleryPageBinding

class FilterToggleListener(
    val binding: GalleryPageBinding,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val headerVisible = binding.clFilter.visibility == View.VISIBLE
                binding.clFilter.visibility = if (headerVisible) View.INVISIBLE else View.VISIBLE
                // The divider follows the panel's new state. Hiding sets the divider to GONE but
                // the panel to INVISIBLE, so only the panel keeps its layout space.
                val dividerVisibility = if (binding.clFilter.visibility != View.VISIBLE) View.GONE else View.VISIBLE
                binding.dividerView.visibility = dividerVisibility
            }

            else -> {
                binding.clFilter.visibility = View.INVISIBLE
                binding.dividerView.visibility = View.GONE
            }
        }
    }
}
