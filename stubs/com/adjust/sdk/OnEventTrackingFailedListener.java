/*
 * Stand-in for the Adjust SDK's OnEventTrackingFailedListener, not the vendor's code.
 */
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
