/*
 * Stand-in for the Adjust SDK's OnAttributionChangedListener, not the vendor's code.
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
