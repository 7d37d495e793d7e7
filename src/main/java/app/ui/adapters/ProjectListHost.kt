package app.ui.adapters

import com.belradex.texttospeech.data.models.Project

/**
 * Host of a project list (ItemAdapter kind 3): a row tap opens the project, its menu button shows
 * the project sheet.
 */
interface ProjectListHost {
    fun openProject(item: Project)
    fun showMoreOptions(item: Project)
}
