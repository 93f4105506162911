/*
 * Supplies identifiers for requests. They are a generated install id kept in preferences, the
 * system Android ID, and a check of build properties that mark an emulator.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device identity for requests. No value is ever null (KuPostUtil encodes every value).
 */
public class KuUsStatUtil {

    /**
     * A UUID made on the first call and kept in the preferences under "facNo".
     */
    public static String getFacNo(Context context) {
        // The empty default marks a missing value. The first call creates and stores a UUID, later
        // calls return the stored one, and clearing app data leads to a new one.
        String facNo = (String) KuSharedPreferencesUtil.getParam(context, "facNo", "");
        if (facNo.isEmpty()) {
            facNo = UUID.randomUUID().toString();
            KuSharedPreferencesUtil.setParam(context, "facNo", facNo);
        }
        return facNo;
    }

    /**
     * true on the Android emulator.
     */
    public static boolean isVirtualMachine(Context context) {
        // Any single match among the fingerprint, model and hardware strings is enough.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "", so callers can use the value without a check.
        return androidId == null ? "" : androidId;
    }
}
