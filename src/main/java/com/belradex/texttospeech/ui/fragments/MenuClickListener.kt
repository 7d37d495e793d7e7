/*
 * Maps the settings menu's type codes to actions: 0 offers the subscription, 1 opens the privacy
 * policy, 2 opens the premium screen or the subscription, 3 opens feedback, 4 shows the rating
 * sheet, 5 shares the app, and any other code opens the publisher's store search. Codes 0 and 2
 * both read the premium flag at click time from the activity-scoped SettingViewModel. When the
 * user is not premium, both add SubscriptionFragment over the activity's R.id.main container.
 */
package com.belradex.texttospeech.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.belradex.texttospeech.R
import com.belradex.texttospeech.ui.activities.FeedbackActivity
import com.belradex.texttospeech.ui.activities.PremiumActivity

class SettingsActionListener(val fragment: SettingsFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            1 -> {
                val privacyPolicyUrl = Uri.parse("https://examplestudio.example/privacy_policy.html")
                val intent = Intent(Intent.ACTION_VIEW, privacyPolicyUrl)
                fragment.startActivity(intent)
            }
            3 -> {
                fragment.startActivity(Intent(fragment.requireContext(), FeedbackActivity::class.java))
            }
            2 -> {
                // Reading .value on the Lazy creates the view model on first use; isPremium is
                // checked once, as a snapshot.
                if (fragment.settingViewModelLazy.value.isPremium.value) {
                    fragment.startActivity(Intent(fragment.requireContext(), PremiumActivity::class.java))
                } else {
                    // add keeps the settings screen underneath, and the back-stack entry lets Back
                    // remove the subscription screen.
                    val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                        .add(R.id.main, SubscriptionFragment(), null)
                        .addToBackStack(null)
                    transaction.commit()
                }
            }
            // Same subscription overlay as case 2, but a premium user gets a toast here instead of
            // the premium screen.
            0 -> {
                if (fragment.settingViewModelLazy.value.isPremium.value) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.already_premium_message),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                        .add(R.id.main, SubscriptionFragment(), null)
                        .addToBackStack(null)
                    transaction.commit()
                }
            }
            // Shown through childFragmentManager, so the rating sheet belongs to this fragment
            // rather than to the activity.
            4 -> RatingFragment().show(fragment.childFragmentManager, "rate_bottom_sheet")
            5 -> {
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        setType("text/plain")
                        putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.share_extra_subject))
                        val shareBody: String = fragment.getString(R.string.share_body)
                        // The shared text is the body, a newline, then the store listing URL built
                        // from this app's package name, then a blank line.
                        putExtra(Intent.EXTRA_TEXT, shareBody.plus("\n").plus("https://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName).plus("\n\n"))
                    }
                    fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.share_chooser_title)))
                } catch (e: Exception) {
                    // Failures only reach the stack trace; the user sees nothing.
                    e.printStackTrace()
                }
            }
            else -> {
                // Every unmatched type lands here. The search opens only in the Play Store app,
                // and its absence is caught below.
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setData(Uri.parse("https://play.google.com/store/search?q=pub:ExampleStudio"))
                        setPackage("com.android.vending")
                    }
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
