// Stand-in for Google sign-in's GoogleSignIn, not the vendor's code. As the real flow, the game starts
// the client's sign-in Intent for result; that Intent carries the test user signed in on the device
// (setStandInUser). Handed back as the result data, it gives that account: an id token made from the
// user, the same for the same user (none when no id token was asked for). No user, or no data (the
// player backed out) → the task fails with status 12501 (sign-in cancelled).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    static final String EXTRA_EMAIL = "com.google.android.gms.auth.standin.email";
    static final String EXTRA_CLIENT_ID = "com.google.android.gms.auth.standin.client_id";

    static String standInUser;

    /** Stand-in only: the Google account signed in on this device (null: nobody, sign-in is cancelled). */
    public static void setStandInUser(String email) {
        standInUser = email;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return Task.forException(new ApiException(12501, "sign-in cancelled"));
        }
        String email = data.getStringExtra(EXTRA_EMAIL);
        String idToken = data.getStringExtra(EXTRA_CLIENT_ID) == null ? null : "gtoken-" + email;
        return Task.forResult(new GoogleSignInAccount(idToken, email));
    }
}
