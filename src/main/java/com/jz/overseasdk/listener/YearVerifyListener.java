package com.jz.overseasdk.listener;

/**
 * Reports an age check's result: data on success, message on failure.
 */
public interface YearVerifyListener {

    void onsuccess(String data);

    void onfailed(String message);

}
