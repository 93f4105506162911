/*
 * Dialog offering three ways to bind the current account, plus a back button. The account choice
 * opens AccountBindDialog through MkDialogManage, while Facebook and Google go to KuWorkManager's
 * bind calls. Every choice dismisses this dialog straight after starting the next step, so the
 * bind result is never seen here.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jz.overseasdk.work.KuWorkManager;

/**
 * Offers the ways to bind the current account: an SDK account (opens AccountBindDialog),
 * Facebook or Google. Each choice closes this dialog.
 */
public class BindDialog extends BaseXmlDialog {
    private Activity mContext;
    private ImageView accountIv;
    private ImageView facebookIv;
    private ImageView googleIv;
    private ImageView backIv;

    public BindDialog(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_acconut_bind");
    }

    @Override
    protected void findViewById() {
        accountIv = (ImageView) findViewById("imgacconut");
        facebookIv = (ImageView) findViewById("imgfacebook");
        googleIv = (ImageView) findViewById("imggoogle");
        backIv = (ImageView) findViewById("ku_bind_activity_back");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // The next dialog is requested before this one is dismissed, so the two are both on screen
        // for a moment.
        accountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MkDialogManage.getInstance().showAccountBindDialog(mContext);
                dismiss();
            }
        });
        // Platform binds start from a tap alone, with no fields to check.
        facebookIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().bindFacebook(mContext);
                dismiss();
            }
        });
        googleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().bindGoogle(mContext);
                dismiss();
            }
        });
        // Back only closes the dialog; nothing is bound.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
