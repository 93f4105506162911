/*
 * Stand-in for the Adjust SDK's AdjustSessionFailure, not the vendor's code: the type its listener receives.
 */
package com.adjust.sdk;

/**
 * Empty here, while the SDK's class carries the message, the adid and whether it will retry.
 */
public class AdjustSessionFailure {
}
