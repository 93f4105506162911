/*
 * Runs the SDK's account, pay and share flows against the back end and reports each outcome to the
 * game listener kept by KuLocalSaveManager. Every back-end call goes through request, which adds
 * the session token and the caller's name, value pairs to the common parameters. Register,
 * password login and token login all end in onLoginAnswer, which fills the shared userInfo
 * session, saves the account into a JSON list in preferences and stores the per-type token that
 * the next login* call sends back. Bind, password change and delete read that session, so they run
 * only after a successful login; onWebGooglePay reads the payInfo that doPay stored.
 */
package com.jz.overseasdk.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jz.overseasdk.callback.ApiKuSdkRequestCallback;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.listener.YearVerifyListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.aihelp.KuAihelpManager;
import com.jz.overseasdk.thirdplatform.applovin.KuApplovinManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbEventManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleFireBaseManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.thirdplatform.google.KuGooglePayManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleReviewManager;
import com.jz.overseasdk.thirdplatform.line.KuLineLoginManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.ui.activity.KuWebCommonActivity;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.util.KuLanguageUtil;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.TimerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Does the work behind KuWork and the dialogs: back-end requests, the login answer, the saved
 * accounts, pay, shares and the third-party managers.
 */
public class KuWorkManager {
    /**
     * Preferences key of the saved-account list, kept as one JSON array string with newest entries
     * first.
     */
    private static final String LOCAL_ACCOUNTS = "localAccounts";
    /**
     * The single shared instance, made on the first getInstance call.
     */
    private static KuWorkManager instance;
    /**
     * The account of the current session, null while logged out.
     */
    private KuUserInfo userInfo;
    /**
     * The order last passed to doPay; onWebGooglePay reads its price for the analytics event, so
     * that path relies on doPay having set it.
     */
    private KuPayInfo payInfo;

    public static KuWorkManager getInstance() {
        if (instance == null) {
            instance = new KuWorkManager();
        }
        return instance;
    }

    /**
     * Read from KuLocalSaveManager on every call rather than cached, so a listener the game sets
     * later is still the one that hears results.
     */
    private KuGameListener listener() {
        return KuLocalSaveManager.getInstance().getGameSDKListener();
    }

    /**
     * The token of the current session, "" while logged out.
     */
    public String getLoginToken() {
        return userInfo == null ? "" : userInfo.getLoginToken();
    }

    /**
     * Shows the string resource found by name, e.g. "ku_game_share_success_tip", through
     * reflection on the activity.
     */
    private void tip(Activity activity, String name) {
        KuUtil.showTip(activity, KuUtil.getReflectResString(activity, name));
    }

    /**
     * Sends one request; params are name, value pairs added to the common parameters.
     */
    private void request(Activity activity, String name, int mode, IKuRequestCallback callback, Object... params) {
        // Builds an anonymous ApiKuSdkRequestCallback per call and fires it at once; the callback
        // gets code, msg and the answer map, and code 0 is treated as success throughout.
        new ApiKuSdkRequestCallback(activity, name, callback) {
            {
                // Instance initializer, so the network-error mode is in place before doRequest
                // runs; fire-and-forget reports pass API_NERWORK_ERR_RECONN_NONE.
                netErrMode = mode;
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap<String, Object> paramMap) {
                // The session token goes in first, so a caller's own "loginToken" pair, as in
                // loginTokenRequest, overwrites it; while logged out it is the empty value from
                // getLoginToken.
                paramMap.put("loginToken", getLoginToken());
                // Params are read two at a time, so they must have even length with String keys;
                // e.g. ("action", 3, "level", "5") adds action=3 and level=5.
                for (int i = 0; i < params.length; i += 2) {
                    paramMap.put((String) params[i], params[i + 1]);
                }
            }
        }.doRequest();
    }

    private void request(Activity activity, String name, IKuRequestCallback callback, Object... params) {
        // Overload for calls that use the default API_NERWORK_ERR_RECONN_OKCANCEL network-error
        // mode.
        request(activity, name, KuConstant.API_NERWORK_ERR_RECONN_OKCANCEL, callback, params);
    }

