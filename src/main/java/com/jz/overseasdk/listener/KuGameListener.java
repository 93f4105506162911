/*
 * Six result callbacks, one per SDK operation, each carrying a success flag or exit decision and a
 * message or result. The SDK keeps the listener in KuLocalSaveManager.
 */
package com.jz.overseasdk.listener;

import com.jz.overseasdk.info.KuUserInfo;

/**
 * Implemented by the game; the SDK hands every result back through it.
 */
public interface KuGameListener {

    void onInitResult(boolean success, String msg);

    /**
     * userInfo can be null, so implementations check it before reading it.
     */
    void onLoginResult(boolean success, KuUserInfo userInfo, String msg);

    void onLogoutResult(boolean success, String msg);

    void onPayResult(boolean success, String msg);

    void onExitResult(boolean exit);

    /**
     * result is a String for most methods; checkMessageCount passes an int.
     */
    void onCallExtMethodResult(String method, boolean success, Object result);
}
