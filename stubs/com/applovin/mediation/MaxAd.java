/*
 * Stand-in for the AppLovin MAX MaxAd, not the vendor's code: the ad the listener receives.
 */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
