/*
 * Static helpers for the host context: the locale as a short code, the app label, finishing the
 * task's activities, and a product list. setproductlist and getproductlist share one key in
 * KuSharedPreferencesUtil, and nothing here parses or checks the stored text.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.Context;

import com.jz.overseasdk.util.KuSharedPreferencesUtil;

import java.util.Locale;

public class MkUtil {
    /**
     * The system language as an upper-case code: CN, TW or HK for Chinese (by country), else the
     * language itself (EN, JA, KO, ES, PT, TH, FR, or one SDKqooAdapter does not list).
     */
    public static String getSettingsLanguage(Context context) {
        // Only the first locale in the preference list is consulted.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (locale.getLanguage().equals("zh")) {
            // For example, zh-TW gives TW, zh-HK gives HK, and zh-CN, zh-SG or bare zh gives CN.
            return locale.getCountry().equals("TW") || locale.getCountry().equals("HK") ? locale.getCountry() : "CN";
        }
        // Locale.US keeps upper-casing independent of the device locale, so en-GB gives EN.
        return locale.getLanguage().toUpperCase(Locale.US);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Closes every activity of the app's task.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    public static void setproductlist(Context context, String productlist) {
        KuSharedPreferencesUtil.setParam(context, "productlist", productlist);
    }

    public static String getproductlist(Context context) {
        // Before any set this returns "[]". The cast assumes a String was stored under the key.
        return (String) KuSharedPreferencesUtil.getParam(context, "productlist", "[]");
    }
}
