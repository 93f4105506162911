/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdk), not the vendor's code: nothing is
 * fetched from AppLovin; initialize answers on the main looper that the SDK is initialized.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initialize(AppLovinSdkInitializationConfiguration initConfig, SdkInitializationListener listener) {
        // initConfig is not read here and initialization never fails, whereas the real SDK starts
        // from the SDK key it carries.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
