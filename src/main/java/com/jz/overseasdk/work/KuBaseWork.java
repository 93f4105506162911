/*
 * Declares the operations a platform implementation must provide to the game: init, login, logout,
 * pay, exit, role reporting, extension calls, the float view and action reports. The lifecycle
 * hooks have empty bodies, so subclasses override only the ones they need.
 */
package com.jz.overseasdk.work;

import android.app.Activity;
import android.content.Intent;

import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;

/**
 * What the game calls on the SDK. The lifecycle calls do nothing here.
 */
public abstract class KuBaseWork {

    public abstract void initSDK(Activity activity);

    /**
     * force is a boxed Boolean and may be null; each implementation decides how to read it.
     */
    public abstract void login(Activity activity, Boolean force);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, KuPayInfo kuPayInfo, KuRoleInfo roleInfo);

    public abstract void exit(Activity activity);

    public abstract void submitGameRoleInfo(Activity activity, KuRoleInfo roleInfo);

    /**
     * Answers for a method name, which callExtMethod takes as the same String.
     */
    public abstract boolean isSupportMethod(String methodName);

    /**
     * params is varargs, so callers may pass any number of values, read by position.
     */
    public abstract void callExtMethod(Activity activity, String method, Object... params);

    public abstract void showFloatView(Activity activity, boolean show);

    public abstract void reportAction(Activity activity, int action, String level, String desc);

    /**
     * Not abstract: a subclass that leaves these alone gets the empty defaults.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }
}
