/*
 * Wraps the AIHelp customer-support SDK in a lazily created singleton. init initializes AIHelp
 * with the domain and app id from KuConfigManager and the saved language mapped through
 * KuLanguageUtil, then sets initSuccess. login, updataSDKLanguage and trackEvent check that flag,
 * and do nothing before init. updateUserInfo stores the user and pushes the account name.
 * updateRoleInfo reuses that stored user when building role custom data. checkMessageCount asks
 * AIHelp for unread counts and forwards the message count to the game listener when it arrives.
 */
package com.jz.overseasdk.thirdplatform.aihelp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuLanguageUtil;

import net.aihelp.config.LoginConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class KuAihelpManager extends KuBaseManager {
    public static KuAihelpManager instance;
    /**
     * Set only at the end of init and checked by login, updataSDKLanguage and trackEvent, but not
     * by the user and role update methods.
     */
    private boolean initSuccess = false;

    /**
     * Holds the last user passed to updateUserInfo. updateRoleInfo reads the account id and name
     * from it, so before any user update those come from a fresh KuUserInfo.
     */
    KuUserInfo userInfo = new KuUserInfo();

    public static KuAihelpManager getInstance() {
        if (instance == null) {
            instance = new KuAihelpManager();
        }
        return instance;
    }

    public void init(Context context) {
        printInfoLog("init");
        // The language saved locally is mapped to the form AIHelp expects before initialization.
        String curLanguage = KuLocalSaveManager.getInstance().getCurrentLanguage();
        printDebugLog("curLanguage init " + curLanguage);
        printDebugLog("curLanguage KuLanguageUtil " + KuLanguageUtil.getApiRequestLanguage(curLanguage));
        AIHelpSupport.initialize(context,
                KuConfigManager.getInstance().getConfigParam("ku_aihelp_domain"),
                KuConfigManager.getInstance().getConfigParam("ku_aihelp_appid"),
                KuLanguageUtil.getApiRequestLanguage(curLanguage));
        printDebugLog("ku_aihelp_language -- >" + KuConfigManager.getInstance().getConfigParam("ku_aihelp_language"));
        // Registers an initialization listener that ignores the event.
        AIHelpSupport.registerAsyncEventListener(EventType.INITIALIZATION, (event, e) -> {
        });

        // Set right after initialize returns, without waiting for the initialization event.
        initSuccess = true;


    }

    public void login(KuUserInfo kuUserInfo){
        // The config is built from the account id even when init has not run, but it is used only
        // if initSuccess is set.
        LoginConfig loginConfig = new LoginConfig.Builder().setUserId(kuUserInfo.getAccountID())
                .build();
        if (initSuccess) {
            AIHelpSupport.login(loginConfig);
            // A new logging listener for USER_LOGIN is registered on every successful login call.
            AIHelpSupport.registerAsyncEventListener(EventType.USER_LOGIN, (event, e) -> {
                Log.d("aihelpl",event.toString());
            });
        }
    }

    public void updataSDKLanguage(String language) {
        printDebugLog("lan--- >" + language);
        // The mapping runs and is logged even before init, but AIHelp is updated only after it.
        String apiLanguage = KuLanguageUtil.getApiRequestLanguage(language);
        printDebugLog("apiLanguage--- >" + apiLanguage);
        if (initSuccess) {
            AIHelpSupport.updateSDKLanguage(apiLanguage);
        }
    }

    public void updateUserInfo(Activity context, KuUserInfo kuUserInfo){
        UserConfig userConfig;
        // Stored before the update is sent, so a later updateRoleInfo uses this account id and
        // name.
        userInfo = kuUserInfo;
        userConfig = new UserConfig.Builder().setUserName(kuUserInfo.getAccountName())
                .setCustomData("")
                .build();
        AIHelpSupport.updateUserInfo(userConfig);

    }

    /**
     * Role fields are combined with the account stored by updateUserInfo. Any exception,
     * including a JSON failure, is swallowed, leaving the AIHelp user info unchanged.
     */
    public void updateRoleInfo(Activity context, KuRoleInfo kuRoleInfo){
        UserConfig userConfig;
        try {
            Log.d("AIhelp","updatarole");
                JSONObject customData = new JSONObject();
                customData.put("roleLevel", kuRoleInfo.getRoleLevel());
                customData.put("vipLevel", kuRoleInfo.getVipLevel());
                customData.put("userId", userInfo.getAccountID());
                customData.put("userName", userInfo.getAccountName());
                customData.put("serverName", kuRoleInfo.getServerName());
                customData.put("roleId", kuRoleInfo.getRoleID());
                customData.put("serverId", kuRoleInfo.getServerID());
                customData.put("rolename", kuRoleInfo.getRoleName());
                customData.put("cumulativeRecharge", kuRoleInfo.getCumulativeRecharge());
                printDebugLog("customData" + customData.toString());
                userConfig = new UserConfig.Builder().setUserName(userInfo.getAccountName())
                        .setCustomData(customData.toString())
                        .build();
                AIHelpSupport.updateUserInfo(userConfig);
        } catch (Exception e) {

        }
    }


    /**
     * Opens the AIHelp support screen for the given token, and only after init.
     */
    public void trackEvent(Context context, String eventToken) {
        if (initSuccess) {
            AIHelpSupport.show(eventToken);
        }
    }


    public void checkMessageCount() {
        // Counts arrive asynchronously through the listener below
        AIHelpSupport.fetchUnreadMessageCount();
        AIHelpSupport.fetchUnreadTaskCount();

        // eventType 5 forwards msgCount to the game as onCallExtMethodResult("checkMessageCount",
        // true, count). For eventType 8 the task count is read but not forwarded. Malformed JSON
        // is logged and rethrown as a RuntimeException.
        AsyncEventListener asyncEventListener = (data, ack) -> {
            Log.d("checkMessageCountcallback","2"+data);
                try {
                    Log.d("checkMessageCountcallback","1"+data);
                    JSONObject dataJson = new JSONObject(data);
                    if (dataJson.getInt("eventType") == 5) {
                        int msgCount = dataJson.getInt("msgCount");
                        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult("checkMessageCount", true, msgCount);
                    }
                    if (dataJson.getInt("eventType") == 8) {
                        dataJson.getInt("taskCount");
                    }
                } catch (JSONException e) {
                    Log.d("checkMessageCountcallback1", "3" + e.toString());
                    throw new RuntimeException(e);
                }
        };
        // The same listener handles both event types and is registered again on each
        // checkMessageCount call.
        AIHelpSupport.registerAsyncEventListener(EventType.MESSAGE_ARRIVAL, asyncEventListener);
        AIHelpSupport.registerAsyncEventListener(EventType.UNREAD_TASK_COUNT, asyncEventListener);

    }

    @Override
    public String setLogTag() {
        return "aihelp";
    }

}
