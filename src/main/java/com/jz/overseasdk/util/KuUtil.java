/*
 * Static helpers shared by the SDK: random strings, device and config lookups, the current process
 * name, reflection over constant classes, parameter parsing, toasts and a password format check.
 * Most of the rest are getter and setter pairs over keys in the SDK preferences through
 * KuSharedPreferencesUtil. Each getter passes a default of the right type, so the cast on its
 * result holds. Login state lives there: the last login type, the guest name, id and token, one
 * token per third-party login, and the bind flag.
 */
package com.jz.overseasdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.widget.Toast;

import com.jz.overseasdk.manager.KuConfigManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Random;

/**
 * Helpers shared by the SDK, and the values it keeps in its preferences.
 */
public class KuUtil {
    /**
     * 62 characters; each position of the result is drawn uniformly from them.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One generator is shared by all calls and seeded once when the class loads.
     */
    private static final Random random = new Random();

    /**
     * length random letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        // A length of 0 or less gives ""; length 3 draws three indexes in 0 to 61.
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Gives the same "width*height" string as KudeviceUtil.getResolution.
     */
    public static String getApiResolutionStr(Context context) {
        return KudeviceUtil.getResolution(context);
    }

    /**
     * Both game ids come from KuConfigManager's config under fixed keys.
     */
    public static String getSDKGameID() {
        return KuConfigManager.getInstance().getConfigParam("ku_game_id");
    }

    public static String getSDKSubGameID() {
        return KuConfigManager.getInstance().getConfigParam("ku_sub_game_id");
    }

