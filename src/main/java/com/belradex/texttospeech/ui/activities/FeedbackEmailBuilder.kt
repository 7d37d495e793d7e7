/*
 * Builds a feedback message from the user's text, the selected problems and device details, then
 * hands it to an email app through the activity's result launcher. build suspends until the
 * problems flow yields its first list, so it must run in a coroutine. Only that first list is
 * used; later selection changes are not seen.
 */
package com.belradex.texttospeech.ui.activities

import android.content.Intent
import android.os.Build
import com.belradex.texttospeech.R
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
class FeedbackEmailBuilder(
    private val activity: FeedbackActivity,
    private val text: String

) {

    suspend fun build() {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val version = Build.VERSION.SDK_INT
        var problems: String
        val problemBuilder = StringBuilder()
        problemBuilder.append("--------------------------\n")
        // Only selected problems go between the two dashed rules, one per line. With none
        // selected, the block is just the two rules joined by a newline.
        activity.settingViewModel.problems.first().filter {
            it.isSelection
        }.forEach {
            problemBuilder.append(it.text)
            problemBuilder.append('\n')
        }
        problemBuilder.append("--------------------------")
        problems = problemBuilder.toString()
        var emails = mutableListOf("support@mail.example")
        var subject = activity.getString(R.string.feedback_email_subject, activity.getString(R.string.app_name))
        var modelCaption = activity.getString(R.string.feedback_model)
        val message =
            "$text\n\n$problems\n\n$modelCaption$manufacturer - $model\n${activity.getString(R.string.feedback_version)}$version"

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, emails.toTypedArray())
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
        }
        activity.activityResultLauncher.launch(intent)
    }
}
