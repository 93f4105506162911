/*
 * Starts Google sign-in to bind an account by handing everything to KuGoogleLoginManager under its
 * own request code. The listener receives the id token exactly as it would for a login.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.content.Intent;

import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;

/**
 * Google sign-in to bind the logged-in account. The result comes back through
 * KuWork.onActivityResult (request 9002).
 */
public class KuGoogleBindManager extends KuBaseManager {

    private static KuGoogleBindManager instance;

    public static KuGoogleBindManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleBindManager();
        }
        return instance;
    }

    public void bind(Activity activity, KuFbLoginShareManager.LoginListener listener) {
        // Only the request code differs from a login. The listener is stored in the login manager,
        // so a later login or bind replaces this one.
        KuGoogleLoginManager.getInstance().signIn(activity, 9002, listener);
    }

    public void onActivityResult(Activity activity, Intent data) {
        KuGoogleLoginManager.getInstance().onActivityResult(activity, data);
    }

    @Override
    public String setLogTag() {
        return "Google Bind";
    }
}
