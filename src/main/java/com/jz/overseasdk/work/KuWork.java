/*
 * Implements the SDK entry points a game calls (init, login, logout, pay, lifecycle callbacks and
 * named extension methods) by forwarding each call to the KuWorkManager singleton or to a
 * per-platform manager. Login first reads the SDK type from KuSavexmlInfoManger and the policy
 * flag from KuUtil.getShowPolic. Unless the SDK type is "1", a policy flag of "0" opens the
 * privacy policy dialog instead of logging in. dologin picks a login path from the stored last
 * login type, and the isChangeAccount flag set by logout replaces that with the login selection
 * dialog. callExtMethod dispatches on method-name strings and logs, rather than rethrows, anything
 * thrown while handling them.
 */
package com.jz.overseasdk.work;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.aihelp.KuAihelpManager;
import com.jz.overseasdk.thirdplatform.applovin.KuApplovinManager;
import com.jz.overseasdk.thirdplatform.cmp.KuCmpManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleReviewManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;

import java.util.Locale;

public class KuWork extends KuBaseWork {
    private static final String TAG = "KuWork";
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static KuWork instance;
    /**
     * In this file only logout sets this to true. Once it is true, every later dologin opens the
     * login selection dialog instead of logging in again with the last account type.
     */
    Boolean isChangeAccount = false;


    /**
     * Lazily creates the instance on first use; each later call returns the same object.
     */
    public static KuWork getInstance() {
        if (instance == null) {
            instance = new KuWork();
        }
        return instance;
    }

    @Override
    public void initSDK(Activity activity) {

        // Both branches make the same doInitSdk call, so the policy flag read here does not change
        // how init proceeds.
        if (KuUtil.getShowPolic(activity).equals("0")) {
            KuWorkManager.getInstance().doInitSdk(activity);
        } else {
            KuWorkManager.getInstance().doInitSdk(activity);

        }
    }

    @Override
    public void login(Activity activity, Boolean force) {
        Log.d("test1110", KuUtil.getShowPolic(activity));
        // With SDK type "1" login starts at once. With "0" or any other value, a policy flag of
        // "0" shows the policy dialog (with true, unlike the "register" and "privacy" extension
        // methods, which pass false) and dologin is not reached from here.
        if ("0".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
            if (KuUtil.getShowPolic(activity).equals("0")) {
                MkDialogManage.getInstance().showPrivatePolicyDialog(activity, true);
            } else {
                dologin(activity, force);
            }
        } else if ("1".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
            dologin(activity, force);
        } else {
            if (KuUtil.getShowPolic(activity).equals("0")) {
                MkDialogManage.getInstance().showPrivatePolicyDialog(activity, true);
            } else {
                dologin(activity, force);
            }
        }
    }

