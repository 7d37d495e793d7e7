/*
 * Feeds every problems-list emission from the settings view model to a FeedbackProblemsCollector;
 * collect returns only when that flow completes.
 */
package com.belradex.texttospeech.ui.activities

import app.binding.SearchPanelBinding

@Suppress("UNCHECKED_CAST")
class FeedbackProblemsCollection(
    private val activity: FeedbackActivity,
    private val binding: SearchPanelBinding
) {

    suspend fun collect() {
        val problemsFlow = activity.settingViewModel.problems
        problemsFlow.collect(FeedbackProblemsCollector(activity, binding))
    }
}
