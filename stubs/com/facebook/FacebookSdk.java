/*
 * Stand-in for the Facebook SDK's FacebookSdk, not the vendor's code: it keeps the debug switch and
 * logging behaviours that are set.
 */
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class FacebookSdk {
    private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();
    private static boolean isDebugEnabled;

    public static void setIsDebugEnabled(boolean enabled) {
        isDebugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
