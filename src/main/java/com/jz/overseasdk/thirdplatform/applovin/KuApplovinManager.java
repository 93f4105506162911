/*
 * Wraps the AppLovin MAX SDK to load and show rewarded ads, and reports each step to the game as
 * named events through KuGameListener.onCallExtMethodResult. init must run first. It fetches the
 * listener, starts SDK initialization and builds the single adListener that autoLoad and adload
 * attach to each MaxRewardedAd. Load and show outcomes arrive in adListener as SDK callbacks. Each
 * is sent twice, once under an on-prefixed name and once under an ads-prefixed name, with the same
 * JSON payload. rewardedAd is reassigned on every call and shared by all the methods.
 */
package com.jz.overseasdk.thirdplatform.applovin;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class KuApplovinManager extends KuBaseManager {
    /**
     * Created lazily by getInstance. Every caller shares this one object, along with its
     * rewardedAd, listeners and adUnitIds.
     */
    private static KuApplovinManager instance;
    private MaxRewardedAd rewardedAd;
    public KuGameListener kuGameListener;
    public MaxRewardedAdListener adListener;
    private int retryAttempt;

    public static KuApplovinManager getInstance() {
        if (instance == null){
            instance = new KuApplovinManager();
        }
        return instance;
    }


    @Override
    public String setLogTag() {
        return "";
    }

    /**
     * Must be called before autoLoad, adload or adshow, because those use kuGameListener and
     * adListener, which stay null until this runs. adsReadyInit is sent with the key before
     * initialization starts, and adsInitSucces is sent with an empty payload once the SDK reports
     * it is initialized.
     */
    public void init(Activity activity, String sdk_key) {
        printDebugLog("sdk_key   -- > " + sdk_key);
        kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();
        kuGameListener.onCallExtMethodResult("adsReadyInit",true,sdk_key);

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdk_key, activity)
                .setMediationProvider("max")
                .setTestDeviceAdvertisingIds(Arrays.asList("3f42e0f8-3df5-4e1b-916b-cffa3a414a97"))
                .build();

        // Initialize the AppLovin SDK
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        sdk.getSettings();

        sdk.initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {


            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d("text","addd");
                printDebugLog("initialize ");
                kuGameListener.onCallExtMethodResult("adsInitSucces",true,"");
            }


        });

        // Built right after initialize is started, without waiting for it to finish. One listener
        // object serves every ad unit, so the game tells units apart by the adunitid in each
        // payload.
        adListener = new MaxRewardedAdListener() {
            // Show success is reported here, when the reward is granted, not in onAdDisplayed. A
            // payload such as {"state":true,"adunitid":"unit"} goes out as both onAdShow and
            // adsShowSucces.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                JSONObject object = new JSONObject();
                try {
                    object.put("state",true);
                    object.put("adunitid",ad.getAdUnitId());
                    kuGameListener.onCallExtMethodResult("onAdShow",true,object.toString());
                    kuGameListener.onCallExtMethodResult("adsShowSucces",true,object.toString());
                } catch (JSONException e) {
                    // A JSON failure is rethrown unchecked inside the SDK callback, so no event is
                    // sent for it.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                printDebugLog("onAdLoaded " + adUnitIds.toString());
                JSONObject object = new JSONObject();
                try {
                    object.put("state",true);
                    object.put("adunitid",ad.getAdUnitId());
                    kuGameListener.onCallExtMethodResult("onAdLoad",true,object.toString());
                    kuGameListener.onCallExtMethodResult("adsLoadSucces",true,object.toString());

                } catch (JSONException e) {
                    throw new RuntimeException(e);


                }

            }

            // Display, hide and click are only logged; the game gets no event for them.
            @Override
            public void onAdDisplayed(MaxAd ad) {
                printDebugLog("onAdDisplayed ");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                printDebugLog("onAdHidden ");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                printDebugLog("onAdClicked ");
            }

            // The failure payload adds errorcode and errormessage to state false and adunitid. It
            // is sent under the same two names as a successful load, with false as the flag.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                JSONObject object = new JSONObject();
                try {
                    object.put("state",false);
                    object.put("adunitid",adUnitId);
                    object.put("errorcode",error.getCode());
                    object.put("errormessage",error.getMessage());

                    kuGameListener.onCallExtMethodResult("onAdLoad",false,object.toString());
                    kuGameListener.onCallExtMethodResult("adsLoadSucces",false,object.toString());

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                printDebugLog("onAdLoadFailed " + error.getMessage());
                printDebugLog("onAdLoadFailed " + error.getCode());
                printDebugLog("onAdLoadFailed " + error.getWaterfall());
                printDebugLog("onAdLoadFailed " + error.getAdLoadFailureInfo());
                Log.d("text","onAdLoad" + error.getWaterfall());

            }

            // Show failure uses the same payload shape as load failure, sent as onAdShow and
            // adsShowSucces with false.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                JSONObject object = new JSONObject();
                try {
                    object.put("state",false);
                    object.put("adunitid",ad.getAdUnitId());
                    object.put("errorcode",error.getCode());
                    object.put("errormessage",error.getMessage());
                    kuGameListener.onCallExtMethodResult("onAdShow",false,object.toString());
                    kuGameListener.onCallExtMethodResult("adsShowSucces",false,object.toString());

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                printDebugLog("onAdDisplayFailed " + error.getMessage() + "  code " + error.getCode());
            }
        };
    }

    /**
     * Unit ids passed to autoLoad, kept without duplicates. It is read only by the log line in
     * onAdLoaded.
     */
    ArrayList<String> adUnitIds = new ArrayList<>();
    /**
     * Unlike adload, a unit that is already ready produces no event here. Otherwise adsReadyLoad
     * is sent and a load starts, and its outcome comes back through adListener.
     */
    public void autoLoad(Activity activity, String ad_id){
        if (!adUnitIds.contains(ad_id)){
            adUnitIds.add(ad_id);
        }

        // rewardedAd always holds the unit most recently passed here, to adload or to adshow.
        rewardedAd = MaxRewardedAd.getInstance(ad_id,activity);
        rewardedAd.setListener(adListener);
        if (!rewardedAd.isReady()){
            kuGameListener.onCallExtMethodResult("adsReadyLoad",true,ad_id);
            rewardedAd.loadAd();
        }
    }

    /**
     * If the unit is ready, load success is reported at once with the same payload onAdLoaded
     * would send, so the game gets a load result either way. Otherwise adsReadyLoad is sent and
     * the result arrives later through adListener.
     */
    public void adload(Activity activity,String ad_id){
        printDebugLog("adload " + ad_id);
        rewardedAd= MaxRewardedAd.getInstance(ad_id,activity);
        rewardedAd.setListener(adListener);
        if (!rewardedAd.isReady()){
            kuGameListener.onCallExtMethodResult("adsReadyLoad",true,ad_id);
            rewardedAd.loadAd();
        }else {
            JSONObject object = new JSONObject();
            try {
                object.put("state",true);
                object.put("adunitid",ad_id);
                kuGameListener.onCallExtMethodResult("onAdLoad",true,object.toString());
                kuGameListener.onCallExtMethodResult("adsLoadSucces",true,object.toString());

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }



    // Show method
    public void adshow(Activity activity, String ad_id){
        // adshow attaches no listener itself. It relies on the one the instance already has from
        // an earlier autoLoad or adload.
        printDebugLog("adshow " + ad_id);
        rewardedAd = MaxRewardedAd.getInstance(ad_id, activity);
        if (rewardedAd != null && rewardedAd.isReady()){
            // showAd must run on the UI thread. Called from any other thread it is queued, so
            // adsReadyShow below is sent before the ad is shown.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.showAd(ad_id);
                }
            });
            kuGameListener.onCallExtMethodResult("adsReadyShow",true,ad_id);
        }else {
            // A unit that is not ready is loaded instead of shown. The game has to call adshow
            // again after the load result.
            adload(activity, ad_id);
        }
    }


}
