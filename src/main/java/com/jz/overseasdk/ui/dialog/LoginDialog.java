/*
 * Provides the SDK's account login dialog, which handles both a typed account name and password
 * and accounts picked from a locally saved list. findViewById binds the views, prefills the first
 * saved SDK-type account and attaches the listeners. mLoginType and mKuLocalAccountInfo are shared
 * state between the account field's watcher, the account drop-down and login(). login() sends SDK
 * accounts through password validation and doLogin, and sends every other type as a token login.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jz.overseasdk.dialog.AccountSpinnerPopupView;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ResourceIdUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.ArrayList;

public class LoginDialog extends BaseXmlDialog {
    private static final String TAG = "LoginDialog";
    private LinearLayout accountLl;
    private LinearLayout pwdThirdLl;
    private EditText accountEt;
    private EditText pwdEt;
    private Button loginBtn;
    private LinearLayout pwdMkLl;

    /**
     * Set only when an account is picked from the drop-down, and cleared when an account is
     * deleted; while set, its stored token replaces the per-type token in login().
     */
    private KuLocalAccountInfo mKuLocalAccountInfo = null;
    private ArrayList<KuLocalAccountInfo> mLocalAccountList = null;
    private Activity mContext;
    /**
     * Decides which login path login() takes; it starts as SDK login and changes through prefill,
     * drop-down picks, deletion and edits to the account field.
     */
    private int mLoginType = KuLoginType.LOGIN_KU_SDK;
    private ImageView backButton;
    private ImageView accountSpinnerIv;

    public LoginDialog(Context context) {
        super(context);
        mContext = (Activity) context;

    }


    @Override
    protected void findViewById() {
        accountEt = (EditText) findViewById("ku_login_ku2_activity_account_tv");
        pwdEt = (EditText) findViewById("ku_login_ku2_activity_pwd_tv");
        loginBtn = (Button) findViewById("ku_login_ku2_activity_login_btn");
        accountLl = (LinearLayout) findViewById("ku_login_ku2_activity_account_ll");
        pwdMkLl = (LinearLayout) findViewById("ku_login_activity_kuthrid_mk_pwd_ll");
        pwdThirdLl = (LinearLayout) findViewById("ku_login_activity_kuthrid_third_pwd_ll");
        backButton = (ImageView) findViewById("ku_change_pwd_activity_back_iv");
        accountSpinnerIv = (ImageView) findViewById("ku_login_ku2_activity_account_spinner_iv");

        // setAccountInfo runs before the text watcher is added below, so the prefilled text does
        // not trigger the watcher's reset of the login type.
        loginBtn.setText(KuUtil.getReflectResString(mContext, "ku_game_third_platfrom_activity_login_txt"));
        setAccountInfo(mContext);
        Log.d("test4550", KuWorkManager.getInstance().getAllLocalAccountInfo(mContext).toString());
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(mContext);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account selection dialog is opened first, and then this dialog dismisses
                // itself, so going back replaces this screen instead of stacking on it.
                MkDialogManage.getInstance().showAccountSelectLoginDialog(mContext);
                dismiss();
            }
        });
        accountSpinnerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinnerView();
            }
        });
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Together with afterEtStr, this snapshots the text before and after each edit, so
                // afterTextChanged can tell a real change from a call that leaves the text the
                // same.
                beforeEtStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterEtStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the account name switches back to SDK account login
                if (!beforeEtStr.equals(afterEtStr)) {
                    // The redraw through setPasswordView happens only when the type actually
                    // changes, for example from a Google account picked in the drop-down back to
                    // SDK.
                    if (KuLoginType.LOGIN_KU_SDK != mLoginType) {
                        mLoginType = KuLoginType.LOGIN_KU_SDK;
                        setPasswordView(mLoginType);
                    }
                }
            }
        });
    }

    private String beforeEtStr;
    private String afterEtStr;

    /**
     * Fills the fields from the first saved account with SDK login type, in the order the saved
     * list returns; other login types are skipped. An empty list leaves the fields blank and
     * mLoginType unchanged.
     */
    private void setAccountInfo(Activity context) {
        mLocalAccountList = KuWorkManager.getInstance().getAllLocalAccountInfo(context);
        if (mLocalAccountList.size() > 0) {
            ArrayList<KuLocalAccountInfo> localAccountInfos = new ArrayList<KuLocalAccountInfo>();
            for (KuLocalAccountInfo localAccountInfo : mLocalAccountList) {
                if (localAccountInfo.getLoginType() == KuLoginType.LOGIN_KU_SDK) {
                    localAccountInfos.add(localAccountInfo);
                }
            }
            if (localAccountInfos.size() > 0) {
                KuLocalAccountInfo localAccountInfo = localAccountInfos.get(0);
                String account = localAccountInfo.getAccountName();
                String pwd = localAccountInfo.getPassword();
                // Empty saved values are not written, so an account saved without a password
                // leaves the password field as it was.
                if (!TextUtils.isEmpty(account)) {
                    accountEt.setText(account);
                }
                if (!TextUtils.isEmpty(pwd)) {
                    pwdEt.setText(pwd);
                }
                // This always assigns the SDK type, since only SDK accounts pass the filter above.
                mLoginType = localAccountInfo.getLoginType();
            }
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_login_ku2_activity_layout");
    }

    @Override
    protected void getExtraParams() {

    }

    /**
     * SDK login returns early into loginMkAccount; every other type falls through to a token
     * request.
     */
    private void login(Activity context) {
        Log.e(TAG, "login: mLoginType " + mLoginType);
        if (mLoginType == KuLoginType.LOGIN_KU_SDK) {
            loginMkAccount(context);
            return;
        }
        // Starts empty, so a login type that none of the branches below matches sends an empty
        // token.
        String loginToken = "";
        if (mLoginType == KuLoginType.LOGIN_KU_FACEBOOK) {
            loginToken = KuUtil.getFacebookLoginToken(context);
        } else if (mLoginType == KuLoginType.LOGIN_KU_GOOGLE) {
            loginToken = KuUtil.getGoogleLoginToken(context);
        } else if (mLoginType == KuLoginType.LOGIN_KU_LINE) {
            loginToken = KuUtil.getLineLoginToken(context);
        } else if (mLoginType == KuLoginType.LOGIN_KU_GUEST) {
            loginToken = KuUtil.getGuestLoginToken(context);
        }
        // A drop-down pick takes priority: its saved token replaces the token read from KuUtil for
        // that type.
        if (mKuLocalAccountInfo != null) {
            loginToken = mKuLocalAccountInfo.getLoginToken();
        }

        Log.e(TAG, "login: mLoginType " + mLoginType);

        KuWorkManager.getInstance().loginTokenRequest(context, loginToken, mLoginType, true);
    }

    /**
     * Both fields are trimmed before checking, so input made only of spaces counts as empty.
     */
    private void loginMkAccount(Activity context) {
        String account = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            KuUtil.showTip(context, KuUtil.getReflectResString(context, "ku_game_login_m_activity_account_invalid_txt"));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            KuUtil.showTip(context, KuUtil.getReflectResString(context, "ku_game_login_m_activity_pwd_invalid_txt"));
            return;
        }
        // An empty password and a password in the wrong format show the same tip, so the user
        // cannot tell the two cases apart.
        if (!KuUtil.isAWPwdFormat(pwd)) {
            KuUtil.showTip(context, KuUtil.getReflectResString(context, "ku_game_login_m_activity_pwd_invalid_txt"));
            return;
        }
        KuWorkManager.getInstance().doLogin(context, account, pwd, KuLoginType.LOGIN_KU_SDK, false);
    }

    /**
     * showSpinner is called both here and on popup dismiss, so isShow flips once when the list
     * opens and once when it closes.
     */
    private void showSpinnerView() {
        showSpinner();
        AccountSpinnerPopupView accountSpinnerPopupView = new AccountSpinnerPopupView();
        // Width passed as given to AccountSpinnerPopupView; how it is scaled depends on that
        // class.
        accountSpinnerPopupView.setContentWidth(250);
        accountSpinnerPopupView.setItemClickListener(new AccountSpinnerPopupView.IAccountPopupViewItemOnClickListener() {
            @Override
            public void onItemClick(KuLocalAccountInfo localAccountInfo) {
                mKuLocalAccountInfo = localAccountInfo;
                // The text is set before mLoginType changes, so the watcher's check still sees the
                // old type. Picking a Facebook account while the type is SDK triggers no reset,
                // and the type then becomes Facebook; swapping these lines would let the watcher
                // force SDK whenever the old type was not SDK.
                accountEt.setText(mKuLocalAccountInfo.getAccountName());

                mLoginType = mKuLocalAccountInfo.getLoginType();
                if (mLoginType == KuLoginType.LOGIN_KU_SDK) {
                    // Only SDK accounts have a saved password filled in; for other types the
                    // password field keeps its current text.
                    pwdEt.setText(mKuLocalAccountInfo.getPassword());
                }

                setPasswordView(mLoginType);
            }
        });
        accountSpinnerPopupView.setItemCloseClickListener(new AccountSpinnerPopupView.IAccountPopupCloseItemOnClickListener() {
            @Override
            public void onItemClick(final KuLocalAccountInfo localAccountInfo) {
                // Removing an account from the drop-down asks for confirmation first; the negative
                // button does nothing and leaves the account saved.
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(ResourceIdUtil.getStringId(mContext, "ku_game_tip")))
                        .setInverseBackgroundForced(false)
                        .setMessage(mContext.getString(ResourceIdUtil.getStringId(mContext, "ku_game_delete_the_account")))
                        .setPositiveButton(mContext.getString(ResourceIdUtil.getStringId(mContext, "ku_game_yes")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The selection is cleared before the delete, so a later login
                                // cannot reuse the token of the account just removed.
                                mKuLocalAccountInfo = null;
                                KuWorkManager.deleteLocalAccountInfo(mContext, localAccountInfo.getUserId());

                                // Clearing the text fires the watcher, and the type is then set to
                                // SDK here in any case, so the dialog goes back to plain account
                                // and password entry.
                                accountEt.setText("");
                                mLoginType = KuLoginType.LOGIN_KU_SDK;
                                // The password is cleared only when the removed account was an SDK
                                // account, because only such picks fill that field.
                                if (localAccountInfo.getLoginType() == KuLoginType.LOGIN_KU_SDK) {
                                    pwdEt.setText("");
                                }
                            }
                        })
                        .setNegativeButton(mContext.getString(ResourceIdUtil.getStringId(mContext, "ku_game_no")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create();
                dialog.show();
            }
        });

        accountSpinnerPopupView.setPopupViewDismissListener(new AccountSpinnerPopupView.IAccountPopupViewDismissListener() {
            @Override
            public void onPopupViewDismiss() {
                showSpinner();
            }
        });
        // The list is read again each time the drop-down opens, so deletions made from an earlier
        // popup are reflected.
        ArrayList<KuLocalAccountInfo> allLocalAccountInfo = KuWorkManager.getInstance().getAllLocalAccountInfo(mContext);
        Log.d("test4550", allLocalAccountInfo.toString());
        ArrayList<KuLocalAccountInfo> list = new ArrayList<>();
        for (KuLocalAccountInfo info : allLocalAccountInfo) {
            if (info.getLoginType() == KuLoginType.LOGIN_KU_SDK) {
                list.add(info);
            } else {
                // A non-SDK account appears only when its user id matches the stored guest user id
                // and the bind flag is exactly "1"; all other third-party accounts are left out of
                // the list.
                if (KuUtil.getGuestUserId(mContext).equals(info.getUserId()) &&//游客
                        KuUtil.getSdkAccountBind(mContext).equals("1")) {
                    list.add(info);
                }
            }
        }
        PopupWindow popupWindow = accountSpinnerPopupView.makePopupWindow(mContext, list);
        // The popup is anchored under the account row with no offset.
        popupWindow.showAsDropDown(accountLl, 0, 0);
    }

    private void showSpinner() {
        // Flips the open state but always sets the down-arrow image, whichever state results.
        isShow = !isShow;
        accountSpinnerIv.setImageResource(ResourceIdUtil.getDrawableId(mContext, "ku_arrow_down"));

    }

    private boolean isShow;

    private void setPasswordView(int loginType) {


    }

    @Override
    protected void initView() {


    }

    @Override
    protected void setListener() {


    }
}
