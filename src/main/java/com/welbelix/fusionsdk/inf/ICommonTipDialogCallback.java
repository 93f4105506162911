/*
 * Receives the confirm or cancel press from CommonTipDialog.
 */
package com.welbelix.fusionsdk.inf;

public interface ICommonTipDialogCallback {
    void onConfirm();

    void onCancel();
}
