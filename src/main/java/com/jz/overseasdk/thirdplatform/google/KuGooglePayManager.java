/*
 * Sells one in-app product through Google Play Billing for an SDK order and reports the purchase
 * token back. pay stores the activity and listener in fields, builds the BillingClient once and
 * reconnects on every call. Once setup finishes, it queries the product, keeps the product's
 * currency and launches the billing flow. Play answers through onPurchasesUpdated, which hands the
 * first purchase to the listener. The purchase stays unconsumed until consume is called with its
 * token, and consume needs a client already built by pay.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuUtil;

import java.util.Collections;
import java.util.List;

/**
 * Google Play purchase of one product for an SDK order. The purchase is consumed only after the
 * back end has verified it (consume).
 */
public class KuGooglePayManager extends KuBaseManager {

    private static KuGooglePayManager instance;
    private BillingClient billingClient;
    /**
     * payActivity and payListener are replaced on every pay call; every later callback, onFailed
     * included, uses the latest pair.
     */
    private Activity payActivity;
    private PayListener payListener;
    /**
     * Starts empty and keeps the last queried product's currency, even after later failures.
     */
    private String priceCurrencyCode = "";

    public interface PayListener {
        void onPurchased(String productId, String purchaseToken);

        void onFailed(String msg);
    }

    public static KuGooglePayManager getInstance() {
        if (instance == null) {
            instance = new KuGooglePayManager();
        }
        return instance;
    }

    /**
     * Connects, queries the product and launches the billing flow with the order id as the
     * obfuscated account id. The listener hears of the purchase or of the failure.
     */
    public void pay(Activity activity, String productId, String orderId, PayListener listener) {
        payActivity = activity;
        payListener = listener;
        if (billingClient == null) {
            // Built once and then reused. Its purchases listener is fixed here, so every purchase
            // result reaches onPurchasesUpdated whichever pay call started it.
            billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener(this::onPurchasesUpdated)
                    .enablePendingPurchases()
                    .build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A setup error ends the payment with the init-failed tip, and no query is made.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onFailed("ku_game_pay_gp_init_failed_tip", billingResult);
                    return;
                }
                queryAndLaunch(productId, orderId);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryAndLaunch(String productId, String orderId) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // An OK answer that lists no product, e.g. for an unknown productId, also counts as a
            // query failure.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                onFailed("ku_game_pay_gp_query_failed_tip", billingResult);
                return;
            }
            ProductDetails productDetails = productDetailsList.get(0);
            // Read from the one-time offer, because the product was queried as INAPP.
            priceCurrencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            // orderId is set as the flow's account identifier, which ties the Play purchase to the
            // SDK order.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()))
                    .setObfuscatedAccountId(orderId)
                    .build();
            BillingResult launchResult = billingClient.launchBillingFlow(payActivity, flowParams);
            // Only a failed launch is reported here; a flow that launched ends later in
            // onPurchasesUpdated.
            if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                onFailed("ku_game_pay_gp_try_again_tip", launchResult);
            }
        });
    }

    /**
     * Only a paid purchase counts; a cancelled, pending or failed flow is a failure.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only the first purchase in the list is examined. For example, OK with a PENDING purchase
        // falls to the else branch and gets the try-again tip.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            payListener.onPurchased(purchases.get(0).getProducts().get(0), purchases.get(0).getPurchaseToken());
        } else {
            onFailed("ku_game_pay_gp_try_again_tip", billingResult);
        }
    }

    /**
     * Logs the billing code and debug message, then turns tipName into a localized string through
     * payActivity.
     */
    private void onFailed(String tipName, BillingResult billingResult) {
        printDebugLog("pay failed " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        payListener.onFailed(KuUtil.getReflectResString(payActivity, tipName));
    }

    public void consume(String purchaseToken) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // The consume result is only logged. The listener is not told, and a failed consume leaves
        // the purchase owned.
        billingClient.consumeAsync(params, (billingResult, token) ->
                printDebugLog("consume " + token + " " + billingResult.getResponseCode()));
    }

    /**
     * The currency of the last product the billing query answered; "" before.
     */
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String setLogTag() {
        return "Google Pay";
    }
}
