// Stand-in for the Facebook SDK's com.facebook.FacebookCallback, not the vendor's code: the answer of a
// Facebook login or share.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
