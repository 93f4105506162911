/*
 * Stand-in for the Adjust SDK's AdjustSessionSuccess, not the vendor's code: the type its listener receives.
 */
package com.adjust.sdk;

/**
 * Empty here, while the SDK's class carries the message, timestamp and adid.
 */
public class AdjustSessionSuccess {
}
