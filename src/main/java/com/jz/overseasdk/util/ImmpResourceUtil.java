package com.jz.overseasdk.util;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public class ImmpResourceUtil {

    public static int getColorId(Context context, String name) {
        return NbzgmUtils.qecrnGetIdByName(context, "color", name);
    }

    public static int getStringId(Context context, String name) {
        return NbzgmUtils.qecrnGetIdByName(context, "string", name);
    }

    public static int getDrawableId(Context context, String name) {
        return NbzgmUtils.qecrnGetIdByName(context, "drawable", name);
    }

    public static int getLayoutId(Context context, String name) {
        return NbzgmUtils.qecrnGetIdByName(context, "layout", name);
    }

    public static int getId(Context context, String name) {
        return NbzgmUtils.qecrnGetIdByName(context, "id", name);
    }
}
