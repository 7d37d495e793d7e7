// Part of the stand-in for Google Play Billing (com.android.billingclient, not served on Maven Central).
// It plays the store's side: what is on sale, what the user owns and how the purchase dialog ends. It starts
// empty (nothing on sale, nothing owned: the user is unpaid) and a purchase flow ends as cancelled by the
// user; only a test's own call changes that. reset() puts it back.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlayStore {
    private static final List<ProductDetails> products = new ArrayList<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static int purchaseFlowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
    private static List<Purchase> purchaseFlowPurchases = null;
    private static final List<BillingFlowParams> launchedFlows = new ArrayList<>();

    private StandInPlayStore() {
    }

    /** Puts a product on sale: queryProductDetailsAsync answers it when asked for its id and type. */
    public static synchronized void registerProduct(ProductDetails product) {
        products.add(product);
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

    public static synchronized void reset() {
        products.clear();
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
