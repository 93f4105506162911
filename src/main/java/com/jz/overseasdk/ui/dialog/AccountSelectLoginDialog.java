/*
 * Dialog listing five sign-in routes, where each button starts one KuWorkManager login and then
 * closes the dialog. It dismisses right after starting the login without waiting for the outcome,
 * so nothing here sees whether the login worked. There is no back button; the dialog holds only
 * the Activity and its buttons.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.jz.overseasdk.work.KuWorkManager;

/**
 * Lets the user choose how to sign in: SDK account, guest, Facebook, Google or Line. Each button
 * starts that login and closes this dialog.
 */
public class AccountSelectLoginDialog extends BaseXmlDialog {
    /**
     * Passed on to each login call, which keeps running after this dialog is gone.
     */
    private Activity mContext;
    private Button accountBtn;
    private Button guestBtn;
    private Button facebookBtn;
    private Button googleBtn;
    private Button lineBtn;

    public AccountSelectLoginDialog(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_acconut_login");
    }

    @Override
    protected void findViewById() {
        accountBtn = (Button) findViewById("ku_sdk_login_account");
        guestBtn = (Button) findViewById("ku_sdk_login_guest");
        facebookBtn = (Button) findViewById("ku_sdk_login_facebook");
        googleBtn = (Button) findViewById("ku_sdk_login_google");
        lineBtn = (Button) findViewById("ku_sdk_login_line");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // Unlike the other buttons, this opens another dialog, the SDK account login, instead of
        // starting a platform login.
        accountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().openKuSdkLoginDialog(mContext, false);
                dismiss();
            }
        });
        // Guest login needs no input, so it starts straight from this tap.
        guestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginGuest(mContext);
                dismiss();
            }
        });
        // Facebook, Google and Line follow the same pattern: start the platform login, then
        // dismiss.
        facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginFacebook(mContext);
                dismiss();
            }
        });
        googleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginGoogle(mContext);
                dismiss();
            }
        });
        lineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginLine(mContext);
                dismiss();
            }
        });
    }
}