    /**
     * This process's name; below API 28, where Application.getProcessName is missing, found by its pid.
     */
    public static String getCurProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // Returned when no running process has this pid.
        return "";
    }

    /**
     * true until the first launch cleared it.
     */
    public static boolean getInstallFirstOpen(Context context) {
        return (boolean) KuSharedPreferencesUtil.getParam(context, "installFirstOpen", true);
    }

    /**
     * Callers store false; later reads return the stored value instead of the true default.
     */
    public static void setInstallFirstOpen(Context context, boolean firstOpen) {
        KuSharedPreferencesUtil.setParam(context, "installFirstOpen", firstOpen);
    }

    /**
     * Stored as a String; a null token matches no branch in setParam and so is not saved.
     */
    public static void setPushToken(Context context, String pushToken) {
        KuSharedPreferencesUtil.setParam(context, "pushToken", pushToken);
    }

    /**
     * "0" until the privacy policy was agreed, then "11".
     */
    public static String getShowPolic(Context context) {
        return (String) KuSharedPreferencesUtil.getParam(context, "showPolic", "0");
    }

    /**
     * Any string is accepted and the getter returns it unchanged.
     */
    public static void setShowPolic(Context context, String showPolic) {
        KuSharedPreferencesUtil.setParam(context, "showPolic", showPolic);
    }

    /**
     * The last login type (KuLoginType), -1 when none. Same key as getLoginTypeTag.
     */
    public static int getLastLoginTypeTag(Context context) {
        // Delegates, so both names always read the same stored int.
        return getLoginTypeTag(context);
    }

    public static int getLoginTypeTag(Context context) {
        // The default -1 is returned until setLoginTypeTag first stores a value; the cast unboxes
        // the Integer.
        return (int) KuSharedPreferencesUtil.getParam(context, "loginTypeTag", -1);
    }

    public static void setLoginTypeTag(Context context, int loginType) {
        KuSharedPreferencesUtil.setParam(context, "loginTypeTag", loginType);
    }

    /**
     * The guest name, id and token all use "" as the default for a value not yet stored.
     */
    public static String getGuestUserName(Context context) {
        return (String) KuSharedPreferencesUtil.getParam(context, "guestUserName", "");
    }

    public static void setGuestUserName(Context context, String guestUserName) {
        KuSharedPreferencesUtil.setParam(context, "guestUserName", guestUserName);
    }

    public static String getGuestUserId(Context context) {
        return (String) KuSharedPreferencesUtil.getParam(context, "guestUserId", "");
    }

    public static void setGuestUserId(Context context, String guestUserId) {
        KuSharedPreferencesUtil.setParam(context, "guestUserId", guestUserId);
    }

    public static String getGuestLoginToken(Context context) {
        return (String) KuSharedPreferencesUtil.getParam(context, "guestLoginToken", "");
    }

    public static void setGuestLoginToken(Context context, String loginToken) {
        KuSharedPreferencesUtil.setParam(context, "guestLoginToken", loginToken);
    }

    /**
     * Each login channel has its own token key, so storing one token leaves the others unchanged.
     */
    public static String getFacebookLoginToken(Context context) {
        return (String) KuSharedPreferencesUtil.getParam(context, "facebookLoginToken", "");
    }

    public static void setFacebookLoginToken(Context context, String loginToken) {
        KuSharedPreferencesUtil.setParam(context, "facebookLoginToken", loginToken);
    }

    public static String getGoogleLoginToken(Context context) {
        return (String) KuSharedPreferencesUtil.getParam(context, "googleLoginToken", "");
    }

    public static void setGoogleLoginToken(Context context, String loginToken) {
        KuSharedPreferencesUtil.setParam(context, "googleLoginToken", loginToken);
    }

    public static String getLineLoginToken(Context context) {
        return (String) KuSharedPreferencesUtil.getParam(context, "lineLoginToken", "");
    }

    public static void setLineLoginToken(Context context, String loginToken) {
        KuSharedPreferencesUtil.setParam(context, "lineLoginToken", loginToken);
    }

    /**
     * "1" once the guest account is bound to an SDK account, else "0".
     */
    public static String getSdkAccountBind(Context context) {
        return (String) KuSharedPreferencesUtil.getParam(context, "sdkAccountBind", "0");
    }

    /**
     * Callers pass "1" or "0" to match the getter's values.
     */
    public static void setSdkAccountBind(Context context, String bind) {
        KuSharedPreferencesUtil.setParam(context, "sdkAccountBind", bind);
    }

    /**
     * true when a public static String field of clazz holds methodName.
     */
    public static boolean isSupportMethod(String methodName, Class clazz) {
        try {
            // getFields lists only public fields, inherited ones included, so non-public constants
            // are never matched.
            for (Field field : clazz.getFields()) {
                // The static check comes first, so get(null) is only reached for static fields.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                        && field.get(null).equals(methodName)) {
                    return true;
                }
            }
        } catch (IllegalAccessException e) {
            // An access error ends the loop; the error is logged and the method returns false.
            KuLog.e(e.getMessage(), e);
        }
        return false;
    }

    /**
     * params[index] as a String, "" when it is missing or null.
     */
    public static String parseStringParam(int index, Object[] params) {
        // For example, index 2 on a two-element array returns "" instead of throwing.
        if (params == null || index >= params.length || params[index] == null) {
            return "";
        }
        // Non-String values go through toString, so Integer 5 gives "5".
        return params[index].toString();
    }

    /**
     * Only records the choice under "language"; this method does not change the app's locale.
     */
    public static void setLanguage(Context context, String language) {
        KuSharedPreferencesUtil.setParam(context, "language", language);
    }

    /**
     * A new lookup wrapper is built on every call; an unknown name fails inside getString.
     */
    public static String getReflectResString(Context context, String name) {
        return new KuReflectResourceUtil(context).getResApkString(name);
    }

    public static void showTip(Context context, String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 6 to 20 letters or digits.
     */
    public static boolean isAWPwdFormat(String pwd) {
        // matches checks the whole string, so "abc12" (too short) and "abc123!" (symbol) both
        // fail; a null pwd throws.
        return pwd.matches("[A-Za-z0-9]{6,20}");
    }
}
