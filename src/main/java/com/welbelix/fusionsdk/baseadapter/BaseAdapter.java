/*
 * Base for fusion channel adapters: it holds the params and game callback that setFusionParams
 * sets, declares the channel operations each adapter must supply and gives empty lifecycle hooks
 * to override. Adapters report through the after* methods, which turn into
 * IFusionCallback.onResult calls tagged "init", "login", "logout", "pay" or an extension method
 * name, with code 0 on success. afterPayNotify posts payment data to the order's notify URL
 * through the ku request path and hands the answer to the adapter's own callback.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Intent;

import com.jz.overseasdk.callback.ApiKuRequestCallback;
import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a fusion channel adapter. The game makes it through FusionSDK.createAdapter; every
 * after* result reaches the game's IFusionCallback.
 */
public abstract class BaseAdapter {

    /**
     * Null until setFusionParams runs, so getSdkParam and every after* method need it called
     * first, as createAdapter does.
     */
    private Properties params;
    private IFusionCallback callback;

    public void setFusionParams(Properties params, IFusionCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public abstract void initSDK(Activity activity);

    public abstract void login(Activity activity, String flag);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject object);

    /**
     * Extension methods do nothing unless an adapter overrides this.
     */
    public void callExtMethod(Activity activity, String methodName, Object... params) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onStart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void showFloatView(Activity activity, boolean bShown) {
    }

    public abstract boolean isForeign();

    public abstract String getChannelFeatureFsUrl();

    public abstract boolean isHandlePermission(Activity activity);

    public abstract boolean isShowExitDialog();

    public abstract void exit(Activity activity);

    public abstract boolean isSupportMethod(String methodName);

    /**
     * A fusion param from assets/fusionsdk_params.properties, null when absent.
     */
    public String getSdkParam(String key) {
        return params.getProperty(key);
    }

    /**
     * Success results carry code 0; the failure variants pass the adapter's code and message
     * through.
     */
    public void afterInitSDK() {
        callback.onResult("init", true, 0, "");
    }

    public void afterInitSDKFailed(int code, String msg) {
        callback.onResult("init", false, code, msg);
    }

    public void afterLoginSDK(String loginInfo) {
        callback.onResult("login", true, 0, loginInfo);
    }

    public void afterLogoutSDK() {
        callback.onResult("logout", true, 0, "");
    }

    public void afterLoginSDKFailed(int code, String msg) {
        callback.onResult("login", false, code, msg);
    }

    public void afterPaySDK() {
        callback.onResult("pay", true, 0, "");
    }

    public void afterPaySDKFailed(int code, String msg) {
        callback.onResult("pay", false, code, msg);
    }

    /**
     * Extension results always carry code 0; the success flag alone tells the outcome.
     */
    public void afterCallExtMethod(String methodName, boolean success, String result) {
        callback.onResult(methodName, success, 0, result);
    }

    /**
     * The login info handed to the game: the channel's answer fields as one JSON object string.
     */
    public String getApiLoginAccount(HashMap<String, String> map) {
        // Each map entry becomes a string field, e.g. {uid=7} gives {"uid":"7"}.
        return new JSONObject(map).toString();
    }

    /**
     * Posts the fields of object to the order's notify URL. When the url_key preference is set it
     * replaces the getChannelFeatureFsUrl() part of that URL.
     */
    public void afterPayNotify(Activity activity, FsOrderInfo orderInfo, final JSONObject object, final IAdapterCallback adapterCallback) {
        String url = orderInfo.getNotifyUrl();
        // The url_key preference defaults to empty, which keeps the order's own notify URL.
        String baseUrl = (String) KuSharedPreferencesUtil.getParam(activity, KuConstant.URL_KEY, "");
        if (!baseUrl.isEmpty()) {
            // Cuts as many leading characters as getChannelFeatureFsUrl() has, without checking
            // that they match; e.g. with a 10-character feature URL and a 17-character notify URL,
            // baseUrl is joined to the last 7 characters.
            url = baseUrl + url.substring(getChannelFeatureFsUrl().length());
        }
        new ApiKuRequestCallback(activity, url) {
            @Override
            public void onNetErrCancelCallback() {
                // A network error the player cancels reaches the adapter as code 10001 with the
                // request-failed string and no map.
                adapterCallback.onCallback(10001, kuReflectResourceUtil.getResApkString("ku_msg_request_net_failed"), null);
            }

            @Override
            public HashMap<String, Object> getDataMap(KuInitInfo kuInitInfo) throws JSONException {
                // Copies every top-level key of object into the request; nested values go in as
                // they are.
                HashMap<String, Object> map = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.get(key));
                }
                return map;
            }

            @Override
            public void onApiRequestCallback(int code, String message, Map<String, Object> retMap) {
                // The back end's code, message and answer map go straight to the adapter's
                // callback.
                adapterCallback.onCallback(code, message, retMap);
            }
        }.doRequest();
    }
}
