/*
 * Gives each third-platform manager logging through KuLog.d with its own bracketed tag, e.g.
 * "[Facebook] login error ...".
 */
package com.jz.overseasdk.thirdplatform;

import com.jz.overseasdk.util.KuLog;

/**
 * Base of the third-platform managers: logs with the manager's tag.
 */
public abstract class KuBaseManager {

    /**
     * Each subclass returns a fixed tag, which both log methods put in front of the message.
     */
    public abstract String setLogTag();

    public void printInfoLog(String msg) {
        KuLog.d("[" + setLogTag() + "] " + msg);
    }

    public void printDebugLog(String msg) {
        KuLog.d("[" + setLogTag() + "] " + msg);
    }
}
