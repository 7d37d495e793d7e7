/*
 * Shows each emitted problems list in the activity's adapter and enables the search input only
 * while at least one problem is selected.
 */
package com.belradex.texttospeech.ui.activities

import app.binding.SearchPanelBinding
import com.belradex.texttospeech.data.models.Problem
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class FeedbackProblemsCollector(
    private val activity: FeedbackActivity,
    private val binding: SearchPanelBinding,

) : FlowCollector<List<Problem>> {

    override suspend fun emit(value: List<Problem>) {
        activity.adapter.submitList(value)
        val selected = value.any { it.isSelection }
        if (selected) {
            binding.searchInput.setEnabled(true)
        } else {
            // Clearing before disabling means that deselecting every problem leaves no old text in
            // the locked field.
            binding.searchInput.text?.clear()
            binding.searchInput.setEnabled(false)
        }
    }
}
