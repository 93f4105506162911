/*
 * Singleton, created on the first getInstance call, whose consent reset only asks
 * KuGoogleAnalyticsManager to go back to its denied consent state.
 */
package com.jz.overseasdk.thirdplatform.cmp;

import android.app.Activity;

import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;

/**
 * Consent (CMP) handling.
 */
public class KuCmpManager {

    private static KuCmpManager instance;

    public static KuCmpManager getInstance() {
        if (instance == null) {
            instance = new KuCmpManager();
        }
        return instance;
    }

    /**
     * The analytics consent goes back to denied.
     */
    public void resetLoadConsent(Activity activity) {
        KuGoogleAnalyticsManager.getInstance().resetConsent();
    }
}
