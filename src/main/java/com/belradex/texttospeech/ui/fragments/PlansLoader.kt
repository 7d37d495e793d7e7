/*
 * Fills the plan cards from a subscription's offer details and sets their click listeners. With
 * four offers the cards show the second pricing phase of offers 0 and 2; with two offers they show
 * the first pricing phase of offers 0 and 1. Any other count leaves the views untouched. In both
 * handled cases the first offer becomes the default selection.
 */
package com.belradex.texttospeech.ui.fragments

import app.binding.TitleGridBinding
import com.belradex.texttospeech.R
import com.android.billingclient.api.ProductDetails

fun loadPlans(plan: ProductDetails?, fragment: HomeFragment) {
    // A null plan throws NullPointerException here; a plan without offer details returns without
    // touching any view.
    val groups = plan!!.subscriptionOfferDetails ?: return
    if(groups.size == 4){
        (fragment.binding as TitleGridBinding).run {
            actionButton.text = fragment.getString(R.string.add_to_chrome)
            valueText.text = fragment.getString(R.string.why_this_extention)
            captionText.text = fragment.getString(R.string.why_this_extention)
            // Reading index 1 of the phase list needs offers 0 and 2 to have at least two pricing
            // phases each.
            subtitleText.text = groups[0].pricingPhases.pricingPhaseList[1].formattedPrice
            labelText.text = groups[2].pricingPhases.pricingPhaseList[1].formattedPrice
            fragment.selectedPlan = plan
            fragment.selectedOfferToken = groups[0].offerToken
            // Indices 0 and 1 make PlanClickListener select offer 0 for the bottom card and offer
            // 2 for the top card.
            bottomLayout.setOnClickListener(PlanClickListener(fragment, plan, groups, 0))
            topLayout.setOnClickListener(PlanClickListener(fragment, plan, groups, 1))
        }
    }else if(groups.size == 2) {
        (fragment.binding as TitleGridBinding).run {
            subtitleText.text = groups[0].pricingPhases.pricingPhaseList[0].formattedPrice
            labelText.text = groups[1].pricingPhases.pricingPhaseList[0].formattedPrice
            fragment.selectedPlan = plan
            fragment.selectedOfferToken = groups[0].offerToken
            // Indices 2 and 3 map the bottom card to offer 0 and the top card to offer 1.
            bottomLayout.setOnClickListener(PlanClickListener(fragment, plan, groups, 2))
            topLayout.setOnClickListener(PlanClickListener(fragment, plan, groups, 3))
        }
    }
}
