package com.belradex.texttospeech

import com.android.billingclient.api.Purchase
import com.belradex.texttospeech.billing.BillingManager

/** A purchase of the premium subscription that tests make the user own or buy in the billing stand-in. */
object PlayStoreFixtures {
    fun purchase(token: String, purchaseTime: Long, autoRenewing: Boolean = true) = Purchase(
        """{"productId":"${BillingManager.PRODUCT_ID}","purchaseToken":"$token","purchaseState":0,""" +
            """"purchaseTime":$purchaseTime,"acknowledged":false,"autoRenewing":$autoRenewing}""",
        ""
    )
}
