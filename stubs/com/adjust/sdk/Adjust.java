/*
 * Stand-in for the Adjust SDK (com.adjust.sdk.Adjust), not the vendor's code: nothing is sent to
 * Adjust's servers. It keeps the config given to initSdk, records what is tracked, and answers each
 * event through the event success listener that the kept config holds when the answer runs (posted
 * on the main looper, as the SDK answers asynchronously). Events tracked before initSdk are dropped.
 * Test hooks: trackedEvents(), thirdPartySharings(), globalCallbackParameters(), config(), isResumed().
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Adjust {
    private static final String adid = UUID.randomUUID().toString().replace("-", "");
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    private static final List<AdjustThirdPartySharing> thirdPartySharings = new ArrayList<>();
    private static final Map<String, String> globalCallbackParameters = new HashMap<>();
    private static AdjustConfig config;
    private static boolean resumed;

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /**
     * Only sets a flag here, while the SDK also resumes or pauses its session tracking.
     */
    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            return;
        }
        trackedEvents.add(event);
        AdjustConfig answerConfig = config;
        // Every tracked event is answered as a success. This stub never calls the config's
        // failure, session or attribution listeners, which the SDK calls from its server answers.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answerConfig.onEventTrackingSucceededListener != null) {
                answerConfig.onEventTrackingSucceededListener.onEventTrackingSucceeded(
                        new AdjustEventSuccess(adid, event.getEventToken()));
            }
        });
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        thirdPartySharings.add(thirdPartySharing);
    }

    public static void addGlobalCallbackParameter(String key, String value) {
        globalCallbackParameters.put(key, value);
    }

    /** Test hook: the events accepted after initSdk, in order. */
    public static List<AdjustEvent> trackedEvents() {
        return trackedEvents;
    }

    /** Test hook: the third-party sharing settings sent, in order. */
    public static List<AdjustThirdPartySharing> thirdPartySharings() {
        return thirdPartySharings;
    }

    /** Test hook: the global callback parameters. */
    public static Map<String, String> globalCallbackParameters() {
        return globalCallbackParameters;
    }

    /** Test hook: the config given to initSdk (null before). */
    public static AdjustConfig config() {
        return config;
    }

    /** Test hook: true between onResume and onPause. */
    public static boolean isResumed() {
        return resumed;
    }
}
