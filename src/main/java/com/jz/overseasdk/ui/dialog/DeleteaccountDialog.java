/*
 * Shows an account-deletion dialog that starts deletion only after the user types a localized
 * confirmation phrase exactly. onCreate sets up the window and inflates a layout found by name at
 * runtime, then initView binds the cancel and confirm views. Confirm checks the input and passes
 * the deletion to KuWorkManager before closing the dialog.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jz.overseasdk.util.ResourceIdUtil;
import com.jz.overseasdk.util.ResUtils;
import com.jz.overseasdk.work.KuWorkManager;

public class DeleteaccountDialog extends Dialog {
    /**
     * Stored as an Activity because the constructor casts the given Context, so a context that is
     * not an Activity fails at construction with ClassCastException.
     */
    private Activity context;
    private RelativeLayout cancel;
    private RelativeLayout confirm;
    private EditText deleteaccount_edittext;
    private static final String TAG = "DeleteaccountDialog";
    private String deleteaccountstr;

    public DeleteaccountDialog(Context context) {
        super(context);
        this.context = (Activity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature must run before setContentView, or Android throws, which is why the
        // window is set up before the layout is attached.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The layout id is looked up by resource name, so a layout with this name must exist in
        // the host package; inflating with a null root drops the root's layout params.
        View view = inflater.inflate(ResUtils.getIdByName(context, "layout", "ku_sdk_deleteaccount_dialog"), null);
        setContentView(view);

        initView();

    }

    private void initView() {
        // These lookups only work after setContentView in onCreate, because findViewById searches
        // the content view set there.
        cancel = findViewById(ResUtils.getIdByName(context, "id", "deleteaccount_cancel"));
        confirm = findViewById(ResUtils.getIdByName(context, "id", "deleteaccount_confirm"));
        deleteaccount_edittext = findViewById(ResUtils.getIdByName(context, "id", "deleteaccount_edittext"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteaccountstr = deleteaccount_edittext.getText().toString();
                // An empty field shows a toast and keeps the dialog open, without comparing it to
                // the phrase.
                if (TextUtils.isEmpty(deleteaccountstr)) {
                    Toast.makeText(context, ResourceIdUtil.getStringId(context, "ku_input_cannot_be_empty"), Toast.LENGTH_LONG).show();
                } else {

                    // The typed text must match the localized confirmation phrase
                    String confirmPhrase = context.getString(ResourceIdUtil.getStringId(context, "ku_game_confirm_deleting_the_account"));
                    Log.e(TAG, "onClick: confirmPhrase " + confirmPhrase);
                    Log.e(TAG, "onClick:deleteaccountstr  " + deleteaccountstr);
                    // The comparison is exact and case-sensitive, with no trimming; "Delete " with
                    // a trailing space against "Delete" shows the incorrect-input toast instead of
                    // deleting.
                    if (deleteaccountstr.equals(confirmPhrase)) {
                        KuWorkManager.getInstance().deleteAccount(context);
                        // The dialog closes only after a match; on a mismatch it stays open so the
                        // user can type again.
                        dismiss();
                    } else {
                        Toast.makeText(context, ResourceIdUtil.getStringId(context, "ku_game_the_input_content_is_incorrect"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

}
