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
    private static List<Dialog> dialogList = new ArrayList<>();
    private final String TAG = this.getClass().toString();
    private static MkDialogManage instacne;
    Map<String, String> yxutlFragmentNameMap = new HashMap<>();
    public KuGameListener kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();

    public static MkDialogManage getInstance() {
        if (instacne == null) {
            synchronized (MkDialogManage.class) {
                if (instacne == null) {
                    instacne = new MkDialogManage();
                }
            }
        }
        return instacne;
    }

    public void addDialog(Dialog dialog) {
        dialogList.add(dialog);
    }

    public void removeAllDialogs() {
        for (Dialog dialog : dialogList) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogList.clear();
    }


    public void clwuyBindDialogFragment(Activity context) {
        try {
            BindDialog dialog = new BindDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyBindDialogFragment:throwable  " + throwable.toString());
        }
    }

    public void clwuyAccountBindFragment(Activity context) {
        try {
            AccountBindDialog dialog = new AccountBindDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyAccountBindFragment:throwable  " + throwable.toString());
        }
    }

    public void clwuyChangePwdFragment(Activity context) {
        try {
            ChangePwdDialog dialog = new ChangePwdDialog(context);
            dialog.show();
            addDialog(dialog);
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyChangePwdFragment:throwable  " + throwable.toString());
        }
    }

    public void clwuyLoginDialogFragment(Activity context) {
        try {
            LoginDialog dialog = new LoginDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyLoginDialogFragment:throwable  " + throwable.toString());
        }
    }

    public void clwuyPrivatePolicyDialogFragment(Activity context, boolean isLaunch) {
        try {
            PrivatePolicyDialog dialog = new PrivatePolicyDialog(context, isLaunch);
            addDialog(dialog);
            dialog.show();
            if (isLaunch) {
                privatePolicyDialogCallback(context);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyPrivatePolicyDialogFragment:throwable  " + throwable.toString());
        }
    }

    public void privatePolicyDialogCallback(Activity context) {
        if (kuGameListener != null && KuUtil.getShowPolic(context).equals("0")) {
            kuGameListener.onCallExtMethodResult("priPageOpen", true, "priPageOpen");
        }
    }

    public void clwuyDeleteaccountDialog(Activity context) {
        try {
            DeleteaccountDialog dialog = new DeleteaccountDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyDeleteaccountDialog:throwable  " + throwable.toString());
        }
    }

    public void clwuyAccountSelectLoginDialog(Activity context) {
        try {
            AccountSelectLoginDialog dialog = new AccountSelectLoginDialog(context);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyAccountSelectLoginDialog:throwable  " + throwable.toString());
        }
    }


    public void clwuyBanDialogFragment(Activity context, String title, String content, AccountBanListener listener) {
        try {
            BanAccountDialog dialog = new BanAccountDialog(context, title, content, listener);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyBanDialogFragment:throwable  " + throwable.toString());
        }
    }

    public void clwuyAgeSignDialogFragment(Activity activity) {
        try {
            AgeSignDialog dialog = new AgeSignDialog(activity);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyAgeSignDialogFragment:throwable  " + throwable.toString());
        }
    }

        public void clwuySendEmailDialogFragment(Activity activity,String email) {
        try {
            SendemailDialog dialog = new SendemailDialog(activity);
            dialog.setEmail(email);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuySendEmailDialogFragment:throwable  " + throwable.toString());
        }

    }
    public void clwuyCheckEmailDialog(Activity activity,String email) {
        try {
            CheckEmailDialog dialog = new CheckEmailDialog(activity);
            dialog.setEmail(email);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuySendEmailDialogFragment:throwable  " + throwable.toString());
        }

    }

    public void clwuyCheckErrorDialog(Activity activity,String email) {
        try {
            CheckErrorDialog dialog = new CheckErrorDialog(activity);
            dialog.setEmail(email);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuySendEmailDialogFragment:throwable  " + throwable.toString());
        }

    }
    public void clwuyCheckSuccessDialog(Activity activity) {
        try {
            CheckSuccessDialog dialog = new CheckSuccessDialog(activity);
            addDialog(dialog);
            dialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "clwuyCheckSuccessDialog:throwable  " + throwable.toString());
        }

    }






}
