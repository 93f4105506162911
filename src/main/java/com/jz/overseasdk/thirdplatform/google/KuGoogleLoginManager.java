package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

/**
 * Google sign-in for login. The result comes back through KuWork.onActivityResult (request 9001).
 */
public class KuGoogleLoginManager extends KuBaseManager {

    private static KuGoogleLoginManager instance;

    public static KuGoogleLoginManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleLoginManager();
        }
        return instance;
    }

    public void login(Activity activity) {
        signIn(activity, 9001);
    }

    /**
     * Starts Google sign-in; its answer comes back to the game's activity with requestCode.
     */
    void signIn(Activity activity, int requestCode) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(KuConfigManager.getInstance().getConfigParam("ku_google_client_id"))
                .requestEmail()
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), requestCode);
    }

    /**
     * The account's id token logs in on the back end.
     */
    public void onActivityResult(Activity activity, Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            KuWorkManager.getInstance().loginTokenRequest(activity, task.getResult().getIdToken(), KuLoginType.LOGIN_KU_GOOGLE, false);
        } else {
            printDebugLog("sign-in failed " + task.getException());
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_msg_login_failed"));
        }
    }

    @Override
    public String setLogTag() {
        return "Google Login";
    }
}
