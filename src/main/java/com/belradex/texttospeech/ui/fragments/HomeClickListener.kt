/*
 * Handles home-screen clicks by a code fixed at construction. Code 0 starts MainActivity, codes 1
 * and 2 open a web page through an ACTION_VIEW intent, and any other code starts a purchase with
 * the fragment's selected plan and offer token.
 */
package com.belradex.texttospeech.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belradex.texttospeech.ui.activities.MainActivity

class HomeClickListener(private val fragment: HomeFragment,val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.startActivity(Intent(fragment.requireContext(), MainActivity::class.java))
            }
            1 -> {
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy_policy.html"))
                )
            }
            2 -> {
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy_policy.html"))
                )
            }
            else -> {
                // Does nothing until a plan has been selected; the offer token may still be null
                // and is passed on as it is.
                fragment.selectedPlan?.let { plan ->
                    fragment.billingManager.launchPurchase(plan, fragment.selectedOfferToken)
                }
            }
        }
    }

}
