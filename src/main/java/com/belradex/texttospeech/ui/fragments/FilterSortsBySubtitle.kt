/*
 * Applies a tapped sort: marks only the sort with the same subtitle as selected, stores that
 * subtitle under the "sort" preference key, then asks the view model to reload the projects in
 * that order.
 */
package com.belradex.texttospeech.ui.fragments

import app.data.PrefsStore
import com.belradex.texttospeech.data.models.Sort

class FilterSortsBySubtitle(
    val fragment: ProjectListFragment,
    val sort: Sort
) {

    fun run() {
        val clicked = sort.subtitle

        fragment.projectListViewModel.value.sorts.value =
            fragment.projectListViewModel.value.sorts.value.map {
                it.copy(isSelected = it.subtitle == clicked)
            }

        PrefsStore.getInstance(fragment.requireContext()).setString("sort", clicked)
        fragment.projectListViewModel.value.loadSortedProjects()
    }
}
