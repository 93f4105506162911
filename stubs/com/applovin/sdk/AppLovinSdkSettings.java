/*
 * Stand-in for the AppLovin SDK's AppLovinSdkSettings, not the vendor's code: the type getSettings returns.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
