/*
 * A single-method interface, so callers can pass a lambda; it mirrors the code, message and data
 * of ApiKuRequestCallback.onApiRequestCallback.
 */
package com.jz.overseasdk.callback;

import java.util.Map;

/**
 * Receives the answer of an SDK request on the main thread: the answer's code (0 = success),
 * message and data.
 */
public interface IKuRequestCallback {

    void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data);
}
