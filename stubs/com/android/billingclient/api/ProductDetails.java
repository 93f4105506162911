// Stand-in for Google Play Billing's ProductDetails, not the vendor's code: a one-time product of the
// stand-in catalogue (BillingClient.standInAddProduct).
package com.android.billingclient.api;

public class ProductDetails {

    final String productId;
    private final OneTimePurchaseOfferDetails offerDetails;

    ProductDetails(String productId, String priceCurrencyCode) {
        this.productId = productId;
        offerDetails = new OneTimePurchaseOfferDetails(priceCurrencyCode);
    }

    /**
     * This is never null here; in Play Billing it is null for products that are not one-time
     * purchases.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offerDetails;
    }

    public static class OneTimePurchaseOfferDetails {
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
