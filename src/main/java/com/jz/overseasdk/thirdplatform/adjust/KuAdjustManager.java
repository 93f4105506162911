/*
 * Wraps the Adjust attribution SDK in a lazily created singleton that the rest of the SDK reaches
 * through getInstance. init builds a production AdjustConfig, adds the Facebook app id when the
 * saved settings call for it, and sends Google DMA consent. It then installs result listeners and
 * starts Adjust, and only then sets initSuccess. The trackEvent overloads send only after that
 * flag is set, while the trackPayEvent overloads send without checking it. Resume and pause reach
 * Adjust either through the registered lifecycle callbacks or through the public onActivityResumed
 * and onActivityPaused methods.
 */
package com.jz.overseasdk.thirdplatform.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuUsStatUtil;

import java.util.Map;

public class KuAdjustManager extends KuBaseManager {
    private static final String TAG = "KuAdjustManager";
    /**
     * Shared singleton, created by the first getInstance call and returned unchanged by every
     * later call.
     */
    public static KuAdjustManager instance;
    /**
     * Read only by the two trackEvent overloads and set at the end of init.
     */
    private boolean initSuccess = false;

    public static KuAdjustManager getInstance() {
        if (instance == null) {
            instance = new KuAdjustManager();
        }
        return instance;
    }

    /**
     * appToken is the Adjust app token. The environment is always production and logging is
     * always verbose. initSuccess is set only as the last step, so if any earlier step throws,
     * both trackEvent overloads stay no-ops.
     */
    public void init(Application myApplication, String appToken) {
        // Writes the app token to the error log on every init call.
        Log.e("KuAdjustManager", "init: dev_key" + "  " + "--->" + " " + appToken);
        printInfoLog("adjust init");
        AdjustConfig config = new AdjustConfig(myApplication, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);

        printDebugLog("init: getFacebook_app_id id " + KuSavexmlInfoManger.getInstance().getFacebook_app_id());
        printDebugLog("init: getMir_type id " + KuSavexmlInfoManger.getInstance().getMir_type());

        // The app id is attached only when it is non-empty and the mir type is exactly the string
        // "0". For example, a mir type of "1" or null skips it, and "0".equals tolerates a null
        // mir type.
        if (!TextUtils.isEmpty(KuSavexmlInfoManger.getInstance().getFacebook_app_id()) && "0".equals(KuSavexmlInfoManger.getInstance().getMir_type())) {
            printDebugLog("init: 上报mir 成功 ");
            config.setFbAppId(KuSavexmlInfoManger.getInstance().getFacebook_app_id());
        }
        // Registering here means every activity's resume and pause reach Adjust without the host
        // forwarding them.
        myApplication.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        OnAttributionChangedListener onAttributionChangedListener = attribution -> {
            Log.d("example", "Attribution callback called!");
            Log.d("example", "Attribution: " + attribution.toString());
        };
        config.setOnAttributionChangedListener(onAttributionChangedListener);

        // The only listener with behaviour beyond logging. A successful event whose token equals
        // the "ku_ad_Purchase" config value is reported to the game as
        // onCallExtMethodResult("adjustPurchase", true, "adjustPurchase").
        OnEventTrackingSucceededListener onEventTrackingSucceededListener = adjustEventSuccess -> {
            try{
                Log.d("example", "Event success callback called!");
                Log.d("example", "Event success data: " + adjustEventSuccess.toString());
                Log.d("example", "Event success callback called!");
                Log.d("example", "Event success data: " + adjustEventSuccess.toString());
                Log.d("example", "Event success data: " + adjustEventSuccess.adid);
                Log.d("example", "Event success data: " + adjustEventSuccess.eventToken);
                String eventToken = adjustEventSuccess.eventToken;
                // A null or empty token skips the comparison, so no purchase callback is made for
                // it.
                if (!TextUtils.isEmpty(eventToken)){
                    if (eventToken.equals(KuConfigManager.getInstance().getConfigParam("ku_ad_Purchase"))){
                        KuGameListener kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                        // With no game listener registered, the purchase confirmation is dropped
                        // and only the debug log is skipped.
                        if (kuGameListener != null) {
                            printDebugLog("adjustPurchase上报成功");
                            kuGameListener.onCallExtMethodResult("adjustPurchase", true, "adjustPurchase");
                        }
                    }
                }
            }catch (Throwable e){
                printDebugLog("onEventTrackingSucceeded -- > "+e.getMessage());
            }
        };
        config.setOnEventTrackingSucceededListener(onEventTrackingSucceededListener);
        // Google DMA consent signals
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1");

        Adjust.trackThirdPartySharing(adjustThirdPartySharing);



        OnEventTrackingFailedListener onEventTrackingFailedListener = adjustEventFailure -> {
            Log.d("example", "Event failure callback called!");
            Log.d("example", "Event failure data: " + adjustEventFailure.toString());
        };
        config.setOnEventTrackingFailedListener(onEventTrackingFailedListener);

        OnSessionTrackingSucceededListener onSessionTrackingSucceededListener = adjustSessionSuccess -> {
            Log.d("example", "Session success callback called!");
            Log.d("example", "Session success data: " + adjustSessionSuccess.toString());
        };
        config.setOnSessionTrackingSucceededListener(onSessionTrackingSucceededListener);

        OnSessionTrackingFailedListener onSessionTrackingFailedListener = adjustSessionFailure -> {
            Log.d("example", "Session failure callback called!");
            Log.d("example", "Session failure data: " + adjustSessionFailure.toString());
        };
        config.setOnSessionTrackingFailedListener(onSessionTrackingFailedListener);
        // Adjust starts only once every listener is on the config.
        Adjust.initSdk(config);

        // Attaches "my_udid" as a global callback parameter, so each later event and session
        // carries this device value.
        Adjust.addGlobalCallbackParameter("my_udid", KuUsStatUtil.getFacNo(myApplication));
        initSuccess = true;
    }

