/*
 * Hands both Application start-up points to KuApplicationManager, each after the super call: the
 * base context as soon as it is attached, then the Application itself in onCreate.
 */
package com.jz.example;

import android.app.Application;
import android.content.Context;

import com.jz.overseasdk.manager.KuApplicationManager;

/**
 * The game's Application: hands its start to the SDK.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        KuApplicationManager.onApplicationAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KuApplicationManager.onApplicationOnCreate(this);
    }
}
