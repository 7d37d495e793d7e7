package com.belradex.texttospeech.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import app.tasks.ResultHandler
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.Calendar

/**
 * Talks to Play Billing for one screen: restores the owned subscription into the premium state and the
 * stored plan ("plan", "price", "cycle", "cancel_plan"), loads the plan on sale for [view] and runs a
 * purchase. The user is premium only while the store reports a purchased subscription.
 */
class BillingManager(
    val appContext: Context,
    val activity: Activity,
    val view: PremiumView,
    val viewModel: SettingViewModel,
) : BillingClientStateListener, PurchasesUpdatedListener {

    val billingClient: BillingClient = BillingClient.newBuilder(appContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /** The offer the running purchase flow was launched for, stored as the plan once bought. */
    private var pendingPlan: ProductDetails? = null
    private var pendingOfferToken: String? = null

    fun connect() {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            view.onError()
            return
        }
        restorePurchases()
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRODUCT_ID)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // ResultHandler hands the first product to view.onPlanSelected, or reports onError when none.
        billingClient.queryProductDetailsAsync(params, ResultHandler(this, 6))
    }

    override fun onBillingServiceDisconnected() {
        Log.d("billing", "service disconnected")
        view.onError()
    }

    private fun restorePurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                savePurchases(purchases)
                view.onRestore()
            } else {
                view.onError()
            }
        }
    }

    /**
     * Opens the store's purchase flow for one offer of [plan]; the outcome arrives in onPurchasesUpdated.
     */
    fun launchPurchase(plan: ProductDetails, offerToken: String?) {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(plan)
            .setOfferToken(offerToken)
            .build()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        pendingPlan = plan
        pendingOfferToken = offerToken
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) view.onShow() else view.onError()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val bought = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (bought.isEmpty()) {
                    view.onError()
                    return
                }
                storeBoughtPlan(bought.first())
                savePurchases(bought)
                view.onClose()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> view.onCancel()
            // Bought before (e.g. on another device): the restore brings the premium state back.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> restorePurchases()
            else -> view.onError()
        }
    }

    /** Keeps the name, recurring price and end of the current cycle of the offer just bought. */
    private fun storeBoughtPlan(purchase: Purchase) {
        val plan = pendingPlan ?: return
        val offer = plan.subscriptionOfferDetails?.firstOrNull { it.offerToken == pendingOfferToken } ?: return
        val recurring = offer.pricingPhases.pricingPhaseList.last()
        val store = PrefsStore.getInstance(appContext)
        store.setString("plan", plan.name)
        store.setString("price", recurring.formattedPrice)
        store.setLong("cycle", cycleEnd(purchase.purchaseTime, recurring.billingPeriod))
    }

    /**
     * Sets the premium state from the purchased subscriptions the store reports and acknowledges new
     * ones. With none, the stored plan is removed so the screens show the free plan.
     */
    private fun savePurchases(purchases: List<Purchase>) {
        val active = purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && PRODUCT_ID in it.products
        }
        viewModel.isPremium.value = active.isNotEmpty()
        val store = PrefsStore.getInstance(appContext)
        if (active.isEmpty()) {
            store.preferences.edit().remove("plan").remove("price").remove("cycle").remove("cancel_plan").apply()
            return
        }
        // A subscription that no longer renews was cancelled: premium until the cycle ends.
        store.setBoolean("cancel_plan", active.none { it.isAutoRenewing })
        active.filter { !it.isAcknowledged }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { result ->
                Log.d("billing", "acknowledge ${purchase.purchaseToken}: ${result.responseCode}")
            }
        }
    }

    companion object {
        /** The subscription's product id in the store. */
        const val PRODUCT_ID = "premium_subscription"

        /** [start] plus one ISO 8601 billing period such as "P1W", "P1M", "P3M" or "P1Y". */
        fun cycleEnd(start: Long, billingPeriod: String): Long {
            val calendar = Calendar.getInstance().apply { timeInMillis = start }
            Regex("(\\d+)([YMWD])").findAll(billingPeriod).forEach { match ->
                val amount = match.groupValues[1].toInt()
                when (match.groupValues[2]) {
                    "Y" -> calendar.add(Calendar.YEAR, amount)
                    "M" -> calendar.add(Calendar.MONTH, amount)
                    "W" -> calendar.add(Calendar.WEEK_OF_YEAR, amount)
                    else -> calendar.add(Calendar.DAY_OF_MONTH, amount)
                }
            }
            return calendar.timeInMillis
        }
    }
}
