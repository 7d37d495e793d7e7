/*
 * Pushes each emitted project list into the fragment's adapter. The empty-state icon and title are
 * shown only when the list is empty.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.View
import com.belradex.texttospeech.data.models.Project
import app.binding.GalleryPageBinding
import kotlinx.coroutines.flow.FlowCollector

class ProjectListCollector(
    val owner: ProjectListFragment,
    val binding: GalleryPageBinding,
) : FlowCollector<List<Project>> {

    override suspend fun emit(value: List<Project>) {
        owner.adapter.submitList(value)
        // The empty-state views show only when there are no projects
        if (value.isNotEmpty()) {
            // Using INVISIBLE rather than GONE keeps these views' space in the layout while they
            // are hidden.
            binding.iconImage.visibility = View.INVISIBLE
            binding.titleText.visibility = View.INVISIBLE
            return
        }
        binding.iconImage.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE
    }
}
