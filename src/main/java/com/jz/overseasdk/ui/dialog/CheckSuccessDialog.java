/*
 * Final screen of the age check, shown after a successful verification; its button and its back
 * icon both end the whole dialog flow.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class CheckSuccessDialog extends BaseXmlDialog {
    private Activity mContext;
    private Button success;
    private ImageView back;
    public CheckSuccessDialog(Context context) {
        super(context);
        mContext = (Activity) context;
    }

    @Override
    protected void getExtraParams() {

    }


    @Override
    protected void findViewById() {

        success = (Button) findViewById("mk_check_success");
        back = (ImageView) findViewById("mk_check_success_back");
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes itself first, then asks MkDialogManage to remove all dialogs, so no
                // earlier step of the flow stays on screen.
                CheckSuccessDialog.this.dismiss();
                MkDialogManage.getInstance().removeAllDialogs();


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back behaves exactly like the confirm button, so there is no way to return to an
                // earlier step from here.
                CheckSuccessDialog.this.dismiss();
                MkDialogManage.getInstance().removeAllDialogs();

            }
        });


    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_check_success_dialog");
    }

    @Override
    protected void initView() {


    }


    @Override
    protected void setListener() {
    }
}
