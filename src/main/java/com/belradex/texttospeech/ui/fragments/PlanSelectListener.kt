/*
 * Click handler for the two plan cards of SubscriptionFragment. It moves the selected background
 * to the tapped card and records the product and offer token on the fragment, where
 * FragmentActionListener reads them to launch a purchase. PlanLoadContinuation fixes the action
 * when it creates the listener, so each card keeps one offer index for as long as the listener
 * lives.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.View
import com.belradex.texttospeech.R
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails

class PlanSelectListener(
    val fragment: SubscriptionFragment,
    val plan: ProductDetails,
    val plans: List<SubscriptionOfferDetails>,
    val action: Int
) : View.OnClickListener {
    /**
     * Actions 0 and 2 (the bottom card) highlight bottomLayout and take the offer from plans[0].
     * Action 1 highlights topLayout and takes plans[2]. Any other value highlights topLayout and
     * takes plans[1].
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.binding.apply {
                    bottomLayout.setBackgroundResource(R.drawable.selected_card_bg)
                    topLayout.setBackgroundResource(R.drawable.card_bg)
                }
                // selectedPlan is set to the same product in every branch. Only the offer token
                // differs.
                fragment.selectedPlan = plan
                fragment.selectedOfferToken = plans[0].offerToken
            }

            1 -> {
                fragment.binding.apply {
                    bottomLayout.setBackgroundResource(R.drawable.card_bg)
                    topLayout.setBackgroundResource(R.drawable.selected_card_bg)
                }
                fragment.selectedPlan = plan
                // Index 2 needs at least three offers. Only the four-offer layout wires action 1.
                fragment.selectedOfferToken = plans[2].offerToken
            }

            2 -> {
                fragment.binding.apply {
                    bottomLayout.setBackgroundResource(R.drawable.selected_card_bg)
                    topLayout.setBackgroundResource(R.drawable.card_bg)
                }
                fragment.selectedPlan = plan
                fragment.selectedOfferToken = plans[0].offerToken
            }

            else -> {
                fragment.binding.apply {
                    bottomLayout.setBackgroundResource(R.drawable.card_bg)
                    topLayout.setBackgroundResource(R.drawable.selected_card_bg)
                }
                fragment.selectedPlan = plan
                // Index 1 exists in both the two-offer and four-offer lists.
                fragment.selectedOfferToken = plans[1].offerToken
            }
        }
    }
}