    @Override
    public String setLogTag() {
        return "Adjust";
    }

    /**
     * Only onActivityResumed and onActivityPaused do work; every other activity and component
     * callback is empty. The instance is registered only as activity lifecycle callbacks.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onConfigurationChanged(Configuration newConfig) { }

        @Override
        public void onLowMemory() { }
    }

    /**
     * Manual counterpart of the lifecycle callback, for hosts that forward resume themselves.
     */
    public void onActivityResumed(Activity context) {
        Log.d("testad","onResume");
        Adjust.onResume();
    }

    /**
     * Manual counterpart of the lifecycle pause callback.
     */
    public void onActivityPaused(Activity context) {
        Log.d("testad","onPause");
        Adjust.onPause();
    }

    /**
     * A null token returns at once, and before init completes the call does nothing. The params
     * map is not attached to the event, and each event gets the same fixed callback id.
     */
    public void trackEvent(Context context, String eventToken, Map params) {
        printDebugLog("eventName " + eventToken);
        if(eventToken == null){
            return;
        }
        if (initSuccess){
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            adjustEvent.setCallbackId("PrettyRandomIdentifier");
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Behaves the same as the Context overload: null token or missing init means nothing is sent.
     */
    public void trackEvent(String eventToken, Map params) {
        printDebugLog("eventName " + eventToken);
        if(eventToken == null){
            return;
        }

        if (initSuccess){
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            adjustEvent.setCallbackId("PrettyRandomIdentifier");
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Sends immediately with the fixed callback id, without the null or initSuccess checks used by
     * trackEvent.
     */
    public void trackPayEvent(Context context, String eventName) {
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        adjustEvent.setCallbackId("PrettyRandomIdentifier");
        Adjust.trackEvent(adjustEvent);
    }

    public void trackPayEvent(Context context, String eventName, double money) {
        printDebugLog("eventName " + eventName + "money1 " + money);
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        adjustEvent.setCallbackId("PrettyRandomIdentifier");
        // amount is given in cents
        adjustEvent.setRevenue(money / 100, "USD");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Sends the same three google_dma options that init sends, with the values given.
     */
    public void setThird(int eea, int adPersonalization, int adUserData){
        // Each int becomes its decimal string; for example, eea 0 is sent as "0" and adUserData 1
        // as "1".
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", String.valueOf(eea));
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", String.valueOf(adPersonalization));
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", String.valueOf(adUserData));

        Adjust.trackThirdPartySharing(adjustThirdPartySharing);

    }
}