    public void initAdjust(Application application) {
        // The Adjust token comes from the SDK config under "ku_adjust_app_token".
        KuAdjustManager.getInstance().init(application, KuConfigManager.getInstance().getConfigParam("ku_adjust_app_token"));
    }

    public void doInitSdk(Activity activity) {
        // The game activity and the saved language, empty when none was saved, are stored before
        // any third-party manager starts.
        KuLocalSaveManager.getInstance().setGameActivity(activity);
        KuLocalSaveManager.getInstance().setCurrentLanguage((String) KuSharedPreferencesUtil.getParam(activity, "language", ""));
        KuAihelpManager.getInstance().init(activity);
        KuGoogleFireBaseManager.getInstance().init(activity);
        // The Facebook event flag is 1 only when the config value is exactly "1"; any other or
        // missing value gives 0.
        KuLocalSaveManager.getInstance().setFacebookEvent("1".equals(KuConfigManager.getInstance().getConfigParam("ku_facebook_event")) ? 1 : 0);
        KuFbEventManager.getInstance().init(activity);
        KuApplovinManager.getInstance().init(activity, KuConfigManager.getInstance().getConfigParam("ku_applovin_sdk_key"));
        KuGoogleReviewManager.getInstance().init(activity);
        // Success is reported once every init call has returned; none of their results is checked
        // here.
        listener().onInitResult(true, KuUtil.getReflectResString(activity, "ku_init_success"));
    }

    /**
     * Stores the action for the heartbeat rule and reports it; the novice-guide finish stops the
     * heartbeat.
     */
    public void sendReportData(Activity activity, int action, String level, String desc) {
        // The action is stored under "lastReportActionType" before the report goes out, so it is
        // kept even when the request fails.
        KuSharedPreferencesUtil.setParam(activity, "lastReportActionType", action);
        if (action == KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH) {
            TimerUtil.getInstance().cancelTimer();
        }
        // Fire-and-forget: no reconnect prompt, and the answer is only logged.
        request(activity, KuConstant.REQUEST_SDK_STR_REPORT_ACTION, KuConstant.API_NERWORK_ERR_RECONN_NONE,
                (code, msg, data) -> KuLog.d("reportAction " + code + " " + msg),
                "action", action, "level", level, "desc", desc);
    }

    public void doPrivatePolicy(Activity activity, int type, IKuWebRequestCallback callback) {
        // Type 1 asks for the privacy policy; any other value asks for the terms of service.
        String name = type == 1 ? KuConstant.REQUEST_SDK_STR_PRIVATE_POLICY : KuConstant.REQUEST_SDK_STR_SERVICES_TERMS;
        // On code 0 the callback gets the page text from the answer's "content"; otherwise it gets
        // the error message.
        request(activity, name, (code, msg, data) -> callback.onRequestCallback(code, code == 0 ? (String) data.get("content") : msg),
                "language", KuLanguageUtil.getApiRequestLanguage());
    }

    public void openLoginSelectDialog(Activity activity) {
        MkDialogManage.getInstance().showAccountSelectLoginDialog(activity);
    }

    public void openKuSdkLoginDialog(Activity activity, boolean autoLogin) {
        MkDialogManage.getInstance().showLoginDialog(activity);
    }

    /**
     * Logs in with the saved token of the type, or signs in through Facebook first.
     */
    public void loginFacebook(Activity activity) {
        // A token saved by an earlier back-end login goes straight to token login with autoLogin
        // true, so a rejected token reopens the login choice; with none, a fresh sign-in runs
        // first.
        String token = KuUtil.getFacebookLoginToken(activity);
        if (!TextUtils.isEmpty(token)) {
            loginTokenRequest(activity, token, KuLoginType.LOGIN_KU_FACEBOOK, true);
            return;
        }
        // The Facebook sign-in returns a token to signInListener, which then logs in to the back
        // end.
        KuFbLoginShareManager.getInstance().login(activity, signInListener(activity, KuLoginType.LOGIN_KU_FACEBOOK));
    }

