/*
 * Lets the user enter an email address for age verification, optionally prefilled through
 * setEmail. Send passes the typed text to KuWorkManager.ageVerifyEmail. On success it opens the
 * check-email dialog with that address and closes this one; on failure it shows the returned
 * message and stays open. Back reopens the age sign dialog and closes this one.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.overseasdk.listener.YearVerifyListener;
import com.jz.overseasdk.work.KuWorkManager;

public class SendemailDialog extends BaseXmlDialog{

    private ImageView back;
    private TextView title;
    private EditText emailText;
    private Button sendEmail;
    private Activity mContext;
    private String email;
    private TextView sendEmailContent;
    public SendemailDialog(Context context) {
        super(context);
        mContext = (Activity) context;
    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_sendemail");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void findViewById() {
        emailText = (EditText) findViewById("ku_game_email");
        sendEmail = (Button) findViewById("ku_game_sendemail");
        back = (ImageView) findViewById("ku_game_sendemail_back");
        sendEmailContent = (TextView) findViewById("mk_ku_sendemail_textcontent");
        title = (TextView) findViewById("mk_ku_sendemail_titletext");
        // isEmpty is called directly on the field, so setEmail must be called with a non-null
        // value before the views are bound. An empty string leaves the field blank.
        if (!email.isEmpty()) {
            emailText.setText(email);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The age sign dialog is shown before this one is dismissed, so the user returns
                // to the previous step.
                MkDialogManage.getInstance().showAgeSignDialog( mContext );
                dismiss();
            }
        });

        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read when the button is tapped and sent as typed, with no trimming
                // or format check in this code.
                String sendEmail = String.valueOf(emailText.getText());
                KuWorkManager.getInstance().ageVerifyEmail(mContext, sendEmail, new YearVerifyListener() {
                    @Override
                    public void onsuccess(String msg) {
                        Log.d("ageVerifyEmail", "onsuccess");
                        MkDialogManage.getInstance().showCheckEmailDialog(mContext,sendEmail);//检查邮箱弹框
                        dismiss();
                    }

                    @Override
                    public void onfailed(String msg) {
                        Log.d("ageVerifyEmail", "onfailed");
                        // The dialog stays open after a failure, so the user can correct the
                        // address and send again.
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Supplies the address used to prefill the field.
     */
    public void setEmail(String email){
        this.email = email;
    }

}
