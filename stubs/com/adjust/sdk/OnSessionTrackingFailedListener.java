/*
 * Stand-in for the Adjust SDK's OnSessionTrackingFailedListener, not the vendor's code.
 */
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData);
}
