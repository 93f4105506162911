/*
 * One method carries every outcome to the game, so receivers branch on event and success.
 */
package com.welbelix.fusionsdk.inf;

/**
 * The game's one callback. event is "init", "login", "logout", "pay", or the ext method name;
 * code is 0 on success; data is the login info, the ext method's result or the failure message.
 */
public interface IFusionCallback {
    void onResult(String event, boolean success, int code, String data);
}