    public void dologin(Activity activity, Boolean force) {
        // The login-open report is sent before the path is chosen, so it goes out even when the
        // selection dialog is shown.
        KuWorkManager.getInstance().sendReportData(activity, KuReportType.KU_ACTION_LOGIN_OPEN, "1", "");

        Log.d("test", KuUtil.getLastLoginTypeTag(activity) + "");
        // The stored last login type decides which platform login runs below.
        int lasttype = KuUtil.getLastLoginTypeTag(activity);
        KuUtil.getLoginTypeTag(activity);
        if (isChangeAccount) {
            KuWorkManager.getInstance().openLoginSelectDialog(activity);
        } else {

                Log.d("test1234", "" + lasttype);
                // Each recognised last type starts its own login and then stores -3 as the login
                // type tag. For example, a last type of LOGIN_KU_GOOGLE calls loginGoogle and then
                // sets the tag to -3.
                if (lasttype == KuLoginType.LOGIN_KU_FACEBOOK) {
                    KuWorkManager.getInstance().loginFacebook(activity);
                    KuUtil.setLoginTypeTag(activity, -3);
                } else if (lasttype == KuLoginType.LOGIN_KU_GOOGLE) {
                    KuWorkManager.getInstance().loginGoogle(activity);
                    KuUtil.setLoginTypeTag(activity, -3);
                } else if (lasttype == KuLoginType.LOGIN_KU_TWITTER) {
                    KuWorkManager.getInstance().loginTwitter(activity);
                    KuUtil.setLoginTypeTag(activity, -3);

                } else if (lasttype == KuLoginType.LOGIN_KU_LINE) {
                    KuWorkManager.getInstance().loginLine(activity);
                    KuUtil.setLoginTypeTag(activity, -3);

                } else if (lasttype == KuLoginType.LOGIN_KU_GUEST) {

                    Log.d("test111222", "123");
                    KuWorkManager.getInstance().loginGuest(activity);
                    KuUtil.setLoginTypeTag(activity, -3);
                } else if (lasttype == KuLoginType.LOGIN_KU_SDK) {
                    // An SDK-account last login reopens the SDK login dialog, passing false,
                    // rather than signing in silently.
                    KuWorkManager.getInstance().openKuSdkLoginDialog(activity, false);
                    KuUtil.setLoginTypeTag(activity, -3);

                }

            else {
                // When the last type matches none of the cases above, an empty stored guest name
                // leads to doKuSdkRegister with two empty strings and "1". A stored guest name
                // leads to a guest login instead.
                if (KuUtil.getGuestUserName(activity).isEmpty()) {
                    Log.d("test",KuUtil.getLoginTypeTag(activity)+"");
                    KuWorkManager.getInstance().doKuSdkRegister(activity, "", "", "1");
                } else {
                    KuWorkManager.getInstance().loginGuest(activity);
                }
            }
        }
    }

    @Override
    public void logout(Activity activity) {
        // The flag is set before onLogout so that the next login call opens the account selection
        // dialog.
        isChangeAccount = true;
        KuWorkManager.getInstance().onLogout(activity);
    }

    @Override
    public void pay(Activity activity, KuPayInfo kuPayInfo, KuRoleInfo roleInfo) {
        // Payment is forwarded unchanged along with the current role info.
        KuWorkManager.getInstance().doPay(activity, kuPayInfo, roleInfo);
    }

    @Override
    public void onResume(Activity activity) {
        // The base class runs first, then Adjust is told the activity resumed.
        super.onResume(activity);
        KuAdjustManager.getInstance().onActivityResumed(activity);
        // The Facebook manager receives the Application object, not the activity.
        KuFbLoginShareManager.getInstance().fbonresume(activity.getApplication());
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Mirrors onResume so that Adjust sees a matching pause for each resume.
        KuAdjustManager.getInstance().onActivityPaused(activity);
    }

    @Override
    public void exit(Activity activity) {
        // Exit handling is left entirely to KuWorkManager.
        KuWorkManager.getInstance().doExit(activity);
    }

    @Override
    public void submitGameRoleInfo(Activity activity, KuRoleInfo roleInfo) {
        //上报游戏角色信息 submitGameRoleInfo

        KuWorkManager.getInstance().submitGameRoleInfo(activity, roleInfo);
    }

    // sdk扩展接口
    @Override
    public boolean isSupportMethod(String methodName) {
        // Support is checked by passing KuExtMethodInfo.class to KuUtil along with the name.
        return KuUtil.isSupportMethod(methodName, KuExtMethodInfo.class);
    }

