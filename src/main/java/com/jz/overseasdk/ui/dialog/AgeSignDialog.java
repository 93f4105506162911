/*
 * Lets the user pick a year and month, submits them as a birthday for age verification and opens
 * the next dialog based on the result. A SelectcodePopWindow writes the picked values into two
 * text views. The next button joins them and calls KuWorkManager.ageVerifyBirthday; a result of
 * "1" leads to the success dialog, anything else to the send-email dialog. Going back logs the
 * user out instead of closing the dialog.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.listener.YearMonthSelectListener;
import com.jz.overseasdk.listener.YearVerifyListener;
import com.jz.overseasdk.ui.popupwindow.SelectcodePopWindow;
import com.jz.overseasdk.work.KuWorkManager;

public class AgeSignDialog extends BaseXmlDialog implements View.OnClickListener{


    private static final String TAG = "AgeSignDialog";

    private TextView age_month;
    private TextView age_year;
    private LinearLayout age_select_ll;
    private Button next;
    private Activity mContext;
    private ImageView age_image_down;
    private ImageView mk_agesign_back;
    private SelectcodePopWindow selectcodePopWindow;
    public AgeSignDialog(Context context) {
        super(context);
        // The context must be an Activity; otherwise the cast throws ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_agesign_dialog");
    }

    @Override
    protected void findViewById() {
        age_image_down = (ImageView) findViewById("age_image_down");
        mk_agesign_back = (ImageView) findViewById("mk_agesign_back");
        age_image_down.setOnClickListener(this);
        mk_agesign_back.setOnClickListener(this);
        age_month = (TextView) findViewById("age_month");
        age_year = (TextView) findViewById("age_year");
        next = (Button) findViewById("agesign_next");
        age_select_ll = (LinearLayout) findViewById("age_select_ll");
        age_select_ll.setOnClickListener(this);
        selectcodePopWindow = new SelectcodePopWindow(mContext, new YearMonthSelectListener() {
            @Override
            public void getYearMonth(String year, String month) {
                // The views change only when both parts are non-empty, so a partial pick keeps the
                // previous values.
                if(!TextUtils.isEmpty(year)&&!TextUtils.isEmpty(month)){
                    age_month.setText(month);
                    age_year.setText(year);
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds "year-month" from whatever the views show, for example "1990" and "05"
                // giving "1990-05"; without a pick, the layout's initial texts are sent.
                String birthday = age_year.getText()+"-"+age_month.getText();
                KuWorkManager.getInstance().ageVerifyBirthday(mContext, birthday, new YearVerifyListener() {
                    @Override
                    public void onsuccess(String result) {

                        Log.d("agesign",""+result);
                        // Any result other than "1" is passed to showSendEmailDialog as its second
                        // argument; the dialog is dismissed in both cases.
                        if(result.equals("1")){
                            MkDialogManage.getInstance().showCheckSuccessDialog(mContext);
                        }else {
                            MkDialogManage.getInstance().showSendEmailDialog(mContext, result);
                        }
                        AgeSignDialog.this.dismiss();
                    }

                    @Override
                    public void onfailed(String message) {

                        // On failure the dialog stays open so the user can submit again; only a
                        // log line is written.
                        Log.d("agesign",message);
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {



    }

    @Override
    public void onClick(View v) {
        if(v==age_image_down){
            // The arrow icon and the row open the same popup, anchored below the row.
            selectcodePopWindow.showAsDropDown(age_select_ll);
        }
        if(v==age_select_ll){
            selectcodePopWindow.showAsDropDown(age_select_ll);
        }
        if(v==mk_agesign_back){
            KuWorkManager.getInstance().onLogout(mContext);
        }
    }

    @Override
    protected void setListener() {
    }
}
