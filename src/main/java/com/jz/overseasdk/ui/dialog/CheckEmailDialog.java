/*
 * Shows a five-minute countdown after a verification email is sent, and polls for the age check
 * result while it runs. findViewById starts a TimeCount that updates an hh:mm:ss label every
 * second and calls KuWorkManager.ageVerifyResult every fifth second. A successful poll cancels the
 * timer and shows the success dialog; expiry shows the error dialog. The address must be set
 * through setEmail before the views are bound.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.listener.YearVerifyListener;
import com.jz.overseasdk.work.KuWorkManager;

public class CheckEmailDialog extends BaseXmlDialog {
    private Activity mContext;
    private TextView email;
    private TextView countdown;
    private ImageView back;
    private String emailtext;
    public CheckEmailDialog(Context context) {
        super(context);
        mContext = (Activity) context;
    }

    @Override
    protected void getExtraParams() {

    }


    @Override
    protected void findViewById() {
        email = (TextView) findViewById("ku_game_email");
        countdown = (TextView) findViewById("ku_game_countdown");
        back = (ImageView)findViewById("ku_game_checkemail_back");
        // emailtext must already be non-null here, since isEmpty is called on it; an empty address
        // leaves the layout's text in place.
        if (!emailtext.isEmpty()){
            email.setText(emailtext);
        }
        /*创建计时器，时间为5分钟*/
        TimeCount tc = new TimeCount(5 * 60 * 1000, 1000,countdown);
        tc.start();
        // However the dialog closes, the countdown and its polling stop with it.
        setOnDismissListener(dialog -> tc.cancel());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back reopens the send-email dialog with the same address so it can be
                // changed.
                MkDialogManage.getInstance().showSendEmailDialog(mContext,emailtext);
                dismiss();
                tc.cancel();
            }
        });

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_check_email_dialog");
    }

    @Override
    protected void initView() {


    }


    @Override
    protected void setListener() {
    }

    public void setEmail(String emailtext) {

        this.emailtext = emailtext;

    }

    private class TimeCount extends CountDownTimer {
        private TextView infoTextView;
        public TimeCount(long millisInFuture, long countDownInterval,
                         TextView infoTextView) {
            super(millisInFuture, countDownInterval);
            this.infoTextView = infoTextView;
        }
        @Override
        public void onTick(long millisUnitFinish) {
            // Splits the remaining time into fields: 299000 ms is 299 s, giving hour 0, minute 4
            // and second 59, so the label shows "00:04:59".
            long hour = (millisUnitFinish / 1000) % (24 * 60 * 60) / (60 * 60);
            long minute = (millisUnitFinish / 1000) % (60 * 60) / 60;
            long second = (millisUnitFinish / 1000) % 60;
            // Polls only when the whole seconds left are a multiple of 5, such as 295 or 290, so
            // the server is asked roughly once every five seconds.
            if (((millisUnitFinish / 1000)%5) == 0)
            {
                Log.d("counttimetext","1");
                KuWorkManager.getInstance().ageVerifyResult(mContext, new YearVerifyListener() {
                    @Override
                    public void onsuccess(String result) {
                        MkDialogManage.getInstance().showCheckSuccessDialog(mContext);
                        Log.d("counttimetext","3");
                        TimeCount.this.cancel();
                        CheckEmailDialog.this.dismiss();
                    }

                    @Override
                    public void onfailed(String message) {
                        // A failed poll is ignored; the next multiple of five tries again.
                        Log.d("counttimetext","2");
                    }
                });
            }
            infoTextView.setText(((hour < 10) ? "0" + hour : "" + hour) + ":"
                    + ((minute < 10) ? "0" + minute : "" + minute) + ":"
                    + ((second < 10) ? "0" + second : "" + second));
        }
        @Override
        public void onFinish() {
            // Reached only when no poll succeeded within the five minutes; the address is passed
            // on so the error dialog can resend it.
            MkDialogManage.getInstance().showCheckErrorDialog(mContext, emailtext);
            CheckEmailDialog.this.dismiss();
        }
    }
}
