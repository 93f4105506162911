// Stand-in for Google Play Billing's BillingClient, not the vendor's code. The store's catalogue is what
// a test or the example registers (standInAddProduct). A billing flow answers USER_CANCELED with no
// purchase (unpaid) unless a test's own call set payment on (standInSetPaid(true)); then the product is
// bought under a fresh purchase token and stays owned (a second flow for it answers ITEM_ALREADY_OWNED)
// until consumeAsync uses the token up. Answers come at once, on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** Product id → price currency code. */
    private static final Map<String, String> catalogue = new HashMap<>();
    /** Purchase token → product id, until consumed. */
    private static final Map<String, String> owned = new HashMap<>();
    private static boolean paid;

    /** Stand-in only: puts a one-time product priced in the given currency into the store. */
    public static void standInAddProduct(String productId, String priceCurrencyCode) {
        catalogue.put(productId, priceCurrencyCode);
    }

    /** Stand-in only: whether the player pays in the billing flows that follow (false at first). */
    public static void standInSetPaid(boolean pay) {
        paid = pay;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and without enablePendingPurchases, where the library's builder
         * throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Reports OK at once, while the library binds to the Play Store service and answers
     * asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /** Unknown products are left out of the answer, as the store does. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // Answers even when startConnection was never called, where the library answers
        // SERVICE_DISCONNECTED.
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (catalogue.containsKey(product.productId)) {
                list.add(new ProductDetails(product.productId, catalogue.get(product.productId)));
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.productId;
        if (owned.containsValue(productId)) {
            return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned");
        }
        if (paid) {
            String purchaseToken = UUID.randomUUID().toString();
            owned.put(purchaseToken, productId);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    Collections.singletonList(new Purchase(productId, purchaseToken)));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "not paid"), null);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = owned.remove(params.purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        responseListener.onConsumeResponse(new BillingResult(code, ""), params.purchaseToken);
    }
}
