/*
 * Stand-in for the AppLovin MAX MaxError, not the vendor's code: the members the SDK code reads.
 * getWaterfall is typed Object here (the SDK code only prints it).
 */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    Object getWaterfall();

    String getAdLoadFailureInfo();
}
