/*
 * Stand-in for the Adjust SDK's AdjustEventSuccess, not the vendor's code: what an event success
 * listener receives.
 */
package com.adjust.sdk;

/**
 * Holds only adid and eventToken, while the SDK's class also has the message, timestamp, callback
 * id and JSON response.
 */
public class AdjustEventSuccess {
    public String adid;
    public String eventToken;

    AdjustEventSuccess(String adid, String eventToken) {
        this.adid = adid;
        this.eventToken = eventToken;
    }
}
