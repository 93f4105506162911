/*
 * Writes SDK debug and error messages to the Android log under one shared tag, optionally with an
 * exception's stack trace.
 */
package com.jz.overseasdk.util;

import android.util.Log;

/**
 * SDK log, tag "KuSdk".
 */
public class KuLog {
    private static final String TAG = "KuSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }
}
