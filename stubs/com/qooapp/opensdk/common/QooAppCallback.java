// Stand-in for QooApp's open SDK callback, not the vendor's code.
package com.qooapp.opensdk.common;

public interface QooAppCallback {
    void onSuccess(String result);

    void onError(String error);
}
