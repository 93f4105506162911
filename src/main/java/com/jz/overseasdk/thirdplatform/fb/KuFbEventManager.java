/*
 * Sends Facebook app events through an AppEventsLogger, but only when the saved settings enable
 * Facebook events. init decides this once and sets initSuccess. trackEvent checks that flag on
 * every call and does nothing until init has enabled it.
 */
package com.jz.overseasdk.thirdplatform.fb;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.welbelix.gamesdk.paysss.util.MkLog;

public class KuFbEventManager {

    private boolean initSuccess = false;
    private static KuFbEventManager instance;
    private AppEventsLogger appEventsLogger;

    public static KuFbEventManager getInstance() {

        if (instance == null) {
            instance = new KuFbEventManager();
        }
        return instance;
    }


    /**
     * Any value of getFacebookEvent other than 1 leaves appEventsLogger null and initSuccess
     * false. When enabled, it also turns on SDK debug output with app-event logging.
     */
    public void init(Context context) {
        if (KuLocalSaveManager.getInstance().getFacebookEvent() == 1) {
            appEventsLogger = AppEventsLogger.newLogger(context);
            initSuccess = true;
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }

    }


    /**
     * eventValue is sent as the string parameter price with a fixed fb_currency of USD. For
     * example, ("Purchase", "4.99") logs Purchase with price 4.99. Only an event named exactly
     * Purchase is also reported to the game as facebookPurchase.
     */
    public void trackEvent(Context context, String eventName, String eventValue) {
        try {
            if (initSuccess) {
                Bundle parameters = new Bundle();
                parameters.putString("fb_currency", "USD");
                parameters.putString("price", eventValue);
                appEventsLogger.logEvent(eventName, parameters);
                KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                if (gameSDKListener != null) {
                    if (!TextUtils.isEmpty(eventName)) {
                        if (eventName.equals("Purchase")) {
                            gameSDKListener.onCallExtMethodResult("facebookPurchase", true, "facebookPurchase");
                            MkLog.d("facebookPurchase 上报成功");
                        }
                    }
                }
                Log.d("kugamefbtest", "" + eventName + "" + "eventValue -- > " + eventValue);
            }
        } catch (Throwable e) {
            // Any error, including one thrown by the game listener, is logged here and not passed
            // on.
            MkLog.d("trackEvent  -- > " + e.getMessage());
        }
    }

}
