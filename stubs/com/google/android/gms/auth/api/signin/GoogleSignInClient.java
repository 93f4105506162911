// Stand-in for Google sign-in's GoogleSignInClient, not the vendor's code: makes the sign-in Intent,
// which carries the test user signed in on the device (GoogleSignIn.setStandInUser) and the client id.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.standin.SIGN_IN");
        intent.putExtra(GoogleSignIn.EXTRA_EMAIL, GoogleSignIn.standInUser);
        intent.putExtra(GoogleSignIn.EXTRA_CLIENT_ID, options.serverClientId);
        return intent;
    }
}
