package com.belradex.texttospeech.ui.activities

import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.ui.fragments.ProjectSheetFragment

/**
 * Loads the project whose id is held in projectIdView and shows it in a bottom sheet tagged
 * "more_bottom_sheet".
 */
class ShowMoreSheetJob(
    private val activity: TTSActivity,

    ) {

    suspend fun run() {

        val projectListVM = activity.listViewModel

        val settingsVM = activity.getTtsViewModel()

        val projectId = settingsVM.projectIdView.value
        val project: Project = projectListVM.store.projectDao.getProjectById(projectId)

        ProjectSheetFragment(project, 0).show(activity.supportFragmentManager, "more_bottom_sheet")
    }
}
