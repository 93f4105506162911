/*
 * Collects device and app facts as strings for request parameters: model, carrier, API level, app
 * version name and code, internal storage size, OS release and screen size. The values come from
 * Build, TelephonyManager, PackageManager, StatFs and DisplayMetrics. A failed package lookup is
 * logged and gives "".
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device and app facts for requests. No value is ever null (KuPostUtil encodes every value):
 * "" stands where Android answers null.
 */
public class KudeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The network operator's name, "" without one.
     */
    public static String getCarriers(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carriers = telephonyManager.getNetworkOperatorName();
        return carriers == null ? "" : carriers;
    }

    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getAppVersionName(Context context) {
        try {
            // Queries the app's own package with flags 0, so no extra package details are loaded.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            KuLog.e(e.getMessage(), e);
            return "";
        }
    }

    /**
     * The app's version code.
     */
    public static String getAppVersion(Context context) {
        try {
            // versionCode is the int code; from API 28 it carries the low 32 bits of the long
            // version code.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            KuLog.e(e.getMessage(), e);
            return "";
        }
    }

    /**
     * Size of the data partition in bytes.
     */
    public static String getTotalInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are long, so large partitions do not overflow; 1,000,000 blocks of 4096
        // bytes give "4096000000".
        return String.valueOf(statFs.getBlockCountLong() * statFs.getBlockSizeLong());
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * width*height in pixels.
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The sizes follow the current orientation, so turning the screen swaps them, for example
        // 1080*2400 becomes 2400*1080.
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
