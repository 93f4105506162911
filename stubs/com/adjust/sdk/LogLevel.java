/*
 * Stand-in for the Adjust SDK's LogLevel, not the vendor's code: the level the SDK code sets.
 */
package com.adjust.sdk;

/**
 * Has only VERBOSE, while the SDK's enum also has levels such as DEBUG, WARN and ERROR.
 */
public enum LogLevel {
    VERBOSE
}
