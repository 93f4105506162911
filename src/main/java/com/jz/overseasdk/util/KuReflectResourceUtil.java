/*
 * Wraps one context and turns resource names into values. It asks ResUtils for the id under the
 * type string, layout or drawable, then loads the value from that context.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Strings, layouts and drawables of the app's package, looked up by name.
 */
public class KuReflectResourceUtil {
    private Context context;

    public KuReflectResourceUtil(Context context) {
        this.context = context;
    }

    /**
     * An unknown name gives id 0, which getString rejects by throwing Resources.NotFoundException.
     */
    public String getResApkString(String name) {
        return context.getString(ResUtils.getIdByName(context, "string", name));
    }

    public int getResApkLayoutId(String name) {
        return ResUtils.getIdByName(context, "layout", name);
    }

    public Drawable getResApkDrawable(String name) {
        return context.getDrawable(ResUtils.getIdByName(context, "drawable", name));
    }
}
