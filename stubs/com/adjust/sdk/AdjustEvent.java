/*
 * Stand-in for the Adjust SDK's AdjustEvent, not the vendor's code: it only keeps what is set.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;
    private String callbackId;
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public String getEventToken() {
        return eventToken;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /** null when no revenue was set. */
    public Double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }
}
