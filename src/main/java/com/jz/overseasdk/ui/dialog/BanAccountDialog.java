/*
 * Dialog that shows a ban notice built from the title and content the server sent and waits for
 * the user to confirm. The confirmation goes to the AccountBanListener before the dialog closes.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jz.overseasdk.listener.AccountBanListener;

/**
 * Tells the user that the account is banned, with the title and content the server sent. The
 * button hands on to the listener and closes the dialog.
 */
public class BanAccountDialog extends BaseXmlDialog {
    private Activity mContext;
    private String title;
    private String content;
    /**
     * Required, because the confirm button calls it without a null check.
     */
    private AccountBanListener listener;
    private TextView msgTv;
    private Button confirmBtn;

    public BanAccountDialog(Activity context, String title, String content, AccountBanListener listener) {
        super(context);
        mContext = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_acconut_ban");
    }

    @Override
    protected void findViewById() {
        msgTv = (TextView) findViewById("ban_account_msg");
        confirmBtn = (Button) findViewById("ban_account_btn");
    }

    @Override
    protected void initView() {
        // Title and content share one TextView on two lines, e.g. "Banned" and "Contact support"
        // appear as two lines; a null part prints as "null".
        msgTv.setText(title + "\n" + content);
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                listener.onBanConfirm();
                dismiss();
            }
        });
    }
}
