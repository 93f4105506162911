/*
 * A plain mutable bean for one purchase request: product id and name, price, cpOrderId and a
 * free-form ext string. Fields default to null and 0, and no setter checks its argument.
 */
package com.jz.overseasdk.info;

/**
 * What the game wants to buy. price is in cents.
 */
public class KuPayInfo {
    private String productId;
    private String productName;
    /**
     * An int, so the largest price it can hold is 2147483647 cents.
     */
    private int price;
    private String cpOrderId;
    private String ext;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
