/*
 * Fetches the Firebase Cloud Messaging token and passes it on for push delivery. The request is
 * asynchronous. When it succeeds, the token is saved through KuUtil.setPushToken and registered
 * with AIHelp as a FIREBASE token.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuUtil;

import net.aihelp.config.enums.PushPlatform;
import net.aihelp.init.AIHelpSupport;

public class KuGoogleFireBaseManager extends KuBaseManager {

    public static KuGoogleFireBaseManager instance;

    public static KuGoogleFireBaseManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleFireBaseManager();
        }
        return instance;
    }

    /**
     * context is final because the callback uses it after init returns. The try block covers only
     * starting the request; an error thrown later inside onComplete is outside it.
     */
    public void init(final Context context) {
        try {
            printInfoLog("KuGoogleFireBaseManager" + "init");
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // A failed token request is dropped here without logging or retrying.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            String token = task.getResult();
                            printInfoLog("KuGoogleFireBaseManager" + token);
                            KuUtil.setPushToken(context, token);
                            AIHelpSupport.setPushTokenAndPlatform(token, PushPlatform.FIREBASE);
                        }
                    });
        } catch (Throwable e) {
            printInfoLog("KuGoogleFireBaseManager" + e.toString());
        }

    }


    @Override
    public String setLogTag() {
        return null;
    }
}
