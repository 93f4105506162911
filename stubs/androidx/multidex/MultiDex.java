/*
 * Stand-in for androidx.multidex.MultiDex, not the library's code: install does nothing. The real
 * library does nothing too on API 21 and later, where the platform (ART) loads every dex file of
 * the app itself; this build targets API 35. The library ships only as an AAR.
 */
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
