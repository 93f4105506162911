/*
 * Stand-in for the AppLovin SDK's AppLovinSdkConfiguration, not the vendor's code: the type the
 * initialization listener receives.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
