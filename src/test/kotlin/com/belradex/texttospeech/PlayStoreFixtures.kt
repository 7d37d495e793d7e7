package com.belradex.texttospeech

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPlayStore
import com.belradex.texttospeech.billing.BillingManager

/** What tests put on sale in the billing stand-in: the premium subscription with a yearly and a monthly offer. */
object PlayStoreFixtures {
    const val YEARLY_TOKEN = "offer-yearly"
    const val MONTHLY_TOKEN = "offer-monthly"

    fun registerPremiumPlan(): ProductDetails {
        val plan = ProductDetails(
            BillingManager.PRODUCT_ID, BillingClient.ProductType.SUBS, "Premium",
            listOf(
                ProductDetails.SubscriptionOfferDetails(
                    YEARLY_TOKEN, listOf(ProductDetails.PricingPhase("€29.99", "P1Y"))
                ),
                ProductDetails.SubscriptionOfferDetails(
                    MONTHLY_TOKEN, listOf(ProductDetails.PricingPhase("€3.99", "P1M"))
                )
            )
        )
        StandInPlayStore.registerProduct(plan)
        return plan
    }

    fun purchase(token: String, purchaseTime: Long, autoRenewing: Boolean = true) = Purchase(
        """{"productId":"${BillingManager.PRODUCT_ID}","purchaseToken":"$token","purchaseState":0,""" +
            """"purchaseTime":$purchaseTime,"acknowledged":false,"autoRenewing":$autoRenewing}""",
        ""
    )
}
