package com.belradex.texttospeech.ui.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the project check off the main thread and closes the sheet when it succeeds.
suspend fun TextFragment.validateProject(projectItem: ProjectItemBinder) {
    val valid = withContext(Dispatchers.IO) {
        AudioUtils.isProjectValid(projectItem.project)
    }
    // An invalid project leaves the sheet open and reports nothing.
    if (valid) {
        onProjectValidated()
        projectItem.dismiss()
    }
}
