package com.belradex.texttospeech.billing

import com.android.billingclient.api.ProductDetails

/**
 * A subscription as the store sells it; its offers (groups) are the cards the upgrade screens show.
 */
typealias Plan = ProductDetails

/**
 * One offer of a subscription (base plan or trial offer), bought through its offer token.
 */
typealias PlanGroup = ProductDetails.SubscriptionOfferDetails

/** The offers of the plan, or null when the product is not a subscription. */
val Plan.groups: ArrayList<PlanGroup>?
    get() = subscriptionOfferDetails?.let { ArrayList(it) }

val PlanGroup.pricing: ProductDetails.PricingPhases
    get() = pricingPhases

/** The pricing phases in order, e.g. a free trial followed by the recurring price. */
val ProductDetails.PricingPhases.items: List<ProductDetails.PricingPhase>
    get() = pricingPhaseList

/** The price as the store formats it for the user, e.g. "€4.99". */
val ProductDetails.PricingPhase.text: String
    get() = formattedPrice
