/*
 * A lazily created singleton that loads the SDK properties when initConfigParam runs and then
 * answers lookups by key. Before initConfigParam has run, or when the file cannot be opened, every
 * lookup returns null.
 */
package com.jz.overseasdk.manager;

import android.content.Context;

import com.jz.overseasdk.util.KuLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK configuration, read from assets/ku_sdk_config.properties.
 */
public class KuConfigManager {
    private static KuConfigManager instance;
    private Properties configParams = new Properties();

    public static KuConfigManager getInstance() {
        if (instance == null) {
            instance = new KuConfigManager();
        }
        return instance;
    }

    public void initConfigParam(Context context) {
        try (InputStream inputStream = context.getAssets().open("ku_sdk_config.properties")) {
            // Calling initConfigParam again loads the file over the current entries: keys in the
            // file are overwritten and all others are kept.
            configParams.load(inputStream);
        } catch (IOException e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    /**
     * null when the key is absent.
     */
    public String getConfigParam(String key) {
        return configParams.getProperty(key);
    }
}
