package com.belradex.texttospeech.ui.fragments

import com.belradex.texttospeech.data.models.Sort

class FilterSortsBySubtitle(
    val fragment: ProjectListFragment,
    val sort: Sort
) {

    fun run() {
        val clicked = sort.subtitle

        // Selects every sort whose subtitle equals the clicked one and clears the rest, then
        // reloads projects with the new sort.
        fragment.viewModel.sorts.value =
            fragment.viewModel.sorts.value.map {
                it.copy(isSelected = it.subtitle == clicked)
            }

        fragment.viewModel.loadSortedProjects()
    }
}
