/*
 * Debug logging for the pay code under one fixed tag, message unchanged.
 */
package com.welbelix.gamesdk.paysss.util;

import android.util.Log;

/**
 * Log of the pay part, tag "MkLog".
 */
public class MkLog {
    private static final String TAG = "MkLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
