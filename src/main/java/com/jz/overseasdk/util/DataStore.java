/*
 * Keeps two identifier strings in one shared instance that is created on first use; callers read
 * them through the two getters.
 */
package com.jz.overseasdk.util;

/**
 * Device ids that requests carry; nothing fills them in this build, so they stay "".
 */
public class DataStore {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static DataStore instance;
    private String adjustAdid = "";
    private String firebaseAppInstanceId = "";

    public static DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    public String getAdjustAdid() {
        return adjustAdid;
    }

    public String getFirebaseAppInstanceId() {
        return firebaseAppInstanceId;
    }
}
