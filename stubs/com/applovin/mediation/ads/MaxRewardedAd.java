/*
 * Stand-in for the AppLovin MAX MaxRewardedAd, not the vendor's code: a plain ad with no network.
 * One instance per ad unit id. loadAd makes it ready and answers onAdLoaded; showAd answers
 * onAdDisplayed, onUserRewarded and onAdHidden and makes it not ready. Answers are posted on the
 * main looper.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        ad = () -> adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Loading always succeeds here, whereas the MAX SDK can answer onAdLoadFailed instead of
     * onAdLoaded.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public void showAd(String placement) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(ad);
            listener.onUserRewarded(ad, new MaxReward() { });
            listener.onAdHidden(ad);
        });
    }
}
