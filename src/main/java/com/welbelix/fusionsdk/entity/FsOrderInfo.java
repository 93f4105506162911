/*
 * Value holder built once by its constructor; with no setters, the two getters always hand back
 * the bill number and notify URL exactly as passed, null included.
 */
package com.welbelix.fusionsdk.entity;

/**
 * A fusion order. Only the bill number and the notify URL are read.
 */
public class FsOrderInfo {
    private String usBillNo;
    private String notifyUrl;

    public FsOrderInfo(int price, String productId, String productName, String productDesc, int count,
                       String usBillNo, String notifyUrl, String currency, int rate, int coinNum,
                       String extension, int payType) {
        this.usBillNo = usBillNo;
        this.notifyUrl = notifyUrl;
    }

    public String getUsBillNo() {
        return usBillNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
