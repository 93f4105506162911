// Stand-in for Google Play Billing's Purchase, not the vendor's code: a bought product and its token.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String productId;
    private final String purchaseToken;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    /**
     * This always holds exactly one product, whereas a Play Billing purchase can list several.
     */
    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The stand-in has no pending (deferred) payments: a purchase it makes is paid. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
