// Stand-in for QooApp's open SDK (sign-in and billing), not the vendor's code: it answers in the
// caller's thread from memory. Login answers for the user a test or the example names; the
// products are the ones it is given; a purchase is unpaid unless setStandInPaid(true); a paid
// purchase is kept until the back end consumes it. Each initialize starts a fresh session.
package com.qooapp.opensdk;

import android.app.Activity;

import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QooAppOpenSDK {

    private static QooAppOpenSDK instance;
    private static String locale = "";
    private static String standInUser;
    private static JSONArray standInProducts = new JSONArray();
    private static boolean standInPaid = false;
    private boolean loggedIn = false;
    private final List<JSONObject> purchases = new ArrayList<>();

    public static QooAppOpenSDK getInstance() {
        return instance;
    }

    public static void setLocale(String language) {
        locale = language;
    }

    public static String getLocale() {
        return locale;
    }

    /** The user that login signs in; null: login fails. */
    public static void setStandInUser(String userId) {
        standInUser = userId;
    }

    /** The products queryProducts answers: objects with product_id, name, description, amount, currency. */
    public static void setStandInProducts(JSONArray products) {
        standInProducts = products;
    }

    /** Whether the next purchases are paid. */
    public static void setStandInPaid(boolean paid) {
        standInPaid = paid;
    }

    public static void initialize(QooAppCallback callback, Activity activity) {
        instance = new QooAppOpenSDK();
        callback.onSuccess("{\"message\":\"success\",\"locale\":\"" + locale + "\"}");
    }

    public void login(QooAppCallback callback, Activity activity) {
        if (standInUser == null) {
            callback.onError("no QooApp user signed in");
            return;
        }
        try {
            String data = new JSONObject().put("user_id", standInUser).toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
            loggedIn = true;
            callback.onSuccess(new JSONObject().put("message", "success").put("data", data)
                    .put("signature", Base64.getEncoder().encodeToString(digest)).put("algorithm", "SHA256").toString());
        } catch (Exception e) {
            callback.onError(e.toString());
        }
    }

    public void logout(QooAppCallback callback, Activity activity) {
        loggedIn = false;
        callback.onSuccess("{\"message\":\"success\"}");
    }

    public void queryProducts(QooAppCallback callback) {
        try {
            callback.onSuccess(new JSONObject().put("message", "success").put("data", standInProducts).toString());
        } catch (JSONException e) {
            callback.onError(e.toString());
        }
    }

    public synchronized void purchase(PaymentCallback callback, Activity activity, String productId, String cpOrderId, String payload) {
        if (!loggedIn) {
            callback.onError("not logged in");
            return;
        }
        if (!standInPaid) {
            callback.onError("unpaid");
            return;
        }
        try {
            JSONObject purchase = new JSONObject().put("purchase_id", UUID.randomUUID().toString())
                    .put("token", UUID.randomUUID().toString()).put("product_id", productId)
                    .put("cp_order_id", cpOrderId).put("developer_payload", payload);
            purchases.add(purchase);
            callback.onComplete(purchase.toString());
        } catch (JSONException e) {
            callback.onError(e.toString());
        }
    }

    /** Answers the paid purchases not yet consumed. */
    public synchronized void restorePurchases(QooAppCallback callback) {
        if (!loggedIn) {
            callback.onError("not logged in");
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("message", "success").put("data", new JSONArray(purchases).toString()).toString());
        } catch (JSONException e) {
            callback.onError(e.toString());
        }
    }

    /** Consumes a paid purchase; false when no unconsumed purchase has this id and token. */
    public synchronized boolean consume(String fid, String token) {
        for (JSONObject purchase : purchases) {
            if (purchase.optString("purchase_id").equals(fid) && purchase.optString("token").equals(token)) {
                return purchases.remove(purchase);
            }
        }
        return false;
    }
}
