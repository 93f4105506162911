/*
 * A lazily created singleton that routes the price-currency and event-tracking extension methods
 * to the manager of each service: Google Play billing, Firebase Analytics, Facebook and Adjust. It
 * holds no state of its own. The Activity argument is passed on to the trackers and is not used
 * for the currency.
 */
package com.jz.overseasdk;

import android.app.Activity;

import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbEventManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;
import com.jz.overseasdk.thirdplatform.google.KuGooglePayManager;

import java.util.Map;

/**
 * Entry points of the extension methods for the price currency and event tracking.
 */
public class KuGame {
    private static KuGame instance;

    public static KuGame getInstance() {
        // Created on first use and then kept for the life of the process.
        if (instance == null) {
            instance = new KuGame();
        }
        return instance;
    }

    /**
     * The currency of the last Google Play product query, "" before one answered.
     */
    public String getPriceCurrencyCode(Activity activity) {
        return KuGooglePayManager.getInstance().getPriceCurrencyCode();
    }

    public void trackEventFirebase(Activity activity, String eventName, Map<String, Object> map) {
        // The map goes to KuGoogleAnalyticsManager unchanged; KuEventTrackingManager.trackEvent
        // ends in the same call.
        KuGoogleAnalyticsManager.getInstance().trackEvent(activity, eventName, map);
    }

    public void trackEventFacebook(Activity activity, String eventName, String eventValue) {
        KuFbEventManager.getInstance().trackEvent(activity, eventName, eventValue);
    }

    /**
     * eventToken is an Adjust event token.
     */
    public void trackEventAD(Activity activity, String eventToken, Map<String, Object> map) {
        KuAdjustManager.getInstance().trackEvent(activity, eventToken, map);
    }
}
