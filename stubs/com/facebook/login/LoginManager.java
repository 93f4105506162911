// Stand-in for the Facebook SDK's com.facebook.login.LoginManager, not the vendor's code. As the real
// flow, a login starts an activity for result (request code 64206); the Intent carries the signed-in
// test user (setStandInUser; none → cancel). When the game hands the result (RESULT_OK with that Intent)
// to the CallbackManager, the registered callback gets a token made from the user, the same for the
// same user; RESULT_CANCELED → onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 64206;
    static final String EXTRA_USER = "com.facebook.standin.user";

    private static LoginManager instance;
    private static String standInUser;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Stand-in only: the user signed in to Facebook on this device (null: nobody, logins are cancelled). */
    public static void setStandInUser(String user) {
        standInUser = user;
    }

    /** Stand-in only: read by ShareDialog, which needs a signed-in user too. */
    public static String getStandInUser() {
        return standInUser;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data == null) {
                callback.onError(new FacebookException("no login result"));
            } else if (data.getStringExtra(EXTRA_USER) == null) {
                callback.onCancel();
            } else {
                String user = data.getStringExtra(EXTRA_USER);
                callback.onSuccess(new LoginResult(new AccessToken("fbtoken-" + user, user)));
            }
        });
    }

    /**
     * The permissions are not passed on here, so the token carries no granted permissions, unlike
     * a Facebook SDK login.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.standin.LOGIN");
        intent.putExtra(EXTRA_USER, standInUser);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
