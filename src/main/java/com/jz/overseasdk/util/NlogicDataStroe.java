package com.jz.overseasdk.util;

/**
 * Device ids that requests carry; nothing fills them in this build, so they stay "".
 */
public class NlogicDataStroe {
    private static NlogicDataStroe instance;
    private String adjustAdid = "";
    private String firebaseAppInstanceId = "";

    public static NlogicDataStroe getInstance() {
        if (instance == null) {
            instance = new NlogicDataStroe();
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
