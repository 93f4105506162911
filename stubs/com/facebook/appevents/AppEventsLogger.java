/*
 * Stand-in for the Facebook SDK's AppEventsLogger, not the vendor's code: nothing is sent to
 * Facebook; logged events and app activations are recorded. Test hooks: loggedEvents(),
 * loggedParams() (same index as the name), activations().
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<String> loggedEvents = new ArrayList<>();
    private static final List<Bundle> loggedParams = new ArrayList<>();
    private static int activations;

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        activations++;
    }

    public void logEvent(String eventName, Bundle parameters) {
        loggedEvents.add(eventName);
        loggedParams.add(parameters);
    }

    /** Test hook: the names of the logged events, in order. */
    public static List<String> loggedEvents() {
        return loggedEvents;
    }

    /** Test hook: the parameters of the logged events, in the order of loggedEvents(). */
    public static List<Bundle> loggedParams() {
        return loggedParams;
    }

    /** Test hook: how many times activateApp ran. */
    public static int activations() {
        return activations;
    }
}
