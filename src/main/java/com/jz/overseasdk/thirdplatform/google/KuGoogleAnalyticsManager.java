/*
 * Forwards analytics events and consent choices to Firebase Analytics. init fetches the
 * FirebaseAnalytics instance and sets initSuccess. The tracking methods check that flag and skip
 * silently until it is set, while the consent methods use the instance directly. Purchase events
 * carry a numeric value and a currency, and they notify the game as firebasePurchase.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

import java.util.EnumMap;
import java.util.Map;

import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;

public class KuGoogleAnalyticsManager extends KuBaseManager {

    public static KuGoogleAnalyticsManager instance;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean initSuccess = false;

    public static KuGoogleAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleAnalyticsManager();
        }
        return instance;
    }

    /**
     * Until this runs, the trackEvent methods drop events, and resetConsent and setConsent throw
     * because mFirebaseAnalytics is null.
     */
    public void init(Context context) {
        printInfoLog("init");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        initSuccess = true;
    }


    /**
     * Neither the map nor the context is read. Both trackEvent overloads log only the event name
     * with an empty bundle.
     */
    public void trackEvent(Context context, String eventName, Map map) {

        if (initSuccess) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }


    }

    public void trackEvent(Context context, String eventName) {

        if (initSuccess) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }

    }

    /**
     * eventValues must parse as a double; for example, ("purchase", "4.99", "USD") logs value 4.99
     * with currency USD. The parse inside the debug log runs first, so a null, empty or
     * non-numeric value throws there and ends in the catch with no event sent. The game is told
     * firebasePurchase for any event name that gets logged.
     */
    public void trackPayEvent(Context context, String eventName, String eventValues, String currency) {
        try {
            printDebugLog("eventName " + eventName + ", eventValues " + Double.valueOf(eventValues));
            if (!TextUtils.isEmpty(eventValues) && !eventValues.equals("")) {
                if (initSuccess) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("value", Double.valueOf(eventValues));
                    bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    if (gameSDKListener != null) {
                        gameSDKListener.onCallExtMethodResult("firebasePurchase", true, "firebasePurchase");
                    }
                }
            }
        } catch (Throwable e) {
            printDebugLog("KuGoogleAnalyticsManager  -- > " + e.getMessage());
        }
    }



    /**
     * Sets all four Firebase consent types to DENIED, whatever was granted before.
     */
    public void resetConsent(){
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        consent.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        consent.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        consent.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.DENIED);
        consent.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.DENIED);
        mFirebaseAnalytics.setConsent(consent);
    }

    /**
     * Maps each consent-manager status to Firebase: only GRANTED becomes GRANTED, and every other
     * status becomes DENIED. params must contain all four types, because a missing one yields null
     * and the equals call throws.
     */
    public void setConsent(Map<ConsentType, ? extends ConsentStatus> params){
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        consent.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, params.get(ConsentType.ANALYTICS_STORAGE).equals(ConsentStatus.GRANTED) ? FirebaseAnalytics.ConsentStatus.GRANTED:FirebaseAnalytics.ConsentStatus.DENIED);
        consent.put(FirebaseAnalytics.ConsentType.AD_STORAGE, params.get(ConsentType.AD_STORAGE).equals(ConsentStatus.GRANTED) ? FirebaseAnalytics.ConsentStatus.GRANTED:FirebaseAnalytics.ConsentStatus.DENIED);
        consent.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, params.get(ConsentType.AD_USER_DATA).equals(ConsentStatus.GRANTED) ? FirebaseAnalytics.ConsentStatus.GRANTED:FirebaseAnalytics.ConsentStatus.DENIED);
        consent.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, params.get(ConsentType.AD_PERSONALIZATION).equals(ConsentStatus.GRANTED) ? FirebaseAnalytics.ConsentStatus.GRANTED:FirebaseAnalytics.ConsentStatus.DENIED);
        mFirebaseAnalytics.setConsent(consent);
    }

    @Override
    public String setLogTag() {
        return "Google Analytics";
    }
}
