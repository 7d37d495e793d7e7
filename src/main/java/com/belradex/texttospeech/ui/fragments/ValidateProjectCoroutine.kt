package com.belradex.texttospeech.ui.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.DownloadsExport
import java.io.File

// Runs the project check off the main thread and closes the sheet when it succeeds.
suspend fun TextFragment.validateProject(projectItem: ProjectSheetFragment) {
    val valid = withContext(Dispatchers.IO) {
        DownloadsExport.copyToDownloads(projectItem.requireContext(), File(projectItem.project.filePath))
    }
    // An invalid project leaves the sheet open and reports nothing.
    if (valid) {
        hideLoading()
        projectItem.dismiss()
    }
}
