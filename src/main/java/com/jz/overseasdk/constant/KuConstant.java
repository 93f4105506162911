/*
 * Shared constants for the SDK. They cover the SDK version and base URL, local storage folder
 * names, and API path segments with their numeric request codes. They also include modes for the
 * network-error dialog and the SharedPreferences file and key names. Holds no state or logic.
 */
package com.jz.overseasdk.constant;

import java.io.File;

public class KuConstant {
    /**
     * Also the first segment of ROOT_PATH below.
     */
    public static final String MIYUE = "KuGameSdk";

    public static final String STRING_FORMAT = "utf-8";
    public static final String REQUEST_PARAMES = "parames";

    //商户缓存文件夹
    public static final String DB_DIR = "KuBjHwSdk/db";
    //文件保存名字
    public static final String SAVE_PATH = "KuBjHwSdk";

    // SDK 版本号
    public static final String GAME_SDK_VERSION = "5.2.2.45";
    public static final String  GAME_SDK_URL = "https://sdk-dg-en.example";

    //公共标识
    public static final String ROOT_PATH = MIYUE + File.separator;
    /**
     * ROOT_PATH already ends in a separator and another is added, so on Unix this is
     * "KuGameSdk//platform/".
     */
    public static final String PLATFORM_PATH = ROOT_PATH + File.separator + "platform" + File.separator;

    /**
     * Path segments appended to the base URL for each API call; some contain a slash, such as
     * "web/clause".
     */
    public final static String REQUEST_SDK_STR_PRIVATE_POLICY = "agreement";  //隐私政策协议请求
    public final static String REQUEST_SDK_STR_SERVICES_TERMS = "web/clause"; //用户服务条款请求

    public final static String REQUEST_SDK_STR_LOGIN = "loginApplication";
    public final static String REQUEST_SDK_STR_BIND_ACCOUNT = "bindAccount";
    public final static String REQUEST_SDK_STR_GP_VERIFY = "googleOrderVerify";
    public final static String REQUEST_SDK_STR_GP_NOTIFY = "googlePayNotify";
    public final static String REQUEST_SDK_STR_REGISTER = "registerAccount";
    public final static String REQUEST_SDK_STR_MODIFY_PSD = "changePassword";
    public final static String REQUEST_SDK_STR_SUBMIT_ROLE = "reportRole";//上报角色信息
    public final static String REQUEST_SDK_STR_CREATE_ORDER = "createOrder";//创建定单号
    public final static String REQUEST_SDK_STR_REPORT_ACTION = "reportAction";//埋点上报
    public final static String REQUEST_SDK_STR_FACEBOOK_SHARE = "share";//facebook分享上报
    public final static String REQUEST_SDK_STR_AGEVERIFY_EMAIL = "ageVerify/email";//青少年验证
    public final static String REQUEST_SDK_STR_AGEVERIFY_BIRTHDAY = "ageVerify/birthday";//青少年验证
    public final static String REQUEST_SDK_STR_AGEVERIFY_RESULT = "ageVerify/result";
    public final static String REQUEST_SDK_STR_PUSH_TOKEN = "pushToken";//pushToken上报
    public final static String REQUEST_SDK_STR_AC_DELETE = "cancelledAccount";//注销账号
    public final static String REQUEST_BI_STR_TRACKING_HEST = "Beat";//心跳包
    /**
     * Numeric request codes, 10000 to 10015 with 10009 not used; 0 is for BI data.
     */
    public final static  int  REQUEST_SDK_BI_DATA = 0;
    public final static int REQUEST_SDK_INIT = 10000;
    public final static int REQUEST_SDK_LOGIN = 10001;
    public final static int REQUEST_SDK_REGISTER = 10002;
    public final static int REQUEST_BI_TRACKING_HEAT = 10003;
    public final static int REQUEST_SDK_MODIFY_PSD = 10004;//修改
    public final static int REQUEST_SDK_SUBMIT_ROLE = 10005;//角色上报
    public final static int REQUEST_SDK_CREATE_ORDER = 10006;//创建定单号(谷歌)
    public final static int REQUEST_SDK_GP_VERIFY = 10007;//二次认证(谷歌)
    public final static int REQUEST_SDK_GP_NOTIFY = 10008;//支付通知(谷歌)
    public final static int REQUEST_SDK_BIND_ACCOUNT = 10010;//账号绑定
    public final static int REQUEST_SDK_REPORT_ACTION = 10011;//埋点上报
    public final static int REQUEST_SDK_PRIVATE_POLICY = 10012;//隐私政策
    public final static int REQUEST_SDK_SERVICES_TERMS = 10013;//用户服务条款
    public final static int REQUEST_SDK_FACEBOOK_SHARE = 10014;//Facebook分享埋点
    public final static int REQUEST_SDK_AGE_VERIFY = 10015;

    /**
     * Chooses which network-error dialog to show: none, OK and Cancel, or OK only.
     */
    public final static int API_NERWORK_ERR_RECONN_NONE = 0x0;//不显示网络错误提示框
    public final static int API_NERWORK_ERR_RECONN_OKCANCEL = 0x1;//显示确定取消的按钮的网络错误提示框
    public final static int API_NERWORK_ERR_RECONN_ONLYOK = 0x2;//显示确定按钮的网络错误提示框


    /**
     * SharedPreferences file name; URL_KEY is a key stored in it.
     */
    public final static String SHARED_PREFS = "bjhw_game_sdk_settings";
    public final static String URL_KEY = "url_key";

}
