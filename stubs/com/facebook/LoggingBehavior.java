/*
 * Stand-in for the Facebook SDK's LoggingBehavior, not the vendor's code: the behaviour the SDK code adds.
 */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
