/*
 * Dialog that checks a new account name and password on the device, then asks KuWorkManager to
 * bind them to the current account. The fields are trimmed and checked in order; the first failure
 * shows a localized tip and stops. A form that passes goes to bindSdkAccount, and its callback
 * dismisses the dialog only for code 0.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

/**
 * Binds the current account to a new SDK account name and password. The dialog closes once the
 * bind succeeded and stays open otherwise.
 */
public class AccountBindDialog extends BaseXmlDialog {
    /**
     * Kept as an Activity because the tips and the bind request are given it; the Dialog itself
     * holds only a Context.
     */
    private Activity mContext;
    private EditText accountEt;
    private EditText pwdEt;
    private EditText confirmEt;
    private Button bindBtn;
    private ImageView backIv;

    public AccountBindDialog(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_bind_account_activity_layout");
    }

    @Override
    protected void findViewById() {
        accountEt = (EditText) findViewById("ku_game_account_text");
        pwdEt = (EditText) findViewById("ku_game_pwd");
        confirmEt = (EditText) findViewById("ku_bind_account_activity_confirm_et");
        bindBtn = (Button) findViewById("ku_account_bind_activity_bind_btn");
        backIv = (ImageView) findViewById("ku_bind_pwd_activity_back_iv");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAccount();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Example: account "ku01", password " abc123 " and confirmation "abc123" pass the empty and
     * match checks after trimming, so only isAWPwdFormat decides whether the request is sent.
     */
    private void bindAccount() {
        String account = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        String confirmPwd = confirmEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_login_m_activity_account_invalid_txt"));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_login_m_activity_pwd_invalid_txt"));
            return;
        }
        // The format check runs before the match check, so a badly formed password gets the length
        // tip even when the two fields differ.
        if (!KuUtil.isAWPwdFormat(pwd)) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_register_m_activity_pwd_length_tip"));
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_register_m_activity_new_old_pwd_tip"));
            return;
        }
        // A non-zero code leaves the dialog open with its fields filled in, so the user can retry;
        // the callback always returns false.
        KuWorkManager.getInstance().bindSdkAccount(mContext, account, pwd, new IKuWebRequestCallback() {
            @Override
            public boolean onRequestCallback(int code, String msg) {
                if (code == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }
}
