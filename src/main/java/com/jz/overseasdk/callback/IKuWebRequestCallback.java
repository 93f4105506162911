/*
 * A single-method interface; what the boolean return means is left to the code that invokes it.
 */
package com.jz.overseasdk.callback;

/**
 * Receives the result of a request whose answer is a text, such as a policy page.
 */
public interface IKuWebRequestCallback {

    boolean onRequestCallback(int code, String msg);
}
