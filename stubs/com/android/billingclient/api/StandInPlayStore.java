// Part of the stand-in for Google Play Billing (com.android.billingclient, not served on Maven Central).
// It plays the store's side: what is on sale, what the user owns and how the purchase dialog ends. It starts
// with the app's subscription ("premium_subscription", SUBS) on sale with a yearly and a monthly offer, nothing
// owned (the user is unpaid), and a purchase flow ends as cancelled by the user; only a test's own call changes
// that. reset() puts it back.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlayStore {
    public static final String YEARLY_OFFER_TOKEN = "offer-yearly";
    public static final String MONTHLY_OFFER_TOKEN = "offer-monthly";
    private static final List<ProductDetails> products = new ArrayList<>(catalog());
    private static final List<Purchase> purchases = new ArrayList<>();
    private static int purchaseFlowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
    private static List<Purchase> purchaseFlowPurchases = null;
    private static final List<BillingFlowParams> launchedFlows = new ArrayList<>();

    private StandInPlayStore() {
    }

    /** Makes the user own a purchase: queryPurchasesAsync answers it for SUBS. */
    public static synchronized void registerPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    /**
     * Sets how the next purchase flows end. With OK the given purchases are bought (they become owned
     * and are handed to the PurchasesUpdatedListener).
     */
    public static synchronized void setPurchaseFlowOutcome(int responseCode, List<Purchase> bought) {
        purchaseFlowResponseCode = responseCode;
        purchaseFlowPurchases = bought == null ? null : new ArrayList<>(bought);
    }

    /** The flows launched so far, in order (what the user was offered). */
    public static synchronized List<BillingFlowParams> getLaunchedFlows() {
        return new ArrayList<>(launchedFlows);
    }

    /** What the store has on sale from the start. */
    private static List<ProductDetails> catalog() {
        return List.of(new ProductDetails("premium_subscription", BillingClient.ProductType.SUBS, "Premium", List.of(
                new ProductDetails.SubscriptionOfferDetails(YEARLY_OFFER_TOKEN,
                        List.of(new ProductDetails.PricingPhase("€29.99", "P1Y"))),
                new ProductDetails.SubscriptionOfferDetails(MONTHLY_OFFER_TOKEN,
                        List.of(new ProductDetails.PricingPhase("€3.99", "P1M"))))));
    }

    public static synchronized void reset() {
        products.clear();
        products.addAll(catalog());
        purchases.clear();
        launchedFlows.clear();
        purchaseFlowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
        purchaseFlowPurchases = null;
    }

    static synchronized List<ProductDetails> findProducts(QueryProductDetailsParams params) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
            for (ProductDetails product : products) {
                if (product.getProductId().equals(wanted.getProductId())
                        && product.getProductType().equals(wanted.getProductType())) {
                    found.add(product);
                }
            }
        }
        return found;
    }

    static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(purchases);
    }

    static synchronized Purchase findPurchase(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    /** Records the flow and returns its outcome; bought purchases become owned. */
    static synchronized BillingFlowOutcome runPurchaseFlow(BillingFlowParams params) {
        launchedFlows.add(params);
        if (purchaseFlowResponseCode == BillingClient.BillingResponseCode.OK && purchaseFlowPurchases != null) {
            purchases.addAll(purchaseFlowPurchases);
        }
        return new BillingFlowOutcome(purchaseFlowResponseCode,
                purchaseFlowPurchases == null ? null : new ArrayList<>(purchaseFlowPurchases));
    }

    static final class BillingFlowOutcome {
        final int responseCode;
        final List<Purchase> purchases;

        BillingFlowOutcome(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }
    }
}
