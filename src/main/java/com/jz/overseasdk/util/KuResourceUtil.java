/*
 * Sets a view's background to the given drawable, replacing any earlier background.
 */
package com.jz.overseasdk.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class KuResourceUtil {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
