package com.jz.overseasdk.info;

/**
 * Argument of ApiKuRequestCallback.getDataMap. It carries nothing; the request callbacks fill
 * their parameters themselves.
 */
public class KuInitInfo {
}
