/*
 * Pushes each projects list to the adapter and mirrors it into activity.projects.
 */
package com.belradex.texttospeech.ui.activities

import com.belradex.texttospeech.data.models.Project
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class SearchProjectsCollector(
    private val activity: SearchActivity
) : FlowCollector<List<Project>> {

    override suspend fun emit(value: List<Project>) {
        activity.projectAdapter.submitList(value)
        // Clearing first keeps the mirror equal to the latest emission instead of appending to
        // earlier lists.
        activity.projects.clear()
        activity.projects.addAll(value)
    }
}