    public void loginGoogle(Activity activity) {
        String token = KuUtil.getGoogleLoginToken(activity);
        if (!TextUtils.isEmpty(token)) {
            loginTokenRequest(activity, token, KuLoginType.LOGIN_KU_GOOGLE, true);
            return;
        }
        // Same two paths as loginFacebook: saved token first, else a fresh Google sign-in.
        KuGoogleLoginManager.getInstance().login(activity, signInListener(activity, KuLoginType.LOGIN_KU_GOOGLE));
    }

    public void loginLine(Activity activity) {
        String token = KuUtil.getLineLoginToken(activity);
        if (!TextUtils.isEmpty(token)) {
            loginTokenRequest(activity, token, KuLoginType.LOGIN_KU_LINE, true);
            return;
        }
        // Same two paths as loginFacebook: saved token first, else a fresh Line sign-in.
        KuLineLoginManager.getInstance().login(activity, signInListener(activity, KuLoginType.LOGIN_KU_LINE));
    }

    /**
     * There is no Twitter sign-in, so the player picks another way.
     */
    public void loginTwitter(Activity activity) {
        openLoginSelectDialog(activity);
    }

    /**
     * Logs the saved guest in, or registers a guest when this device has none.
     */
    public void loginGuest(Activity activity) {
        // With no saved guest token, a guest is registered with type "1" and empty name and
        // password; onLoginAnswer then saves the guest's name, id and token for the next call.
        String token = KuUtil.getGuestLoginToken(activity);
        if (TextUtils.isEmpty(token)) {
            doKuSdkRegister(activity, "", "", "1");
        } else {
            loginTokenRequest(activity, token, KuLoginType.LOGIN_KU_GUEST, true);
        }
    }

    /**
     * One listener shape serves Facebook, Google and Line sign-ins; only the login type differs.
     */
    private KuFbLoginShareManager.LoginListener signInListener(Activity activity, int loginType) {
        return new KuFbLoginShareManager.LoginListener() {
            @Override
            public void onToken(String token) {
                // A fresh sign-in token logs in with autoLogin false, so a failure only shows a
                // tip and reports to the game, without reopening the login choice.
                loginTokenRequest(activity, token, loginType, false);
            }

            @Override
            public void onFailed(String msg) {
                KuUtil.showTip(activity, msg);
                // The game hears a failed login with no user info and the sign-in message.
                listener().onLoginResult(false, null, msg);
            }
        };
    }

    /**
     * An empty name and password with type "1" register a guest.
     */
    public void doKuSdkRegister(Activity activity, String userName, String pwd, String registerType) {
        // registerType "1" gives a guest and any other value an SDK account; the type decides
        // which per-type token onLoginAnswer stores.
        int loginType = "1".equals(registerType) ? KuLoginType.LOGIN_KU_GUEST : KuLoginType.LOGIN_KU_SDK;
        request(activity, KuConstant.REQUEST_SDK_STR_REGISTER, (code, msg, data) -> onLoginAnswer(activity, loginType, pwd, false, code, msg, data),
                "registerType", registerType, "userName", userName, "password", pwd);
    }

    public void doLogin(Activity activity, String userName, String pwd, int loginType, boolean autoLogin) {
        // Password login; the password goes on to onLoginAnswer so the saved entry keeps it.
        request(activity, KuConstant.REQUEST_SDK_STR_LOGIN, (code, msg, data) -> onLoginAnswer(activity, loginType, pwd, autoLogin, code, msg, data),
                "loginUserType", String.valueOf(loginType), "userName", userName, "password", pwd);
    }

    /**
     * Logs in with a token: one the back end gave before, or a third-party sign-in token.
     */
    public void loginTokenRequest(Activity activity, String token, int loginType, boolean autoLogin) {
        // The password passed on is empty, so the saved entry of a token login holds an empty
        // password.
        request(activity, KuConstant.REQUEST_SDK_STR_LOGIN, (code, msg, data) -> onLoginAnswer(activity, loginType, "", autoLogin, code, msg, data),
                "loginUserType", String.valueOf(loginType), "loginToken", token);
    }

