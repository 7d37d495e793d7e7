/*
 * Click handler for SubscriptionFragment whose action number picks the response. Action 0 pops the
 * activity's back stack immediately. Action 1 starts a purchase of the fragment's selected plan
 * and offer token through its billingManager. Action 2, or any other value, opens the same policy
 * page in a viewing activity.
 */
package com.belradex.texttospeech.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.View

class FragmentActionListener(
    val fragment: SubscriptionFragment, val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.requireActivity().supportFragmentManager.popBackStackImmediate()
            1 -> {
                // Nothing happens when no plan has been selected yet.
                fragment.selectedPlan?.let { selectedPlan ->
                    fragment.billingManager.launchPurchase(
                        selectedPlan,
                        fragment.selectedOfferToken
                    )
                }
            }

            2 -> fragment.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.policy.example/privacy_policy.html")
                )
            )

            else -> fragment.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.policy.example/privacy_policy.html")
                )
            )
        }
    }
}
