/*
 * Stores and reads single values in one private preferences file. The typed put or get is chosen
 * by the runtime class of the object passed. Writes go through apply, so a read made right
 * afterwards already sees the new value in memory while the disk write happens later.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jz.overseasdk.constant.KuConstant;

/**
 * The SDK's preferences (file KuConstant.SHARED_PREFS). The class of the default or the value
 * picks the type: String, Integer, Boolean, Long or Float.
 */
public class KuSharedPreferencesUtil {

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KuConstant.SHARED_PREFS, Context.MODE_PRIVATE).edit();
        // Any other type, including null, matches no branch, so apply then commits an edit with no
        // change.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }
        // apply returns before the disk write finishes and reports no failure to the caller.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(KuConstant.SHARED_PREFS, Context.MODE_PRIVATE);
        // Callers cast the result to the default's type. A value stored under the key with a
        // different type makes the typed getter throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A default of any other type, or null, returns null without reading the file.
        return null;
    }
}
