/*
 * A single-method callback with no arguments, run when the ban notice is confirmed.
 */
package com.jz.overseasdk.listener;

/**
 * Callback of BanAccountDialog.
 */
public interface AccountBanListener {
    void onBanConfirm();
}
