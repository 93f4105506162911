/*
 * Builds the common request parameters for the SDK's API calls and relays each outcome to the
 * caller's callback. getDataMap collects device, app, game, locale and advertising identifiers
 * into one map. It then hands the map to the abstract setDataMap so a subclass can add or replace
 * fields for its own endpoint. Both a cancelled network operation and a finished API response are
 * forwarded to the IKuRequestCallback given at construction, and nothing is forwarded when that
 * callback is null.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;
import android.util.Log;

import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.DataStore;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuMD5Util;
import com.jz.overseasdk.util.KuUsStatUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.KudeviceUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public abstract class ApiKuSdkRequestCallback extends ApiKuRequestCallback {

    private  static final  String TAG = "ApiKuSdkRequestCallback";
    /**
     * Receives every result; may be null, in which case results are dropped silently.
     */
    private IKuRequestCallback fusionRequestCallback;
    private Activity context;

    /**
     * Use this form when the request targets an explicit URL; the other constructor leaves the URL
     * to the parent class.
     */
    public ApiKuSdkRequestCallback(Activity context, String requestUrl, IKuRequestCallback fusionSDKRequestCallback)
    {
        super(context, requestUrl);
        this.context = context;
        this.fusionRequestCallback = fusionSDKRequestCallback;
    }

    public ApiKuSdkRequestCallback(Activity context, IKuRequestCallback fusionSDKRequestCallback)
    {
        super(context);
        this.context = context;
        this.fusionRequestCallback = fusionSDKRequestCallback;
    }

    @Override
    public void onNetErrCancelCallback() {
        KuLog.e("玩家取消了网络操作");
        if (fusionRequestCallback != null)
        {
            // Reports the cancel as code 10001 with a localized failure text and no data map.
            fusionRequestCallback.onFusionSDKRequestCallback(10001,
                    kuReflectResourceUtil.getResApkString("ku_msg_request_net_failed"), null);
        }
    }

    @Override
    public HashMap<String, Object> getDataMap(KuInitInfo kuInitInfo)  throws JSONException {
        HashMap<String, Object> paramMap = new HashMap<>();
        // A fresh 11-character random string per call, so no two built maps share this value.
        paramMap.put("methodRandom", KuUtil.randomString(11));
        paramMap.put("mobileDevice", KudeviceUtil.getModel());
        paramMap.put("accessNetwork", KudeviceUtil.getCarriers(context));
        paramMap.put("systemOs", KudeviceUtil.getSDKVersion());
        paramMap.put("resolution", KuUtil.getApiResolutionStr(context));
        paramMap.put("versionSDK", "5.2.2.45");
        // Sent empty here; a subclass can fill it in setDataMap, which runs afterwards.
        paramMap.put("loginToken", "");
        paramMap.put("mobileGameId", KuUtil.getSDKGameID());
        paramMap.put("mobileSubGameId", KuUtil.getSDKSubGameID());
        paramMap.put("deviceImei", KuUsStatUtil.getFacNo(context));
        //渠道信息
        paramMap.put("mobileChannel", "2");
        paramMap.put("buildVersion", KudeviceUtil.getAppVersionName(context));
        paramMap.put("buildVersionNum",KudeviceUtil.getAppVersion(context));//内部版本
        // The device id is the MD5 digest of the stored strategy number, not the raw value.
        paramMap.put("devId", KuMD5Util.stringToMD5(KuLocalSaveManager.getInstance().getStrategyNo()));
        paramMap.put("loginUserType", "");
        paramMap.put("sim",  KuUsStatUtil.isVirtualMachine(context));
        paramMap.put("googleAdId",KuLocalSaveManager.getInstance().getGoogleADID());

        paramMap.put("androidId", KuUsStatUtil.getAndroidId(context));
        paramMap.put("adjustAdid", DataStore.getInstance().getAdjustAdid());
        paramMap.put("firebaseAppInstanceId",DataStore.getInstance().getFirebaseAppInstanceId());
        //地区
        paramMap.put("devCountry", Locale.getDefault().getCountry());//国家代码
        paramMap.put("memorySize", KudeviceUtil.getTotalInternalMemorySize());
        paramMap.put("sysVersion", KudeviceUtil.getSysVersion());
        paramMap.put("resolution",KudeviceUtil.getResolution(context));//分辨率
        // Epoch milliseconds as a decimal string, taken when the map is built.
        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis()));//时间戳

        // Runs after all base fields are set, so any key the subclass puts replaces the base
        // value.
        setDataMap(kuInitInfo, paramMap);

        // Only key names are logged, so identifier values stay out of the log.
        Log.e(TAG, "getDataMap:----  >  " + paramMap.keySet());
        KuLog.e("---------getDataMap--------------"+paramMap.keySet());

        return paramMap;
    }

    /**
     * Subclasses add their endpoint-specific fields here; a JSONException propagates out of
     * getDataMap.
     */
    public abstract void setDataMap(KuInitInfo kuInitInfo, HashMap<String, Object> paramMap) throws JSONException;

    @Override
    public void onApiRequestCallback(int code, String message, Map<String, Object> retMap)
    {
        if (fusionRequestCallback != null)
        {
            // Passes code, message and result map through unchanged.
            fusionRequestCallback.onFusionSDKRequestCallback(code, message, retMap);
        }
    }

}