    /**
     * The login answer: a banned account gets the ban dialog and no login; otherwise the account
     * is saved, its type kept for the next auto-login, and an unchecked age opens the age check.
     * A failed auto-login lets the player pick another way.
     */
    private void onLoginAnswer(Activity activity, int loginType, String pwd, boolean autoLogin, int code, String msg, Map<String, Object> data) {
        // Any nonzero code fails the login: tip, game told with no user, and only an auto-login
        // reopens the login choice.
        if (code != 0) {
            KuUtil.showTip(activity, msg);
            listener().onLoginResult(false, null, msg);
            if (autoLogin) {
                openLoginSelectDialog(activity);
            }
            return;
        }
        // isBan must be the string "1"; the game hears of the failed login only when the player
        // closes the ban dialog, with the ban text as message.
        if ("1".equals(data.get("isBan"))) {
            String content = (String) data.get("banContent");
            MkDialogManage.getInstance().showBanAccountDialog(activity, (String) data.get("banTitle"), content, () -> {
                listener().onLoginResult(false, null, content);
                openLoginSelectDialog(activity);
            });
            return;
        }
        // A fresh session replaces any earlier one; its fields come from the answer's userId,
        // userName and loginToken.
        userInfo = new KuUserInfo();
        userInfo.setAccountID((String) data.get("userId"));
        userInfo.setAccountName((String) data.get("userName"));
        userInfo.setLoginToken((String) data.get("loginToken"));
        // The account is saved before the per-type token so the saved list and the type tag match
        // the new session.
        saveLocalAccountInfo(activity, loginType, pwd);
        // The stored per-type value is the back end's loginToken, not the third-party token, and
        // the next loginGuest, loginFacebook, loginGoogle or loginLine sends it through
        // loginTokenRequest; a guest also keeps name and id, which deleteAccount compares.
        if (loginType == KuLoginType.LOGIN_KU_GUEST) {
            KuUtil.setGuestUserName(activity, userInfo.getAccountName());
            KuUtil.setGuestUserId(activity, userInfo.getAccountID());
            KuUtil.setGuestLoginToken(activity, userInfo.getLoginToken());
        } else if (loginType == KuLoginType.LOGIN_KU_FACEBOOK) {
            KuUtil.setFacebookLoginToken(activity, userInfo.getLoginToken());
        } else if (loginType == KuLoginType.LOGIN_KU_GOOGLE) {
            KuUtil.setGoogleLoginToken(activity, userInfo.getLoginToken());
        } else if (loginType == KuLoginType.LOGIN_KU_LINE) {
            KuUtil.setLineLoginToken(activity, userInfo.getLoginToken());
        }
        // The login type is kept as a tag; bindSdkAccount reads it when it saves the account
        // again.
        KuUtil.setLoginTypeTag(activity, loginType);
        KuAihelpManager.getInstance().login(userInfo);
        KuAihelpManager.getInstance().updateUserInfo(activity, userInfo);
        // Open dialogs are closed before the success tip and the listener call, so none stays over
        // the game.
        MkDialogManage.getInstance().removeAllDialogs();
        KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_login_success_tip"));
        listener().onLoginResult(true, userInfo, msg);
        // The age check opens only for ageCheck "0", after the game was already told the login
        // succeeded.
        if ("0".equals(data.get("ageCheck"))) {
            MkDialogManage.getInstance().showAgeSignDialog(activity);
        }
    }

    /**
     * Saves the session's account first in the list, replacing an older entry of the same user.
     */
    private void saveLocalAccountInfo(Activity activity, int loginType, String pwd) {
        // Removing the user's older entries first keeps one entry per user; e.g. saved [B, A] and
        // A logs in again gives [A, B].
        deleteLocalAccountInfo(activity, userInfo.getAccountID());
        ArrayList<KuLocalAccountInfo> list = getAllLocalAccountInfo(activity);
        KuLocalAccountInfo info = new KuLocalAccountInfo();
        info.setUserId(userInfo.getAccountID());
        info.setAccountName(userInfo.getAccountName());
        info.setPassword(pwd);
        info.setLoginToken(userInfo.getLoginToken());
        info.setLoginType(loginType);
        // Index 0, so the newest login always leads the list.
        list.add(0, info);
        writeLocalAccountInfo(activity, list);
    }

