// Stand-in for QooApp's open SDK payment callback, not the vendor's code.
package com.qooapp.opensdk.common;

public interface PaymentCallback {
    void onComplete(String result);

    void onCancel();

    void onError(String error);
}
