/*
 * Handles the rating sheet's two buttons, chosen by type: 0 only dismisses, and any other value
 * acts on the fragment's current rating. A rating whose integer part is 5 opens the app's store
 * listing and shows a thank-you toast. Exactly zero shows a prompt and keeps the sheet open.
 * Anything else opens an email chooser prefilled with device details and the rating. Every path
 * except the zero case ends by dismissing the sheet, and launch failures are caught so that
 * dismissal still runs.
 */
package com.belradex.texttospeech.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import com.belradex.texttospeech.R

class ActionClickListener(val fragment: RatingFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.dismiss()
            else -> {
                var rating: Float

                // Read once, at click time. RatingFragment starts this at 5f, so pressing the
                // positive button without touching the bar takes the store branch.
                rating = fragment.rating
                when {
                    // toInt truncates, so 5.0 lands here, while 4.5 becomes 4 and falls through to
                    // the feedback branch.
                    rating.toInt() == 5 -> {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                setData(
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName)
                                )
                                // Pinning the Play Store package makes startActivity throw when
                                // that app is absent; the catch below absorbs that.
                                setPackage("com.android.vending")
                            }
                            fragment.startActivity(intent)
                        } catch (e: Exception) {
                            // The store app may be missing; the thank-you toast is shown anyway.
                        }
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.rating_toast_message),
                            Toast.LENGTH_SHORT
                        ).show()
                        fragment.dismiss()
                    }
                    // Only an exact 0F matches. Unlike the other two branches, this one does not
                    // dismiss.
                    rating == 0F -> Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.rating_toast_message_2),
                        Toast.LENGTH_SHORT
                    ).show()
                    else -> {
                        // The raw float text goes into the mail body, e.g. "3.5".
                        val ratingText = rating.toString()
                        // runCatching discards any failure while building or launching the mail
                        // intent, so the dismiss below still runs.
                        runCatching {
                            val model = Build.MODEL
                            val productName = Build.MANUFACTURER
                            val sdkVersion = Build.VERSION.SDK_INT
                            // ACTION_SENDTO with mailto data limits the targets to email apps.
                            val intent = Intent(Intent.ACTION_SENDTO).apply {
                                val uriText =
                                    "mailto:".plus("")
                                val uri = Uri.parse(uriText)
                                setData(uri)
                                putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@examplestudio.example"))
                                putExtra(
                                    Intent.EXTRA_SUBJECT, fragment.resources.getString(
                                        R.string.subject_app_rating,
                                        fragment.getString(R.string.app_name)
                                    )
                                )
                                // The body is the product label, manufacturer, " - ", model, then
                                // a newline, the OS label and the SDK level, then a blank line and
                                // the rating.
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    fragment.getString(R.string.product_name)
                                        .plus(productName)
                                        .plus(" - ")
                                        .plus(model)
                                        .plus("\n")
                                        .plus(fragment.getString(R.string.os_version))
                                        .plus(sdkVersion)
                                        .plus("\n\n")
                                        .plus(ratingText)
                                )
                            }
                            // Wrapping the intent in a chooser lets the user pick among the mail
                            // apps that match.
                            fragment.startActivity(
                                Intent.createChooser(
                                    intent,
                                    fragment.getString(
                                        R.string.rating_feedback_action
                                    )
                                )
                            )
                        }
                        // Reached whether or not the feedback mail could be launched.
                        fragment.dismiss()
                    }
                }
            }
        }
    }
}
