/*
 * A lazily created singleton holding the running SDK's shared state in plain fields, kept only in
 * memory for the life of the process. The game's listener, the game Activity, the current
 * language, the Facebook event switch and the last extension method name are written through
 * setters by whichever code learns them. Other code reads them back through the getters. Nothing
 * here is synchronized or persisted, so a new process starts from the field defaults.
 */
package com.jz.overseasdk.manager;

import android.app.Activity;

import com.jz.overseasdk.listener.KuGameListener;

/**
 * In-memory state of the running SDK.
 */
public class KuLocalSaveManager {
    private static KuLocalSaveManager instance;
    private String strategyNo = "";
    private String googleADID = "";
    /**
     * GameActivity sets itself here in onCreate; the field stays null until something calls the
     * setter.
     */
    private KuGameListener gameSDKListener;
    /**
     * null until setCurrentLanguage is called.
     */
    private String currentLanguage;
    /**
     * 0 by default, so Facebook event reporting stays off until something sets it to 1.
     */
    private int facebookEvent;
    private long lastReportTime;
    private boolean firstInstall;
    private boolean buglyInitSuccess;
    /**
     * Overwritten on every call, so it holds only the most recent name.
     */
    private String extendMethodName;
    /**
     * null until setGameActivity is called; each call replaces the Activity held before.
     */
    private Activity gameActivity;

    public static KuLocalSaveManager getInstance() {
        if (instance == null) {
            instance = new KuLocalSaveManager();
        }
        return instance;
    }

    public String getStrategyNo() {
        return strategyNo;
    }

    public String getGoogleADID() {
        return googleADID;
    }

    public KuGameListener getGameSDKListener() {
        return gameSDKListener;
    }

    /**
     * The game hands in its listener before it calls initSDK.
     */
    public void setGameSDKListener(KuGameListener gameSDKListener) {
        this.gameSDKListener = gameSDKListener;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    /**
     * 1 turns Facebook event reporting on.
     */
    public int getFacebookEvent() {
        return facebookEvent;
    }

    public void setFacebookEvent(int facebookEvent) {
        this.facebookEvent = facebookEvent;
    }

    public void setLastReportTime(long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }

    public void setBuglyInitSuccess(boolean buglyInitSuccess) {
        this.buglyInitSuccess = buglyInitSuccess;
    }

    /**
     * The extension method the game called last.
     */
    public String getExtendMethodName() {
        return extendMethodName;
    }

    public void setExtendMethodName(String extendMethodName) {
        this.extendMethodName = extendMethodName;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }
}
