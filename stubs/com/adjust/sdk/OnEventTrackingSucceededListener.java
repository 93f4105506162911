/*
 * Stand-in for the Adjust SDK's OnEventTrackingSucceededListener, not the vendor's code.
 */
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
