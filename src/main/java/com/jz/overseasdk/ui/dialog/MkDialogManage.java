/*
 * Serves as one shared entry point that creates and shows the SDK's dialogs for a given Activity.
 * It records each shown dialog in a static list, so removeAllDialogs can close all of them at
 * once. Every show method catches any Throwable and only logs it, so a failing dialog never
 * reaches the caller. It also reports to the game listener when the privacy policy page opens at
 * launch.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.jz.overseasdk.listener.AccountBanListener;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MkDialogManage {
    /**
     * The list is static and shared by all callers; entries stay in it until removeAllDialogs,
     * even after a dialog dismisses itself.
     */
    private static List<Dialog> dialogList = new ArrayList<>();
    private final String TAG = this.getClass().toString();
    private static MkDialogManage instance;
    Map<String, String> fragmentNameMap = new HashMap<>();
    /**
     * Read once when the singleton is created; later changes to the listener held by
     * KuLocalSaveManager do not update this field.
     */
    public KuGameListener kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second null check stops two threads from each creating one.
     */
    public static MkDialogManage getInstance() {
        if (instance == null) {
            synchronized (MkDialogManage.class) {
                if (instance == null) {
                    instance = new MkDialogManage();
                }
            }
        }
        return instance;
    }

    public void addDialog(Dialog dialog) {
        dialogList.add(dialog);
    }

    /**
     * Dismisses only dialogs that are still showing; dialogs already closed are skipped, and every
     * entry is then dropped from the list.
     */
    public void removeAllDialogs() {
        for (Dialog dialog : dialogList) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogList.clear();
    }


    public void showBindDialog(Activity context) {
        // Catching Throwable means that any failure in constructing or showing the dialog, such as
        // a missing layout resource, is only logged, and nothing is shown.
        try {
            BindDialog dialog = new BindDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showBindDialog:throwable  " + throwable.toString());
        }
    }

    public void showAccountBindDialog(Activity context) {
        try {
            AccountBindDialog dialog = new AccountBindDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showAccountBindDialog:throwable  " + throwable.toString());
        }
    }

    public void showChangePwdDialog(Activity context) {
        try {
            ChangePwdDialog dialog = new ChangePwdDialog(context);
            // Unlike the other show methods, show comes before addDialog here, so if show throws,
            // the dialog is never added to the list.
            dialog.show();
            addDialog(dialog);
        } catch (Throwable throwable) {
            Log.e(TAG, "showChangePwdDialog:throwable  " + throwable.toString());
        }
    }

    public void showLoginDialog(Activity context) {
        try {
            LoginDialog dialog = new LoginDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showLoginDialog:throwable  " + throwable.toString());
        }
    }

    public void showPrivatePolicyDialog(Activity context, boolean isLaunch) {
        try {
            PrivatePolicyDialog dialog = new PrivatePolicyDialog(context, isLaunch);
            addDialog(dialog);
            dialog.show();
            // The callback fires only for the launch variant, and only after show has returned
            // without throwing.
            if (isLaunch) {
                privatePolicyDialogCallback(context);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "showPrivatePolicyDialog:throwable  " + throwable.toString());
        }
    }

    public void privatePolicyDialogCallback(Activity context) {
        // Both conditions are needed: a listener must be set, and the policy flag must be exactly
        // "0"; any other value, such as "1", sends no callback.
        if (kuGameListener != null && KuUtil.getShowPolic(context).equals("0")) {
            kuGameListener.onCallExtMethodResult("priPageOpen", true, "priPageOpen");
        }
    }

    public void showDeleteaccountDialog(Activity context) {
        try {
            DeleteaccountDialog dialog = new DeleteaccountDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showDeleteaccountDialog:throwable  " + throwable.toString());
        }
    }

    public void showAccountSelectLoginDialog(Activity context) {
        try {
            AccountSelectLoginDialog dialog = new AccountSelectLoginDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showAccountSelectLoginDialog:throwable  " + throwable.toString());
        }
    }


    public void showBanAccountDialog(Activity context, String title, String content, AccountBanListener listener) {
        try {
            BanAccountDialog dialog = new BanAccountDialog(context, title, content, listener);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showBanAccountDialog:throwable  " + throwable.toString());
        }
    }

    public void showAgeSignDialog(Activity activity) {
        try {
            AgeSignDialog dialog = new AgeSignDialog(activity);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showAgeSignDialog:throwable  " + throwable.toString());
        }
    }

        public void showSendEmailDialog(Activity activity,String email) {
        try {
            SendemailDialog dialog = new SendemailDialog(activity);
            // The email is set before show, so the dialog already has it when it is first
            // displayed; the two check dialogs below follow the same order.
            dialog.setEmail(email);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showSendEmailDialog:throwable  " + throwable.toString());
        }

    }
    public void showCheckEmailDialog(Activity activity,String email) {
        try {
            CheckEmailDialog dialog = new CheckEmailDialog(activity);
            dialog.setEmail(email);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showCheckEmailDialog:throwable  " + throwable.toString());
        }

    }

    public void showCheckErrorDialog(Activity activity,String email) {
        try {
            CheckErrorDialog dialog = new CheckErrorDialog(activity);
            dialog.setEmail(email);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showCheckErrorDialog:throwable  " + throwable.toString());
        }

    }
    public void showCheckSuccessDialog(Activity activity) {
        try {
            CheckSuccessDialog dialog = new CheckSuccessDialog(activity);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showCheckSuccessDialog:throwable  " + throwable.toString());
        }

    }






}
