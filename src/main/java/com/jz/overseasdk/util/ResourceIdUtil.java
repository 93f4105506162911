/*
 * Each method fixes the resource type string and passes the name on to ResUtils.getIdByName.
 * Callers supply only the name and get 0 when it is missing.
 */
package com.jz.overseasdk.util;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public class ResourceIdUtil {

    public static int getColorId(Context context, String name) {
        return ResUtils.getIdByName(context, "color", name);
    }

    public static int getStringId(Context context, String name) {
        return ResUtils.getIdByName(context, "string", name);
    }

    public static int getDrawableId(Context context, String name) {
        return ResUtils.getIdByName(context, "drawable", name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResUtils.getIdByName(context, "layout", name);
    }

    /**
     * View ids for findViewById; a result of 0 makes findViewById return null.
     */
    public static int getId(Context context, String name) {
        return ResUtils.getIdByName(context, "id", name);
    }
}
