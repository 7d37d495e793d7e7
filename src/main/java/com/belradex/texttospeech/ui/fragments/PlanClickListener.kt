/*
 * Handles a tap on one of the two plan cards. It marks the tapped card by swapping the two card
 * backgrounds, then stores the plan and the matching offer token on the fragment, where
 * HomeClickListener's purchase action reads them. planIndex chooses both the card and the offer:
 * loadPlans passes 0 and 1 when a plan has four offers, and 2 and 3 when it has two.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.View
import app.binding.TitleGridBinding
import com.belradex.texttospeech.R
import com.android.billingclient.api.ProductDetails

class PlanClickListener(
    private val fragment: HomeFragment,
    private val plan: ProductDetails,
    private val plans: List<ProductDetails.SubscriptionOfferDetails>,
    private val planIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (planIndex) {
            // Indices 0 and 2 mark the bottom card and both pick the first offer. Each branch
            // casts the fragment's binding to TitleGridBinding, which throws ClassCastException
            // for any other binding type.
            0 -> {
                (fragment.binding as TitleGridBinding).run {
                    bottomLayout.setBackgroundResource(R.drawable.purchase_card_busniess_blue)
                    topLayout.setBackgroundResource(R.drawable.purchase_card_creator_white)
                    fragment.selectedPlan = plan
                    fragment.selectedOfferToken = plans[0].offerToken
                }

            }
            // Index 1 marks the top card and picks the third offer, so plans needs at least three
            // entries here.
            1 -> {
                (fragment.binding as TitleGridBinding).run {
                    bottomLayout.setBackgroundResource(R.drawable.purchase_card_creator_white)
                    topLayout.setBackgroundResource(R.drawable.purchase_card_busniess_blue)
                    fragment.selectedPlan = plan
                    fragment.selectedOfferToken = plans[2].offerToken
                }

            }
            2 -> {
                (fragment.binding as TitleGridBinding).run {
                    bottomLayout.setBackgroundResource(R.drawable.purchase_card_busniess_blue)
                    topLayout.setBackgroundResource(R.drawable.purchase_card_creator_white)
                    fragment.selectedPlan = plan
                    fragment.selectedOfferToken = plans[0].offerToken
                }

            }
            else -> {
                (fragment.binding as TitleGridBinding).run {
                    // Any other index, which is 3 from the two-offer layout in loadPlans, marks
                    // the top card and picks the second offer.
                    bottomLayout.setBackgroundResource(R.drawable.purchase_card_creator_white)
                    topLayout.setBackgroundResource(R.drawable.purchase_card_busniess_blue)
                    fragment.selectedPlan = plan
                    fragment.selectedOfferToken = plans[1].offerToken
                }

            }
        }
    }
}
