// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog, not the vendor's code. As the
// real dialog, show starts an activity for result (request code 64207) whose Intent carries the content
// and the signed-in test user (LoginManager.setStandInUser; none → cancel). When the game hands the
// result (RESULT_OK with that Intent) to the CallbackManager, the registered callback gets onSuccess;
// RESULT_CANCELED → onCancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    public static final int REQUEST_CODE = 64207;
    private static final String EXTRA_USER = "com.facebook.standin.user";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data == null) {
                callback.onError(new FacebookException("no share result"));
            } else if (data.getStringExtra(EXTRA_USER) == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(new Sharer.Result());
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent("com.facebook.standin.SHARE");
        intent.putExtra(EXTRA_USER, LoginManager.getStandInUser());
        content.putInto(intent);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
