/*
 * Dialog that checks an old password, a new one and the new one repeated, then asks KuWorkManager
 * to change the SDK account's password. Inputs are trimmed and checked in order; the first failure
 * shows a localized tip and stops. A form that passes goes to changePassword, and only code 0
 * closes the dialog.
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
 * Changes the SDK account's password: the old one, the new one and the new one again. The dialog
 * closes once the change succeeded and stays open otherwise.
 */
public class ChangePwdDialog extends BaseXmlDialog {
    private Activity mContext;
    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText confirmPwdEt;
    private Button changeBtn;
    private ImageView backIv;

    public ChangePwdDialog(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_change_pwd_activity_layout");
    }

    @Override
    protected void findViewById() {
        oldPwdEt = (EditText) findViewById("ku_change_pwd_activity_pwd_old_et");
        newPwdEt = (EditText) findViewById("ku_change_pwd_activity_pwd_new_et");
        confirmPwdEt = (EditText) findViewById("ku_change_pwd_activity_pwd_confirm_et");
        changeBtn = (Button) findViewById("ku_change_pwd_activity_pwd_change_btn");
        backIv = (ImageView) findViewById("ku_change_pwd_activity_back_iv");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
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
     * Because of trimming, spaces at either end are dropped, so " pass1 " and "pass1" count as the
     * same password.
     */
    private void changePwd() {
        String oldPwd = oldPwdEt.getText().toString().trim();
        String newPwd = newPwdEt.getText().toString().trim();
        String confirmPwd = confirmPwdEt.getText().toString().trim();
        // One tip covers all three fields; e.g. a blank old password with matching new ones still
        // shows the empty-password tip.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_change_pwd_empty_pwd_tip"));
            return;
        }
        // Unlike AccountBindDialog, the match check comes before the format check here, so two
        // different badly formed passwords get the differ tip.
        if (!newPwd.equals(confirmPwd)) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_change_pwd_two_pwd_diff_tip"));
            return;
        }
        // Only the new password is format-checked; the old one goes to the server trimmed but
        // otherwise as typed.
        if (!KuUtil.isAWPwdFormat(newPwd)) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_change_pwd_activity_pwd_tip"));
            return;
        }
        // On a non-zero code the dialog stays open with all fields kept; the callback always
        // returns false.
        KuWorkManager.getInstance().changePassword(mContext, oldPwd, newPwd, new IKuWebRequestCallback() {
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
