/*
 * Offers a retry after the email countdown ends without a verified result. Reverify first asks
 * again for the result, and success goes straight to the success dialog. Failure resends the
 * verification email and, once it is sent, reopens the countdown dialog. Back returns to the
 * send-email dialog. Both paths use the address given to setEmail.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jz.overseasdk.listener.YearVerifyListener;
import com.jz.overseasdk.work.KuWorkManager;

public class CheckErrorDialog extends BaseXmlDialog {
    private Activity mContext;
    private Button reverify;
    private ImageView back;

    private String emailtext;

    public void setEmail(String emailtext) {
        this.emailtext = emailtext;
    }


    public CheckErrorDialog(Context context) {
        super(context);
        mContext = (Activity) context;
    }

    @Override
    protected void getExtraParams() {

    }


    @Override
    protected void findViewById() {

        reverify = (Button) findViewById("ku_game_email_reverify");
        back = (ImageView) findViewById("ku_check_error_back");
        reverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the result once more before resending, so a verification completed after
                // the countdown ended still leads to success without another email.
                KuWorkManager.getInstance().ageVerifyResult(mContext, new YearVerifyListener() {
                    @Override
                    public void onsuccess(String result) {
                        MkDialogManage.getInstance().showCheckSuccessDialog(mContext);
                        Log.d("counttimetext","3");
                        CheckErrorDialog.this.dismiss();
                    }

                    @Override
                    public void onfailed(String message) {

                        Log.d("counttimetext","2");
                        //发送邮件
                        KuWorkManager.getInstance().ageVerifyEmail(mContext, emailtext, new YearVerifyListener() {
                            @Override
                            public void onsuccess(String result) {
                                Log.d("ageVerifyEmail","onsuccess");
                                MkDialogManage.getInstance().showCheckEmailDialog(mContext,emailtext);
                                CheckErrorDialog.this.dismiss();
                            }

                            @Override
                            public void onfailed(String message) {

                                // When the resend fails, the dialog stays open and reverify can be
                                // pressed again.
                                Log.d("ageVerifyEmail","onfailed");

                            }
                        });
                    }
                });

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MkDialogManage.getInstance().showSendEmailDialog(mContext, emailtext);
                CheckErrorDialog.this.dismiss();
            }
        });

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_check_error_dialog");
    }

    @Override
    protected void initView() {


    }


    @Override
    protected void setListener() {
    }
}
