/*
 * A lazily created singleton that reads three values from the application's manifest meta-data
 * when getMetainfo runs and then serves them through plain getters. Until getMetainfo has been
 * called, or when the package lookup fails, every getter returns null.
 */
package com.jz.overseasdk;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jz.overseasdk.util.KuLog;

/**
 * Holds the partner values read from the app's manifest meta-data.
 */
public class KuSavexmlInfoManger {
    private static KuSavexmlInfoManger instance;
    private String facebook_app_id;
    private String mir_type;
    private String sdk_type;

    public static KuSavexmlInfoManger getInstance() {
        if (instance == null) {
            instance = new KuSavexmlInfoManger();
        }
        return instance;
    }

    /**
     * Reads facebook_app_id, mir_type and sdk_type. aapt stores a value such as "0" as an Integer,
     * so each value is turned back into a String; an absent entry gives null.
     */
    public void getMetainfo(Application application) {
        try {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            facebook_app_id = getMetaValue(metaData, "facebook_app_id");
            mir_type = getMetaValue(metaData, "mir_type");
            sdk_type = getMetaValue(metaData, "sdk_type");
        } catch (PackageManager.NameNotFoundException e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    private static String getMetaValue(Bundle metaData, String key) {
        // Bundle.get returns the stored object whatever its type. Example: an Integer 0 gives "0"
        // and a Boolean true gives "true".
        Object value = metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getFacebook_app_id() {
        return facebook_app_id;
    }

    public String getMir_type() {
        return mir_type;
    }

    public String getSdk_type() {
        return sdk_type;
    }
}