    @Override
    public void callExtMethod(Activity activity, String method, Object... params) {
        // Any Throwable from a branch, such as a missing element in params or a wrong cast, is
        // logged under TAG and does not reach the caller.
        try {
            // The name is saved before dispatch, so it is stored even when no branch matches.
            // Names are tested in order and the first match wins; an unmatched name does nothing
            // else.
            KuLocalSaveManager.getInstance().setExtendMethodName(method);
            if (method.equals(KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK)) {
                String imgPath = KuUtil.parseStringParam(0, params);
                KuWorkManager.getInstance().openFacebookSharePhoto(activity, imgPath);
            }

            else if (method.equals("googlereview")) {
                // The review flow is started on the UI thread, because callers may invoke
                // extension methods from another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KuGoogleReviewManager.getInstance().createReview(activity);
                    }
                });
            }

            else if (method.equals(KuExtMethodInfo.SHARE_LINK_2_FACEBOOK)) {
                String url = KuUtil.parseStringParam(0, params);
                String des = KuUtil.parseStringParam(1, params);
                KuWorkManager.getInstance().openFacebookShareLink(activity, url, des);
            }

            else if (method.equals(KuExtMethodInfo.CALL_AI_HELP)) {
                String tag = KuUtil.parseStringParam(0, params);
                KuWorkManager.getInstance().openAiHelp(activity, tag);
            }

            else if (method.equals(KuExtMethodInfo.SHARE_2_TWITTER)) {
                String des = KuUtil.parseStringParam(0, params);
                String hashTag = KuUtil.parseStringParam(1, params);
                KuWorkManager.getInstance().openTwitterShareLink(activity, des, hashTag);
            }

            else if (method.equals("register")) {
                MkDialogManage.getInstance().showPrivatePolicyDialog(activity, false);

            }

            else if (method.equals("updataSDKLanguage")) {
                // The first param is the language tag, for example "ja". It is applied through
                // KuUtil and stored. The stored value is then turned into a Locale with
                // Locale.forLanguageTag, and the game activity's resources are updated, so strings
                // loaded afterwards use that language.
                KuUtil.setLanguage(activity, KuUtil.parseStringParam(0, params));
                KuLocalSaveManager.getInstance().setCurrentLanguage(KuUtil.parseStringParam(0, params));
                // The resources come from the game activity held by KuLocalSaveManager, not from
                // the activity argument.
                Resources resources = KuLocalSaveManager.getInstance().getGameActivity().getResources();
                Configuration conf = resources.getConfiguration();
                DisplayMetrics dm = resources.getDisplayMetrics();
                conf.locale =  Locale.forLanguageTag(KuLocalSaveManager.getInstance().getCurrentLanguage());
                resources.updateConfiguration(conf, dm);

                // AIHelp gets the same tag so that its UI language matches.
                KuAihelpManager.getInstance().updataSDKLanguage(KuUtil.parseStringParam(0, params));
            }

            else if (method.equals("privacy")) {
                MkDialogManage.getInstance().showPrivatePolicyDialog(activity, false);
            }

            else if (method.equals(KuExtMethodInfo.BIND_ACCOUNT)) {
                MkDialogManage.getInstance().showBindDialog(activity);

            }

            else if (method.equals(KuExtMethodInfo.DELETE_ACCOUNT)) {
                MkDialogManage.getInstance().showDeleteaccountDialog(activity);

            }

            else if (method.equals(KuExtMethodInfo.openCmpConsent)) {
            }

            else if (method.equals(KuExtMethodInfo.priceCurrencyCode)) {
                // This is the only branch here that answers through the listener, passing the
                // method name, true and the currency code.
                String code = KuGame.getInstance().getPriceCurrencyCode(activity);
                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(method, true, code);
            }

            else if (method.equals(KuExtMethodInfo.resetLoadConsent)) {//重置eea播放广告缓存
                // Resets the stored consent state through the CMP manager.
                KuCmpManager.getInstance().resetLoadConsent(activity);

            }

            else if (method.equals("resetEEAOpenView")) {//重置eea 弹窗
                // Makes the same resetLoadConsent call as resetLoadConsent above.
                KuCmpManager.getInstance().resetLoadConsent(activity);

            }

            else if (method.equals("FacebookShare")) {
                // param 0 is passed as the link and param 1 as the description.
                KuWorkManager.getInstance().openFacebookShareLink(activity, KuUtil.parseStringParam(0, params), KuUtil.parseStringParam(1, params));
            }

            else if (method.equals("tarckFirebase")) {//记录firebase 事件
                // params[0] is cast directly, so a missing or non-String value throws and is
                // caught by the outer handler. The second argument is always null.
                KuGame.getInstance().trackEventFirebase(activity, (String) params[0],null);
            }

            else if (method.equals("tarckFacebook")) {//记录 Facebook事件

                // Needs two String params, the event name and a value.
                KuGame.getInstance().trackEventFacebook(activity, (String) params[0], (String) params[1]);
            } else if (method.equals("tarckAdjustWithToken")) {//记录 Adjust 事件

                // Sends the raw first param to Adjust with no config lookup.
                KuGame.getInstance().trackEventAD(activity, (String) params[0],null);
            }

            else if (method.equals("tarckAdjust")) {//记录 Adjust 事件
                try {
                    // The first param is used as a config key. If a value is configured under it,
                    // that value is sent; otherwise the name itself is sent. For example,
                    // "ku_ad_level" with a configured value sends that value.
                    if (KuConfigManager.getInstance().getConfigParam((String) params[0]) == null) {
                        KuGame.getInstance().trackEventAD(activity, (String) params[0],null);

                    } else {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam((String) params[0]),null);
                    }
                } catch (Exception e) {

                }

                // For "ku_ad_level", params[1] must be a boxed Double. It is rounded to the
                // nearest int: 20.4 gives 20, and 19.5 rounds up to 20.
                if (params[0].equals("ku_ad_level")) {
                    int level = (int) Math.round((Double) params[1]);
                    Log.d("tarckAdjust", level + "");

                    // Only multiples of 5 from 5 to 65 send an extra event, whose name comes from
                    // config key "ku_ad_level_N". For example, 20 looks up ku_ad_level_20, while 7
                    // or 70 sends nothing extra.
                    if (level == 5) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_5"),null);
                    } else if (level == 10) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_10"),null);

                    } else if (level == 15) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_15"),null);

                    } else if (level == 20) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_20"),null);

                    } else if (level == 25) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_25"),null);

                    } else if (level == 30) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_30"),null);

                    } else if (level == 35) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_35"),null);

                    } else if (level == 40) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_40"),null);

                    } else if (level == 45) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_45"),null);

                    } else if (level == 50) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_50"),null);

                    } else if (level == 55) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_55"),null);

                    } else if (level == 60) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_60"),null);

                    } else if (level == 65) {
                        KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_65"),null);

                    }
                }

            }

            else if (method.equals("openCmpConsent")) {
            }

            else if (method.equals("checkMessageCount")) {
                // Asks AIHelp for its message count; no result is returned from this method.
                KuAihelpManager.getInstance().checkMessageCount();
            } else if (method.equals("onAdShow")) {
                String name = KuUtil.parseStringParam(0,params);
                // param 0 is the ad name passed to the AppLovin show report.
                KuApplovinManager.getInstance().adshow(activity,name);
            } else if (method.equals("onAdLoad")) {
                String name = KuUtil.parseStringParam(0,params);
                // param 0 is the ad name passed to the AppLovin load report.
                KuApplovinManager.getInstance().adload(activity,name);
            }

            else if (method.equals("FacebookShare")) {//Facebook 分享
                KuWorkManager.getInstance().openFacebookShareLink(activity, KuUtil.parseStringParam(0, params), KuUtil.parseStringParam(1, params));
            }

        } catch (Throwable throwable) {
            Log.e(TAG, "callExtMethod: throwable " + throwable.toString());
        }
    }

    @Override
    public void showFloatView(Activity activity, boolean show) {
    }

    @Override
    public void reportAction(Activity activity, int action, String level, String desc) {
        // Forwards to the same reporting call that dologin uses for its login-open event.
        KuWorkManager.getInstance().sendReportData(activity, action, level, desc);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The base class handles the result first.
        super.onActivityResult(activity, requestCode, resultCode, data);
        try {
            // The Facebook manager sees every result, whatever the request code, before the Google
            // request codes are checked. Any exception here is logged through KuLog and not
            // rethrown.
            KuFbLoginShareManager.getInstance().onActivityResult(requestCode, resultCode, data);

            // Google sign-in result
            if (requestCode == 9001) {
                KuGoogleLoginManager.getInstance().onActivityResult(activity, data);
            }
            // Google account bind result
            if (requestCode == 9002) {
                KuGoogleBindManager.getInstance().onActivityResult(activity, data);
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the base class cleanup runs; no manager is told about the destroy.
        super.onDestroy(activity);
    }
}
