/*
 * Turns a resource name and type into its numeric id through Resources.getIdentifier, searching
 * the app's own package.
 */
package com.jz.overseasdk.util;

import android.content.Context;

public class ResUtils {

    /**
     * The id of the resource of the given type ("layout", "id", "string", ...) and name in the
     * app's package, 0 when there is none.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
