/*
 * The example game's Activity, which wires the SDK into the Activity life cycle. onCreate
 * registers this Activity as the listener with KuLocalSaveManager before it calls KuWork.initSDK
 * and login, so the results of both can reach it. Each life-cycle callback (resume, pause,
 * activity result, destroy) is forwarded to the KuWork singleton after the super call. The
 * KuGameListener methods only print what the SDK reports.
 */
package com.jz.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.work.KuWork;

/**
 * The game's Activity: hands in its listener, starts the SDK and logs in, and prints every result.
 */
public class GameActivity extends Activity implements KuGameListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, because init and login report through the listener held by
        // KuLocalSaveManager.
        KuLocalSaveManager.getInstance().setGameSDKListener(this);
        KuWork.getInstance().initSDK(this);
        KuWork.getInstance().login(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KuWork.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KuWork.getInstance().onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the SDK sees every request code and result delivered to this Activity,
        // including ones it did not start itself.
        KuWork.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KuWork.getInstance().onDestroy(this);
    }

    @Override
    public void onInitResult(boolean success, String msg) {
        System.out.println("[game] init: " + success + " " + msg);
    }

    @Override
    public void onLoginResult(boolean success, KuUserInfo userInfo, String msg) {
        // userInfo can be null, so the account id and name are appended only when it is present.
        System.out.println("[game] login: " + success + " " + msg
                + (userInfo == null ? "" : " user " + userInfo.getAccountID() + " " + userInfo.getAccountName()));
    }

    @Override
    public void onLogoutResult(boolean success, String msg) {
        System.out.println("[game] logout: " + success + " " + msg);
    }

    @Override
    public void onPayResult(boolean success, String msg) {
        System.out.println("[game] pay: " + success + " " + msg);
    }

    @Override
    public void onExitResult(boolean exit) {
        System.out.println("[game] exit: " + exit);
    }

    @Override
    public void onCallExtMethodResult(String method, boolean success, Object result) {
        // result is joined by string concatenation, so an int result, such as checkMessageCount's,
        // prints as its number.
        System.out.println("[game] " + method + ": " + success + " " + result);
    }
}
