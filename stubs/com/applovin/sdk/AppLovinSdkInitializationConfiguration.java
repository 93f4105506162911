/*
 * Stand-in for the AppLovin SDK's AppLovinSdkInitializationConfiguration, not the vendor's code: it
 * only keeps what the builder is given.
 */
package com.applovin.sdk;

import android.content.Context;

import java.util.List;

public class AppLovinSdkInitializationConfiguration {
    final String sdkKey;
    final String mediationProvider;
    final List<String> testDeviceAdvertisingIds;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        sdkKey = builder.sdkKey;
        mediationProvider = builder.mediationProvider;
        testDeviceAdvertisingIds = builder.testDeviceAdvertisingIds;
    }

    /**
     * The context argument is ignored in this stub, while the AppLovin SDK's builder takes and
     * uses it.
     */
    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String sdkKey;
        private String mediationProvider;
        private List<String> testDeviceAdvertisingIds;

        Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public Builder setTestDeviceAdvertisingIds(List<String> testDeviceAdvertisingIds) {
            this.testDeviceAdvertisingIds = testDeviceAdvertisingIds;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
