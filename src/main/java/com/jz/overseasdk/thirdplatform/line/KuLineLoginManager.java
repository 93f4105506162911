/*
 * Signs in with LINE using the channel id from config, then hands the access token, or a localized
 * failure message, to the shared LoginListener. Nothing in this class takes an activity result;
 * the callback goes straight to LineLoginStandIn.login.
 */
package com.jz.overseasdk.thirdplatform.line;

import android.app.Activity;

import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.util.KuUtil;
import com.linecorp.linesdk.LineLoginStandIn;

/**
 * LINE login with the channel of the config key ku_line_channel_id.
 */
public class KuLineLoginManager extends KuBaseManager {

    private static KuLineLoginManager instance;

    public static KuLineLoginManager getInstance() {
        if (instance == null) {
            instance = new KuLineLoginManager();
        }
        return instance;
    }

    /**
     * The listener gets the LINE access token of the signed-in user.
     */
    public void login(Activity activity, KuFbLoginShareManager.LoginListener listener) {
        // The channel id is read from config on every call, so a config change applies to the next
        // login.
        LineLoginStandIn.login(KuConfigManager.getInstance().getConfigParam("ku_line_channel_id"), new LineLoginStandIn.Callback() {
            @Override
            public void onSuccess(String accessToken) {
                listener.onToken(accessToken);
            }

            @Override
            public void onFailure(String message) {
                // The raw failure message is only logged; the listener gets the generic
                // login-failed string.
                printDebugLog("login failed " + message);
                listener.onFailed(KuUtil.getReflectResString(activity, "ku_msg_login_failed"));
            }
        });
    }

    @Override
    public String setLogTag() {
        return "Line";
    }
}
