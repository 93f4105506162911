/*
 * Stand-in for Firebase Analytics, not the vendor's code: nothing is sent to Google; logged events
 * and the last consent are recorded. Test hooks: loggedEvents(), loggedParams() (same index as the
 * name), lastConsent().
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static final List<String> loggedEvents = new ArrayList<>();
    private static final List<Bundle> loggedParams = new ArrayList<>();
    private static Map<ConsentType, ConsentStatus> lastConsent;

    public static class Param {
        public static final String CURRENCY = "currency";
    }

    public enum ConsentType {
        ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Any name is recorded here, while Firebase Analytics drops events whose names break its
        // rules, such as names over 40 characters.
        loggedEvents.add(name);
        loggedParams.add(params);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        lastConsent = consentSettings;
    }

    /** Test hook: the names of the logged events, in order. */
    public static List<String> loggedEvents() {
        return loggedEvents;
    }

    /** Test hook: the parameters of the logged events, in the order of loggedEvents(). */
    public static List<Bundle> loggedParams() {
        return loggedParams;
    }

    /** Test hook: the consent last set (null before). */
    public static Map<ConsentType, ConsentStatus> lastConsent() {
        return lastConsent;
    }
}
