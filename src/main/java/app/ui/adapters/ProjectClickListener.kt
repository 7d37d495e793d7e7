package app.ui.adapters

import android.view.View
import com.belradex.texttospeech.data.models.Project

/**
 * Click on a project row: kind 0 is the row itself, any other kind its menu button. The adapter's
 * host must be the ProjectListHost that hosts the list.
 */
class ProjectClickListener(
    val adapter: ItemAdapter,
    val project: Project,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val host = adapter.host as ProjectListHost
        when (kind) {
            0 -> host.openProject(project)
            else -> host.showMoreOptions(project)
        }
    }
}
