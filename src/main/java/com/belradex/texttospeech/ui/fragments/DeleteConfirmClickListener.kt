/*
 * Handles the two buttons of the delete-confirmation dialog. Kind 0 only closes it. Any other kind
 * starts removal of the dialog's project in the list view model's scope. Outside the main and
 * search screens it also resets the shared settings and finishes the activity before closing.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.View
import androidx.lifecycle.viewModelScope
import com.belradex.texttospeech.data.models.Project
import com.belradex.texttospeech.ui.activities.MainActivity
import com.belradex.texttospeech.ui.activities.SearchActivity
import kotlinx.coroutines.launch
import app.projects.viewmodel.ProjectListViewModel
import app.projects.viewmodel.RemoveProjectTask
import app.projects.viewmodel.TtsSettingsViewModel

class DeleteConfirmClickListener(
    val owner: SelectVoiceFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.dismiss()

            else -> {
                // These casts hold only for a dialog built from a Project, whose payload and extra
                // are lazies of the two view models.
                val projectListViewModel = (owner.payload as Lazy<*>).value as ProjectListViewModel
                val project = owner.subject as Project
                projectListViewModel.viewModelScope.launch { RemoveProjectTask(project, projectListViewModel).execute() }
                if (owner.requireActivity() !is MainActivity && owner.requireActivity() !is SearchActivity) {
                    val settings = (owner.extra as Lazy<*>).value as TtsSettingsViewModel
                    settings.projectId.value = 0L
                    settings.text.value = ""
                    settings.filePath.value = ""
                    owner.requireActivity().finish()
                }
                owner.dismiss()
            }
        }
    }
}
