/*
 * Connects the QooApp open SDK to the base adapter, forwarding init, login, logout, purchase and
 * product queries and reporting most outcomes back through the base class's after... hooks. Login
 * is the hub: a successful callback sets isLogin, starts a product query that fills productlist
 * and stores it through MkUtil.setproductlist, reports the account, then restores pending
 * purchases and passes each one to consumeOrder for server notification. The QooApp locale comes
 * from the stored channel_language preference, or from the device settings language when none is
 * stored, mapped by getlocalLanguage. callExtMethod can change that preference at runtime and read
 * back productcode, the currency of the last queried product.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.baseadapter.IAdapterCallback;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;
import com.welbelix.fusionsdk.util.Base64Utils;
import com.welbelix.fusionsdk.util.CommonTipDialog;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKqooAdapter extends BaseAdapter {

    private String share2Facebook = "share2Facebook";
    /**
     * Notify address placed in every order that consumeOrder builds for a restored purchase.
     */
    private static final String NOTIFY_URI = "https://sdk-gateway.example/Notify/qooConsumeOrder";
    private String userName = "";
    private String userID = "";
    /**
     * Request code passed to startActivityForResult when the app settings page is opened;
     * onActivityResult here only forwards to the base class.
     */
    private int permissionRequestCode = 29991;
    /**
     * Holds the role from the most recent submitGameRoleInfo call; pay takes its role from its own
     * parameter instead.
     */
    private GameRoleInfo gameRoleInfo;
    /**
     * Set by initSDK and read inside query's callback to store the product list, so it is null if
     * a query completes before initSDK has run.
     */
    private Activity mActivity;
    /**
     * Replaced by a new empty list at the start of every query call, so products from an earlier
     * query are not carried over.
     */
    private List<String> productlist;
    /**
     * Locale tags handed to QooAppOpenSDK.setLocale; getlocalLanguage maps two-letter codes onto
     * these.
     */
    public static final String ZH_CN = "zh_CN";
    public static final String ZH_TW = "zh_TW";
    public static final String ZH_HK = "zh_HK";
    public static final String EN = "en_US";
    public static final String JA = "ja_JP";
    public static final String KO = "ko_KR";
    public static final String ES = "es_ES";
    public static final String PT = "pt_PT";
    public static final String TH = "th_TH";
    public static final String FR = "fr_FR";
    /**
     * Guards login against repeated calls; set in doLogin's success callback and cleared by logout
     * success and by the login failure paths.
     */
    public Boolean isLogin=false;
    /**
     * Currency code of the last product in the most recent successful query; stays empty until a
     * query returns at least one product.
     */
    public String productcode="";
    @Override
    public void initSDK(final Activity activity) {
        getSdkParam("product_code");
        getSdkParam("ad_code");
        mActivity=activity;
        Currency usCurrency = Currency.getInstance("USD");
        Currency hkCurrency = Currency.getInstance("HKD");
        Currency cnCurrency = Currency.getInstance(Locale.CHINA);
        Log.d("qooo23", "USD" + usCurrency.getSymbol() + " " + usCurrency.getDisplayName());
        Log.d("qooo23", "HKD" + hkCurrency.getSymbol() + " " + hkCurrency.getDisplayName());
        Log.d("qooo23", "USD" + cnCurrency.getSymbol() + " " + cnCurrency.getDisplayName());

        // The stored channel language wins over the device settings language; for example a stored
        // "JA" gives ja_JP, and any code getlocalLanguage does not know falls back to en_US.
        if(getSDKLanguage(activity).isEmpty()) {
            QooAppOpenSDK.setLocale(getlocalLanguage(MkUtil.getSettingsLanguage(activity)));
        }else {
            QooAppOpenSDK.setLocale(getlocalLanguage(getSDKLanguage(activity)));
        }

        // Success is reported through afterInitSDK and failure through afterInitSDKFailed with
        // code 1111 and QooApp's error text.
        QooAppOpenSDK.initialize(new QooAppCallback() {
            @Override
            public void onSuccess(String result) {
                afterInitSDK();
                Log.d("qooooooi",result);
            }

            @Override
            public void onError(String error) {
                afterInitSDKFailed(1111,error);
                Log.d("qooooooi",error);
            }
        }, activity);
    }

    /**
     * Writes to the same private preferences file and key that getSDKLanguage reads; commit writes
     * synchronously, so the new value is visible as soon as this returns.
     */
    public static void setSDKLanguage(Context context, String language) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE).edit();
        editor.putString("channel_language", language);
        editor.commit();
    }

    /**
     * Returns an empty string when no language has ever been stored, which makes initSDK use the
     * device settings language.
     */
    public static String getSDKLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        return preferences.getString("channel_language", "");
    }
    
    /**
     * Matches exact, case-sensitive two-letter codes: "TW" gives zh_TW, but "tw", an empty string
     * or any other code gives en_US. A null argument throws NullPointerException at the first
     * equals call.
     */
    public String getlocalLanguage(String local) {
        String languageCode = EN;
        if (local.equals("CN")) {
            languageCode = ZH_CN;
        } else if (local.equals("TW")) {
            languageCode = ZH_TW;
        } else if (local.equals("HK")) {
            languageCode = ZH_HK;
        } else if (local.equals("EN")) {
            languageCode = EN;
        } else if (local.equals("JA")) {
            languageCode = JA;
        } else if (local.equals("KO")) {
            languageCode = KO;
        } else if (local.equals("ES")) {
            languageCode = ES;
        } else if (local.equals("PT")) {
            languageCode = PT;
        } else if (local.equals("TH")) {
            languageCode = TH;
        } else if (local.equals("FR")) {
            languageCode = FR;
        } 
        return languageCode;
    }

    @Override
    public void login(Activity activity, String flag) {
        // Repeated login calls are ignored while a QooApp login is held; the flag is cleared by
        // logout and by the login failure paths in doLogin.
        if(!isLogin) {
            doLogin(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        // isLogin is cleared only on success; the error callback does nothing, so the flag stays
        // true and later login calls are still ignored.
        QooAppOpenSDK.getInstance().logout(new QooAppCallback() { // logout the QooApp account
            @Override
            public void onSuccess(String s) {
                isLogin=false;
                afterLogoutSDK();
            }

            @Override
            public void onError(String s) {

            }
        }, activity);
    }

    @Override
    public void pay(final Activity activity, final FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject object) {

        try {
            // The bill number becomes the transaction id QooApp passes through the purchase.
            String transId = orderInfo.getUsBillNo();//订单号
            String ext = object.optString("ext");
            // The QooApp product id is read from "appleProductid" inside the JSON text held in the
            // order object's "ext" field. A missing or empty ext makes the JSONObject constructor
            // throw, which ends in afterPaySDKFailed with code 11111.
            String productId = new JSONObject(ext).optString("appleProductid");
            JSONObject payload=new JSONObject();
            Log.d("qoo123",productId);
            // The role id and server id travel with the purchase as Base64-encoded JSON; a null
            // gameRoleInfo throws here and is reported through the same catch.
            payload.put("role_id", gameRoleInfo.getRoleID());
            payload.put("server_id", gameRoleInfo.getServerID());
            QooAppOpenSDK.getInstance().purchase(
                    new PaymentCallback() {
                            @Override
                            public void onComplete(String s) {
                                     afterPaySDK();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(String s) {
                                // payment failed
                                afterPaySDKFailed(11111,s);
                            }
                        }
                    , activity, productId, transId, Base64Utils.encode(payload.toString().getBytes()));

        }catch (Exception e){
            e.printStackTrace();
            afterPaySDKFailed(11111,e.getMessage());
        }
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW for it.
     */
    public static void turnToBrowserUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }


    @Override
    public void callExtMethod(Activity activity, String methodName, Object... params) {
        // The base class handles the call first; the checks below then match exact method names,
        // and a name matching none of them does nothing more here.
        super.callExtMethod(activity, methodName, params);
        if(methodName.equals("privacy")) {
            turnToBrowserUrl(activity,"https://sdk-gateway.example/Web/pri/2698");
        }
        if(methodName.equals("register")) {
            turnToBrowserUrl(activity,"https://sdk-gateway.example/Web/reg/2698");
        }
        if(methodName.equals("updataSDKLanguage")){
            // params[0] must be a String. It is upper-cased with Locale.US, so "ja" is stored as
            // "JA" and maps to ja_JP; because it is persisted, the next initSDK also picks it up.
            String SDKLanguage=((String) params[0]).toUpperCase(Locale.US);
            setSDKLanguage(activity,SDKLanguage);
            QooAppOpenSDK.setLocale(getlocalLanguage(SDKLanguage));
        }
        if(methodName.equals("priceCurrencyCode")){
            // Returns productcode, which is empty until a product query has succeeded with at
            // least one product.
            afterCallExtMethod(methodName,true,productcode);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
        super.submitGameRoleInfo(activity, roleInfo);
        // Kept in the gameRoleInfo field after the base class has handled it.
        gameRoleInfo=roleInfo;
        roleInfo.getDataType();
    }

    /**
     * Confirm opens the app settings page only when the device is above API 23 and the system says
     * no rationale should be shown; cancelling exits the app. The same condition chooses the
     * dialog text.
     */
    private void showSelectPermissionDialog(final Activity activity, String permission) {
        MkUtil.getAppName(activity);
        CommonTipDialog tipDialog = new CommonTipDialog(activity, false, new ICommonTipDialogCallback() {
            @Override
            public void onConfirm() {
                if (Build.VERSION.SDK_INT > 23 && !activity.shouldShowRequestPermissionRationale(permission)) {
                    startAppSettingsPage(activity);
                }
            }

            @Override
            public void onCancel() {
                MkUtil.exitApp(activity);
            }
        });

        if (Build.VERSION.SDK_INT > 23 && !activity.shouldShowRequestPermissionRationale(permission)) {
            tipDialog.setContent("请到设置页面开启权限请到设置页面开启权限请到设置页面开启权限请到设置页面开启权限请到设置页面开启权限请到设置页面开启权限");
        } else {
            tipDialog.setContent("请允许获得权限");
            tipDialog.setConfirmBtnTxt("确定");
        }
        tipDialog.setAutoDismissDialog();
        tipDialog.setTitleGone();
        tipDialog.show();
    }

    private void startAppSettingsPage(Activity activity) {
        try {
            Intent intent = new Intent();
            // Opens the system details page for this package; any exception is logged instead of
            // thrown, so the dialog flow continues without the settings screen.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, permissionRequestCode);  //此为设置完成后返回到获取界面
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void updateRoleInfo(GameRoleInfo gameRoleInfo, boolean isUpgrade) {

    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void showFloatView(Activity activity, boolean bShown) {
        super.showFloatView(activity, bShown);
    }

    @Override
    public boolean isForeign() {
        // Reports this channel as foreign to the base adapter.
        return true;
    }

    @Override
    public String getChannelFeatureFsUrl() {
        // Base address of the channel feature server, the same host as the notify and web page
        // addresses.
        return "https://sdk-gateway.example";
    }

    @Override
    public boolean isHandlePermission(Activity activity) {
        // Tells the base adapter that this channel handles permissions itself.
        return true;
    }

    @Override
    public boolean isShowExitDialog() {
        return false;
    }

    @Override
    public void exit(Activity activity) {

    }

    private void doPay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo roleInfo) {

    }

    private void doLogin(final Activity activity) {
        // QooApp login result; only the success path goes on to query products and restore
        // purchases.
        QooAppOpenSDK.getInstance().login(new QooAppCallback() { // login qooapp account
            @Override
            public void onSuccess(String s) {
                // Set before the response is checked. Every login failure branch below resets it
                // to false so that a later login call is not ignored.
                isLogin=true;
                Log.d("qoooooo",s);
                // The product query starts before the response is parsed, so it runs even when the
                // response's message reports failure.
                query();//在登陆之后查询所有的信息
                try {
                    // getString throws if "message", "data", "signature" or "algorithm" is
                    // missing, which lands in the catch below as login failure 111.
                    JSONObject json = new JSONObject(s);
                    String message = json.getString("message");
                    String data = json.getString("data");
                    String signature = json.getString("signature");
                    String algorithm = json.getString("algorithm");
                    if(message.equals("success")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("data", data);
                        map.put("signature", signature);
                        map.put("algorithm", algorithm);
                        // The three signed fields go to getApiLoginAccount as a map, and its
                        // result is what afterLoginSDK reports as the logged-in account.
                        String apiInfo = getApiLoginAccount(map);
                        afterLoginSDK(apiInfo);
                        // Restore runs only after the login has been reported, so pending
                        // purchases are notified for an account the game already knows about.
                        QooAppOpenSDK.getInstance().restorePurchases(new QooAppCallback() {
                            @Override
                            public void onSuccess(String s2) {
                                Log.d("qooooo2", s2);
                                try {
                                    Log.d("qooooo3", s2);
                                    JSONObject restored = new JSONObject(s2);
                                    String msg = restored.getString("message");
                                    if (msg.equals("success")) {
                                        String d = restored.getString("data");
                                        JSONArray purchases = new JSONArray(d);
                                        // Every restored purchase is consumed; an empty array
                                        // consumes none.
                                        for (int i = 0; i < purchases.length(); i++) {
                                            JSONObject purchase = purchases.getJSONObject(i);
                                            // Each purchase must carry "purchase_id" and "token";
                                            // if one is missing the exception reaches the catch
                                            // below, which only logs, and the remaining purchases
                                            // are not consumed.
                                            String fid = purchase.getString("purchase_id");
                                            String token = purchase.getString("token");
                                            consumeOrder(activity, fid, token);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d("qooooo3", e.getMessage());
                                }
                            }

                            @Override
                            public void onError(String s1) {
                                Log.d("qooooo3", s1);
                                // A failed restore is reported through the pay-failure path with
                                // code 1101, after login has already been reported; the user
                                // stays logged in.
                                afterPaySDKFailed(1101, s1);
                            }
                        });
                    }else {
                        isLogin=false;
                        afterLoginSDKFailed(111,message);
                    }
                }catch (Exception e){
                    isLogin=false;
                    afterLoginSDKFailed(111,e.getMessage());
                }
            }
            @Override
            public void onError(String s) {
                Log.d("qoooooo",s);

                // A QooApp login error is reported with code 112, separate from the 111 used for a
                // bad success response.
                afterLoginSDKFailed(112,s);
                isLogin=false;
            }
        }, activity);
    }

    /**
     * 还原所有的购买信息
     */
    public void restorePurchases() {
        QooAppOpenSDK.getInstance().restorePurchases(new QooAppCallback() { // restore all product purchase information
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        if (methodName.equals("ToNineFunAdjust")) {
            return true;
        }
        if (methodName.equals("ToNineFunFirebase")) {
            return true;
        }
        return true;
    }

    /**
     * Last order built by consumeOrder; it is replaced on each call.
     */
    FsOrderInfo orderInfo;

    /**
     * Sends one restored purchase to the server as JSON such as {"fid": purchase_id, "token":
     * token}. Any exception is swallowed, and the callback only logs the result code, so a failed
     * notify is not reported to the game.
     */
    public void consumeOrder(Activity activity, String fid, String token) {
                Log.d("qoooo3", "2");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fid", fid);
                    jsonObject.put("token", token);
                    // Builds an order with zero and empty fields, carrying only the notify
                    // address, so that the restored purchase id and token reach the server. The
                    // order is also kept in orderInfo.
                    afterPayNotify(activity, (orderInfo = new FsOrderInfo(0, "", "", "", 0, "", NOTIFY_URI, "", 0, 0, "", 0)), jsonObject, new IAdapterCallback() {
                        @Override
                        public void onCallback(int i, String s, Map<String, Object> map) {
                            Log.d("qoooo3", i + "");
                        }
                    });

                } catch (Exception e) {

                }
    }

    /**
     * Each product in the response's "data" array becomes a JSON string in productlist. The list
     * is stored only after every product converts; an exception on one product stops the loop and
     * nothing is stored.
     */
    public void query() {

        productlist=new ArrayList<>();

        QooAppOpenSDK.getInstance().queryProducts(new QooAppCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d("qooooooi1",s);
                            JSONArray products;
                            JSONObject answer;
                            try {
                                answer = new JSONObject(s);
                                products=answer.getJSONArray("data");
                                for(int i=0;i<products.length();i++) {
                                    Log.d("qooooooi777"+i,products.get(i).toString());
                                    // Each element is re-parsed from its text, so getString below
                                    // throws if "product_id", "name", "description", "amount" or
                                    // "currency" is missing.
                                    JSONObject product=new JSONObject(products.get(i).toString());
                                    JSONObject object=new JSONObject();
                                    // Stored as the string "true", not a JSON boolean.
                                    object.put("is_channel","true");
                                    object.put("product_id", product.getString("product_id"));
                                    object.put("product_name",product.getString("name"));
                                    object.put("product_desc",product.getString("description"));
                                    object.put("product_title",product.getString("name"));
                                    object.put("product_type",0);
                                    // Scales the decimal amount string to millionths: "2.5" gives
                                    // 2.5 * 1,000,000 = 2500000, rounded to the nearest micro as a
                                    // long.
                                    object.put("product_micros",Math.round(Double.parseDouble(product.getString("amount")) * 100*100*100));
                                    object.put("product_code",product.getString("currency"));
                                    // Currency symbol followed by the raw amount text: amount
                                    // "0.99" with currency "USD" gives "$0.99" under a US English
                                    // default locale, since getSymbol follows the default locale.
                                    // An unknown currency code makes getInstance throw and ends
                                    // the loop.
                                    object.put("product_formattedprice", Currency.getInstance(product.getString("currency")).getSymbol()+product.getString("amount"));
                                    Log.d("qooooooi88888",object.toString());
                                    // Overwritten on every product, so the currency of the last
                                    // product wins.
                                    productcode=product.getString("currency");
                                    productlist.add(object.toString());
                                }
                                // ArrayList.toString joins the JSON object strings with ", "
                                // inside brackets, so the stored value reads as a JSON array.
                                MkUtil.setproductlist(mActivity, productlist.toString());
                                Log.d("qooooooi6", FusionSDK.getInstance().getProducts(mActivity).toString());
                            }catch (Exception e){
                                Log.d("qooooooi6",e.toString());
                            }
                        }
                        @Override
                        public void onError(String s) {
                            Log.d("qooooooi1",s);
                        }
                    });
    }
}
