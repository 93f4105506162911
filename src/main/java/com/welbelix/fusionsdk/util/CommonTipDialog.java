/*
 * Builds a title-less confirm and cancel dialog from a layout looked up by name at run time, and
 * finds its views by tag, not by id. Each button forwards to the one ICommonTipDialogCallback
 * given to the constructor. Closing the dialog is left to that callback unless
 * setAutoDismissDialog was called. The setters change the text or visibility of views inside the
 * already inflated layout.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;

/**
 * A tip with confirm and cancel buttons (layout ku_sdk_tip_dialog_layout, views found by tag).
 */
public class CommonTipDialog extends Dialog {
    private View view;
    /**
     * Read at click time, so setAutoDismissDialog works even after the listeners are attached.
     */
    private boolean autoDismiss = false;

    public CommonTipDialog(Activity activity, boolean cancelable, final ICommonTipDialogCallback callback) {
        super(activity);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        // The layout is resolved by name in the host package. It must exist and hold views tagged
        // tip_confirm, tip_cancel, tip_content and tip_title, or the lookups below fail.
        view = LayoutInflater.from(activity).inflate(activity.getResources()
                .getIdentifier("ku_sdk_tip_dialog_layout", "layout", activity.getPackageName()), null);
        setContentView(view);
        view.findViewWithTag("tip_confirm").setOnClickListener(v -> {
            if (autoDismiss) {
                dismiss();
            }
            callback.onConfirm();
        });
        view.findViewWithTag("tip_cancel").setOnClickListener(v -> {
            if (autoDismiss) {
                dismiss();
            }
            callback.onCancel();
        });
    }

    public void setContent(String content) {
        ((TextView) view.findViewWithTag("tip_content")).setText(content);
    }

    public void setConfirmBtnTxt(String text) {
        ((TextView) view.findViewWithTag("tip_confirm")).setText(text);
    }

    /**
     * Either button then closes the dialog before its callback runs.
     */
    public void setAutoDismissDialog() {
        autoDismiss = true;
    }

    public void setTitleGone() {
        view.findViewWithTag("tip_title").setVisibility(View.GONE);
    }
}
