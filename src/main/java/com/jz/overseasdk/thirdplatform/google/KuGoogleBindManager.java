package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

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

    public void bind(Activity activity) {
        KuGoogleLoginManager.getInstance().signIn(activity, 9002);
    }

    /**
     * The account's id token is bound on the back end.
     */
    public void onActivityResult(Activity activity, Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            KuWorkManager.getInstance().bindThird(activity, task.getResult().getIdToken(), KuLoginType.LOGIN_KU_GOOGLE);
        } else {
            printDebugLog("sign-in failed " + task.getException());
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_msg_bind_failed"));
        }
    }

    @Override
    public String setLogTag() {
        return "Google Bind";
    }
}
