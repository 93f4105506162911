/*
 * Stand-in for the Adjust SDK's OnSessionTrackingSucceededListener, not the vendor's code.
 */
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData);
}
