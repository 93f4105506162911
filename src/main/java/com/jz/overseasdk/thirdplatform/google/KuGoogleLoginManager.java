/*
 * Runs Google sign-in through Play services and returns the account's id token to a LoginListener.
 * signIn stores the listener and launches the sign-in intent. The host activity must then pass the
 * returned Intent to onActivityResult, which reads the account and calls the stored listener.
 * Login and bind share this code and the one listener field, and differ only in request code.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.util.KuUtil;

/**
 * Google sign-in for login. The result comes back through KuWork.onActivityResult (request 9001).
 */
public class KuGoogleLoginManager extends KuBaseManager {

    private static KuGoogleLoginManager instance;

    /**
     * Set by each signIn and read by onActivityResult, so signIn must come first; the listener
     * from the latest call is the one that gets the result.
     */
    private KuFbLoginShareManager.LoginListener listener;

    public static KuGoogleLoginManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleLoginManager();
        }
        return instance;
    }

    public void login(Activity activity, KuFbLoginShareManager.LoginListener listener) {
        signIn(activity, 9001, listener);
    }

    /**
     * Starts Google sign-in; its answer comes back to the game's activity with requestCode,
     * and onActivityResult hands it to the listener.
     */
    void signIn(Activity activity, int requestCode, KuFbLoginShareManager.LoginListener listener) {
        this.listener = listener;
        // The id token is requested for the client id under config key ku_google_client_id; this
        // request is what makes getIdToken return a token rather than null later.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(KuConfigManager.getInstance().getConfigParam("ku_google_client_id"))
                .requestEmail()
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), requestCode);
    }

    /**
     * The listener gets the account's id token, or the failure.
     */
    public void onActivityResult(Activity activity, Intent data) {
        // The task from getSignedInAccountFromIntent has already completed, so it is checked at
        // once rather than through a listener.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            listener.onToken(task.getResult().getIdToken());
        } else {
            printDebugLog("sign-in failed " + task.getException());
            listener.onFailed(KuUtil.getReflectResString(activity, "ku_msg_login_failed"));
        }
    }

    @Override
    public String setLogTag() {
        return "Google Login";
    }
}
