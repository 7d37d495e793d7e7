package com.belradex.texttospeech.ui.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.DownloadsExport
import java.io.File

// Copies the project's audio to Downloads off the main thread and closes the sheet when it succeeds.
suspend fun LoadingFragment.saveToDownloads(projectItem: ProjectSheetFragment) {
    val saved = withContext(Dispatchers.IO) {
        DownloadsExport.copyToDownloads(projectItem.requireContext(), File(projectItem.project.filePath))
    }
    // A failed copy leaves the sheet open and reports nothing.
    if (saved) {
        hideLoading()
        projectItem.dismiss()
    }
}
