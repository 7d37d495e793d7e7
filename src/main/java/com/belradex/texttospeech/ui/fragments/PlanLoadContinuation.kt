/*
 * Suspending block that fills the subscription screen from one product's offer list and installs
 * the plan card click handlers. What it does depends on how many subscription offers the product
 * has. With 4 offers it shows the second pricing phase of offers 0 and 2 and wires
 * PlanSelectListener actions 0 and 1. With 2 offers it relabels the screen for a free trial, shows
 * the first phase of offers 0 and 1, and wires actions 2 and 3. Both cases preselect offer 0 so a
 * purchase can start without a tap. Any other count leaves the screen unchanged.
 */
package com.belradex.texttospeech.ui.fragments

import com.belradex.texttospeech.R
import com.android.billingclient.api.ProductDetails

class PlanLoadContinuation(
    val plan: ProductDetails?,
    val fragment: SubscriptionFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        // plan must be non-null here, or the !! throws. A product with no subscription offer list
        // changes nothing.
        plan!!.subscriptionOfferDetails?.let { groups ->
            when (groups.size) {
                4 -> {
                    fragment.binding.apply {
                        // Index 1 reads the second pricing phase, so offers 0 and 2 must each have
                        // at least two phases. The yearly text uses offer 0 and the monthly text
                        // uses offer 2.
                        valueText.text = "${groups[0].pricingPhases.pricingPhaseList[1].formattedPrice} / ${
                            fragment.getString(R.string.year)
                        }"
                        captionText.text = "${groups[2].pricingPhases.pricingPhaseList[1].formattedPrice} / ${
                            fragment.getString(R.string.month)
                        }"
                    }
                    // The default selection matches what action 0 picks: groups[0] and bottomLayout.
                    fragment.selectedPlan = plan
                    fragment.selectedOfferToken = groups[0].offerToken
                    fragment.binding.apply {
                        bottomLayout.setOnClickListener(
                            PlanSelectListener(
                                fragment,
                                plan,
                                groups,
                                0
                            )
                        )
                        // The top card's action 1 selects offer 2, the same offer whose price
                        // fills captionText.
                        topLayout.setOnClickListener(
                            PlanSelectListener(
                                fragment,
                                plan,
                                groups,
                                1
                            )
                        )
                    }
                }

                2 -> {
                    fragment.binding.apply {
                        rightButton.text = fragment.getString(R.string.free_trial)
                        titleText.text = fragment.getString(R.string.free)
                        subtitleText.text = fragment.getString(R.string.limited)
                        // Here phase 0 is read, so one phase per offer is enough. Offer 1 supplies
                        // the monthly price.
                        valueText.text = "${groups[0].pricingPhases.pricingPhaseList[0].formattedPrice} / ${
                            fragment.getString(R.string.year)
                        }"
                        captionText.text = "${groups[1].pricingPhases.pricingPhaseList[0].formattedPrice} / ${
                            fragment.getString(R.string.month)
                        }"
                    }
                    // This preselects offer 0, the same choice that action 2 makes for the bottom
                    // card.
                    fragment.selectedPlan = plan
                    fragment.selectedOfferToken = groups[0].offerToken
                    fragment.binding.apply {
                        bottomLayout.setOnClickListener(
                            PlanSelectListener(
                                fragment,
                                plan,
                                groups,
                                2
                            )
                        )
                        // Action 3 falls into the listener's default branch, which selects offer
                        // 1, matching the monthly captionText above.
                        topLayout.setOnClickListener(
                            PlanSelectListener(
                                fragment,
                                plan,
                                groups,
                                3
                            )
                        )
                    }
                }
            }
        }
    }
}