    public ArrayList<KuLocalAccountInfo> getAllLocalAccountInfo(Activity activity) {
        ArrayList<KuLocalAccountInfo> list = new ArrayList<>();
        try {
            // The default "[]" makes a device with no saved accounts give an empty list.
            JSONArray array = new JSONArray((String) KuSharedPreferencesUtil.getParam(activity, LOCAL_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                // A missing field throws JSONException, which ends the loop: entries read before
                // it are returned, later ones are dropped.
                JSONObject object = array.getJSONObject(i);
                KuLocalAccountInfo info = new KuLocalAccountInfo();
                info.setUserId(object.getString("userId"));
                info.setAccountName(object.getString("accountName"));
                info.setPassword(object.getString("password"));
                info.setLoginToken(object.getString("loginToken"));
                info.setLoginType(object.getInt("loginType"));
                list.add(info);
            }
        } catch (JSONException e) {
            KuLog.e(e.getMessage(), e);
        }
        return list;
    }

    private static void writeLocalAccountInfo(Activity activity, ArrayList<KuLocalAccountInfo> list) {
        // The whole stored array is replaced by the given list; if a put throws, the entries built
        // so far are still written.
        JSONArray array = new JSONArray();
        try {
            for (KuLocalAccountInfo info : list) {
                array.put(new JSONObject().put("userId", info.getUserId()).put("accountName", info.getAccountName())
                        .put("password", info.getPassword()).put("loginToken", info.getLoginToken())
                        .put("loginType", info.getLoginType()));
            }
        } catch (JSONException e) {
            KuLog.e(e.getMessage(), e);
        }
        KuSharedPreferencesUtil.setParam(activity, LOCAL_ACCOUNTS, array.toString());
    }

    /**
     * Static so it can be called without the instance; it loads the list through getInstance,
     * removes every entry with the id and writes the list back, unchanged when none matches.
     */
    public static void deleteLocalAccountInfo(Activity activity, String userId) {
        ArrayList<KuLocalAccountInfo> list = getInstance().getAllLocalAccountInfo(activity);
        // Walks backwards so removing an entry does not shift the ones still to be visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUserId().equals(userId)) {
                list.remove(i);
            }
        }
        writeLocalAccountInfo(activity, list);
    }

    public void onLogout(Activity activity) {
        // Only the session is cleared; saved accounts and per-type tokens stay, so the next login*
        // call can log in again without a fresh sign-in.
        userInfo = null;
        MkDialogManage.getInstance().removeAllDialogs();
        listener().onLogoutResult(true, "");
    }

    /**
     * First step of the age check; the answer decides whether the e-mail step follows.
     */
    public void ageVerifyBirthday(Activity activity, String birthday, YearVerifyListener verifyListener) {
        request(activity, KuConstant.REQUEST_SDK_STR_AGEVERIFY_BIRTHDAY, (code, msg, data) -> {
            if (code != 0) {
                verifyListener.onfailed(msg);
            } else {
                // "1" for an adult; else the guardian's e-mail known so far, for the next step
                verifyListener.onsuccess("1".equals(data.get("adult")) ? "1" : (String) data.get("email"));
            }
        }, "birthday", birthday);
    }

    /**
     * Sends the guardian's e-mail; the listener gets the back end's message either way.
     */
    public void ageVerifyEmail(Activity activity, String email, YearVerifyListener verifyListener) {
        request(activity, KuConstant.REQUEST_SDK_STR_AGEVERIFY_EMAIL, (code, msg, data) -> verifyResult(verifyListener, code, msg),
                "email", email);
    }

    /**
     * Polls the age-check result without a reconnect prompt.
     */
    public void ageVerifyResult(Activity activity, YearVerifyListener verifyListener) {
        request(activity, KuConstant.REQUEST_SDK_STR_AGEVERIFY_RESULT, KuConstant.API_NERWORK_ERR_RECONN_NONE,
                (code, msg, data) -> verifyResult(verifyListener, code, msg));
    }

    /**
     * Code 0 calls onsuccess and any other code onfailed, both with the back end's message.
     */
    private void verifyResult(YearVerifyListener verifyListener, int code, String msg) {
        if (code == 0) {
            verifyListener.onsuccess(msg);
        } else {
            verifyListener.onfailed(msg);
        }
    }

    /**
     * On success the session takes the new user name and is saved again with this password under
     * the kept type tag, which also moves it to the front of the saved list.
     */
    public void bindSdkAccount(Activity activity, String userName, String pwd, IKuWebRequestCallback callback) {
        request(activity, KuConstant.REQUEST_SDK_STR_BIND_ACCOUNT, (code, msg, data) -> {
            if (code == 0) {
                userInfo.setAccountName((String) data.get("userName"));
                saveLocalAccountInfo(activity, KuUtil.getLoginTypeTag(activity), pwd);
                KuUtil.setSdkAccountBind(activity, "1");
            }
            // Both the game, through onBindAnswer, and the caller's callback hear every outcome.
            onBindAnswer(activity, code, msg);
            callback.onRequestCallback(code, msg);
        }, "bindType", String.valueOf(KuLoginType.LOGIN_KU_SDK), "userName", userName, "password", pwd);
    }

    public void bindFacebook(Activity activity) {
        // Binding reuses the Facebook sign-in, but its token goes to bindThird instead of logging
        // in.
        KuFbLoginShareManager.getInstance().login(activity, bindListener(activity, KuLoginType.LOGIN_KU_FACEBOOK));
    }

    public void bindGoogle(Activity activity) {
        KuGoogleBindManager.getInstance().bind(activity, bindListener(activity, KuLoginType.LOGIN_KU_GOOGLE));
    }

    /**
     * Like signInListener, but the token binds to the session's account instead of logging in.
     */
    private KuFbLoginShareManager.LoginListener bindListener(Activity activity, int loginType) {
        return new KuFbLoginShareManager.LoginListener() {
            @Override
            public void onToken(String token) {
                bindThird(activity, token, loginType);
            }

            @Override
            public void onFailed(String msg) {
                // A failed sign-in is reported as code -1, so the game gets a failed BIND_ACCOUNT.
                onBindAnswer(activity, -1, msg);
            }
        };
    }

    private void bindThird(Activity activity, String token, int loginType) {
        // Unlike bindSdkAccount, a third-party bind changes no saved account or session field.
        request(activity, KuConstant.REQUEST_SDK_STR_BIND_ACCOUNT, (code, msg, data) -> onBindAnswer(activity, code, msg),
                "bindType", String.valueOf(loginType), "thirdToken", token);
    }

    private void onBindAnswer(Activity activity, int code, String msg) {
        if (code == 0) {
            tip(activity, "ku_game_account_bind_success_tip");
        } else {
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_failed_tip") + " " + msg);
        }
        // The game always hears the bind under BIND_ACCOUNT, success only for code 0.
        listener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, code == 0, msg);
    }

    /**
     * Changes the password of the session's account and of its saved entry.
     */
    public void changePassword(Activity activity, String oldPwd, String newPwd, IKuWebRequestCallback callback) {
        // Needs a live session: the account name sent comes from userInfo.
        request(activity, KuConstant.REQUEST_SDK_STR_MODIFY_PSD, (code, msg, data) -> {
            if (code == 0) {
                // Every saved entry of the session's user takes the new password, then the list is
                // rewritten in the same order.
                ArrayList<KuLocalAccountInfo> list = getAllLocalAccountInfo(activity);
                for (KuLocalAccountInfo info : list) {
                    if (info.getUserId().equals(userInfo.getAccountID())) {
                        info.setPassword(newPwd);
                    }
                }
                writeLocalAccountInfo(activity, list);
                tip(activity, "ku_game_change_pwd_success_tip");
            } else if (code == 1005) {
                tip(activity, "ku_game_change_pwd_fail_dialog_old_pwd_tip");
            } else {
                KuUtil.showTip(activity, msg);
            }
            callback.onRequestCallback(code, msg);
        }, "userName", userInfo.getAccountName(), "password", oldPwd, "newPassword", newPwd);
    }

    /**
     * Deletes the session's account on the back end, forgets it here and logs out.
     */
    public void deleteAccount(Activity activity) {
        // A failed delete only shows the message; the session and saved data stay.
        request(activity, KuConstant.REQUEST_SDK_STR_AC_DELETE, (code, msg, data) -> {
            if (code != 0) {
                KuUtil.showTip(activity, msg);
                return;
            }
            // The account's saved entries go first, then the guest keys if it was the guest.
            deleteLocalAccountInfo(activity, userInfo.getAccountID());
            // Guest keys are cleared only when the deleted account is this device's guest, so the
            // next loginGuest registers a new guest.
            if (userInfo.getAccountID().equals(KuUtil.getGuestUserId(activity))) {
                KuUtil.setGuestUserName(activity, "");
                KuUtil.setGuestUserId(activity, "");
                KuUtil.setGuestLoginToken(activity, "");
            }
            // The session ends through KuWork's logout after the local data is gone.
            KuWork.getInstance().logout(activity);
        });
    }

    /**
     * Creates the order and opens the pay page that the answer names.
     */
    public void doPay(Activity activity, KuPayInfo kuPayInfo, KuRoleInfo roleInfo) {
        // Stored before the request, so it holds this order even when creating it fails.
        payInfo = kuPayInfo;
        request(activity, KuConstant.REQUEST_SDK_STR_CREATE_ORDER, (code, msg, data) -> {
            if (code != 0) {
                KuUtil.showTip(activity, msg);
                listener().onPayResult(false, msg);
                return;
            }
            // On success the answer's payUrl opens in KuWebCommonActivity; the game gets no pay
            // result here.
            Intent intent = new Intent(activity, KuWebCommonActivity.class);
            intent.putExtra("load_url", (String) data.get("payUrl"));
            activity.startActivity(intent);
        }, "productId", kuPayInfo.getProductId(), "productName", kuPayInfo.getProductName(), "price", kuPayInfo.getPrice(),
                "cpOrderId", kuPayInfo.getCpOrderId(), "ext", kuPayInfo.getExt(), "roleId", roleInfo.getRoleID(),
                "serverId", roleInfo.getServerID());
    }

    /**
     * The pay page's Google Play purchase: bought, verified and notified on the back end, consumed,
     * then the result goes to the game.
     */
    public void onWebGooglePay(Activity activity, String info) {
        // The page's info must be a JSON object with orderId and productId; otherwise the game
        // gets a failed pay with the parse message.
        String orderId;
        String productId;
        try {
            JSONObject object = new JSONObject(info);
            orderId = object.getString("orderId");
            productId = object.getString("productId");
        } catch (JSONException e) {
            listener().onPayResult(false, e.getMessage());
            return;
        }
        KuGooglePayManager.getInstance().pay(activity, productId, orderId, new KuGooglePayManager.PayListener() {
            @Override
            public void onPurchased(String productId, String purchaseToken) {
                // Verify and notify are nested, so notify runs only after verify returns code 0.
                request(activity, KuConstant.REQUEST_SDK_STR_GP_VERIFY, (code, msg, data) -> {
                    if (code != 0) {
                        listener().onPayResult(false, msg);
                        return;
                    }
                    request(activity, KuConstant.REQUEST_SDK_STR_GP_NOTIFY, (code2, msg2, data2) -> {
                        if (code2 != 0) {
                            listener().onPayResult(false, msg2);
                            return;
                        }
                        // The purchase is consumed only after both back-end steps succeed; a
                        // failure at either step leaves it unconsumed.
                        KuGooglePayManager.getInstance().consume(purchaseToken);
                        // The stored price is divided by 100 for the event, e.g. 499 gives "4.99".
                        KuGoogleAnalyticsManager.getInstance().trackPayEvent(activity, "purchase",
                                String.valueOf(payInfo.getPrice() / 100.0), KuGooglePayManager.getInstance().getPriceCurrencyCode());
                        tip(activity, "ku_game_pay_gp_pay_success_tip");
                        // A successful pay hands the game the orderId as its message.
                        listener().onPayResult(true, orderId);
                    }, "orderId", orderId, "purchaseToken", purchaseToken);
                }, "orderId", orderId, "productId", productId, "purchaseToken", purchaseToken);
            }

            @Override
            public void onFailed(String msg) {
                KuUtil.showTip(activity, msg);
                listener().onPayResult(false, msg);
            }
        });
    }

    public void doExit(Activity activity) {
        // Positive button reports exit true and negative button false to the game.
        new AlertDialog.Builder(activity)
                .setTitle(KuUtil.getReflectResString(activity, "ku_game_exit_title_txt"))
                .setMessage(KuUtil.getReflectResString(activity, "ku_game_exit_msg_txt"))
                .setPositiveButton(KuUtil.getReflectResString(activity, "ku_game_exit_btn1_txt"), (dialog, which) -> listener().onExitResult(true))
                .setNegativeButton(KuUtil.getReflectResString(activity, "ku_game_exit_btn2_txt"), (dialog, which) -> listener().onExitResult(false))
                .show();
    }

    public void submitGameRoleInfo(Activity activity, KuRoleInfo roleInfo) {
        // The role report is fire-and-forget, and the AIHelp role update runs at once without
        // waiting for it.
        request(activity, KuConstant.REQUEST_SDK_STR_SUBMIT_ROLE, KuConstant.API_NERWORK_ERR_RECONN_NONE,
                (code, msg, data) -> KuLog.d("reportRole " + code + " " + msg),
                "roleId", roleInfo.getRoleID(), "roleName", roleInfo.getRoleName(), "roleLevel", roleInfo.getRoleLevel(),
                "serverId", roleInfo.getServerID(), "serverName", roleInfo.getServerName(), "vipLevel", roleInfo.getVipLevel());
        KuAihelpManager.getInstance().updateRoleInfo(activity, roleInfo);
    }

    public void openFacebookSharePhoto(Activity activity, String imgPath) {
        // The extension method name is read when the share starts, so the result is reported under
        // that name.
        String method = KuLocalSaveManager.getInstance().getExtendMethodName();
        KuFbLoginShareManager.getInstance().sharePhoto(activity, imgPath,
                (success, msg) -> onShareResult(activity, method, success, msg, imgPath, ""));
    }

    public void openFacebookShareLink(Activity activity, String url, String des) {
        String method = KuLocalSaveManager.getInstance().getExtendMethodName();
        KuFbLoginShareManager.getInstance().shareLink(activity, url, des,
                (success, msg) -> onShareResult(activity, method, success, msg, url, des));
    }

    /**
     * A finished share is reported to the back end; the game hears of every outcome.
     */
    private void onShareResult(Activity activity, String method, boolean success, String msg, String url, String des) {
        if (success) {
            tip(activity, "ku_game_share_success_tip");
            // Only a finished share is reported, with the method name as shareType; a photo share
            // sends its path as url and an empty description.
            request(activity, KuConstant.REQUEST_SDK_STR_FACEBOOK_SHARE, KuConstant.API_NERWORK_ERR_RECONN_NONE,
                    (code, message, data) -> KuLog.d("share " + code + " " + message),
                    "shareType", method, "url", url, "des", des);
        } else {
            tip(activity, "ku_game_share_fail_tip");
        }
        // The game hears every outcome under the method name that started the share.
        listener().onCallExtMethodResult(method, success, msg);
    }

    public void openTwitterShareLink(Activity activity, String des, String hashTag) {
        // Opens the share page with text and hashtags URL-encoded; no result goes to the game.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text="
                + Uri.encode(des) + "&hashtags=" + Uri.encode(hashTag))));
    }

    public void openAiHelp(Activity activity, String tag) {
        // The tag is passed to AIHelp as a tracked event.
        KuAihelpManager.getInstance().trackEvent(activity, tag);
    }
}
