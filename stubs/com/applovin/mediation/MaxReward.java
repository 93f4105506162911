/*
 * Stand-in for the AppLovin MAX MaxReward, not the vendor's code: the type onUserRewarded receives.
 */
package com.applovin.mediation;

public interface MaxReward {
}
