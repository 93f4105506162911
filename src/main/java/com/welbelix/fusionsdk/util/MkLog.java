/*
 * Logs errors with stack traces under one tag; a null message logs as "null".
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

public class MkLog {
    private static final String TAG = "FusionSdk";

    public static void e(String msg, Exception e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
