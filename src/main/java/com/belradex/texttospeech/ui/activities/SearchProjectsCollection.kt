/*
 * Sends each projects-state emission to a SearchProjectsCollector; collect returns only when that
 * flow completes.
 */
package com.belradex.texttospeech.ui.activities

@Suppress("UNCHECKED_CAST")
class SearchProjectsCollection(
    private val activity: SearchActivity
) {

    suspend fun collect() {
        val projectsFlow = activity.viewModel.projectsState
        projectsFlow.collect(SearchProjectsCollector(activity))
    }
}
