package com.belradex.texttospeech.billing

import com.android.billingclient.api.ProductDetails

/**
 * The screen a [BillingManager] reports to. All calls arrive on the main thread.
 */
interface PremiumView {
    /** The subscription's product details arrived: its offers can be shown and bought. */
    fun onPlanSelected(plan: ProductDetails)

    /** The store's purchase flow was launched and is on screen. */
    fun onShow()

    /** A purchase went through and is stored: the user is premium now. */
    fun onClose()

    /** Billing failed: no connection, nothing on sale, or a purchase the store refused. */
    fun onError()

    /** The purchase flow ended without a purchase: the user cancelled it. */
    fun onCancel()

    /** The owned purchases were read from the store and the stored premium state is up to date. */
    fun onRestore()
}
