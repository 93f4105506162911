/*
 * A lazily created singleton that forwards init and each tracked event, unchanged, to
 * KuGoogleAnalyticsManager. It adds no state or logic of its own.
 */
package com.jz.overseasdk.manager;

import android.content.Context;

import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;

import java.util.Map;

/**
 * App-level events ("first open") go to Firebase Analytics, which is ready at Application start;
 * Adjust is initialised only later.
 */
public class KuEventTrackingManager {
    private static KuEventTrackingManager instance;

    public static KuEventTrackingManager getInstance() {
        if (instance == null) {
            instance = new KuEventTrackingManager();
        }
        return instance;
    }

    public void init(Context context) {
        KuGoogleAnalyticsManager.getInstance().init(context);
    }

    /**
     * This and KuGame.trackEventFirebase both end in the same KuGoogleAnalyticsManager.trackEvent
     * call.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> map) {
        KuGoogleAnalyticsManager.getInstance().trackEvent(context, eventName, map);
    }
}
