/*
 * Shows the privacy policy and the service terms as two tabs in a WebView and records whether the
 * user agrees. Tapping a tab calls setWebView, which asks KuWorkManager.doPrivatePolicy for the
 * HTML, and the reply is passed to setWebViewHtml. The webType field holds the last tab chosen, so
 * a reply for a tab that is no longer selected is dropped. The isLaunch flag, the sdk type and the
 * stored policy marker together decide what each button does. On a first-time prompt, agree starts
 * login and reports consent, while disagree only reports the refusal.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWork;
import com.jz.overseasdk.work.KuWorkManager;

public class PrivatePolicyDialog extends BaseXmlDialog {


    private static final String TAG = "PrivatePolicyDialog";
    private WebView mWebView;
    private TextView titleTv;
    private ImageView backIv;
    private Activity mContext;
    private TextView serviceTitleTv;
    private Button agree;
    private Button noagree;
    /**
     * Only matters together with a stored policy marker of "0"; both buttons check the pair to
     * spot a first-time prompt.
     */
    private boolean isLaunch;
    /**
     * Holds the tab most recently passed to setWebView; request callbacks compare their own type
     * against it.
     */
    private int webType;
    /**
     * Read once when the dialog is built and may be null, which is why both buttons check it
     * before reporting.
     */
    public KuGameListener kuGameListener;

    public PrivatePolicyDialog(Context context, boolean isLaunch) {
        super(context);
        kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();
        // The context must be an Activity or this cast throws; the Activity is needed for
        // runOnUiThread and for the KuWork calls.
        this.mContext = (Activity) context;
        this.isLaunch = isLaunch;
    }


    /**
     * Type 1 loads the privacy policy tab and type 2 the service terms tab. Any other value
     * requests nothing. Each call fetches the content again; only the last chosen tab's answer is
     * shown.
     */
    private void setWebView(int type) {
        webType = type;
        if (type == 1) {
            KuWorkManager.getInstance().doPrivatePolicy(mContext, type, new IKuWebRequestCallback() {
                @Override
                public boolean onRequestCallback(int time, String msg) {
                    // The type captured here is this call's argument, so an older request that
                    // finishes after the user switched tabs fails this check.
                    if (webType == type) {
                        setWebViewHtml(msg);
                    }
                    return false;
                }
            });

        } else if (type == 2) {
            KuWorkManager.getInstance().doPrivatePolicy(mContext, type, new IKuWebRequestCallback() {
                @Override
                public boolean onRequestCallback(int time, String msg) {
                    if (webType == type) {
                        setWebViewHtml(msg);
                    }
                    return false;
                }
            });
        }

    }




    private void setWebViewHtml(final String html) {
        // Logs the whole fetched HTML at debug level.
        KuLog.d(html);
        // The reply is posted to the UI thread because WebView methods must run there, whichever
        // thread delivers the callback.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        });
    }



    @Override
    protected void findViewById() {
        // Views are looked up by resource name, so the layout set in loadViewLayout must contain
        // every one of these ids, or the listener setup below fails on null.
        backIv = (ImageView) findViewById("ku_game_private_policy_activity_policy_back_iv");
        titleTv = (TextView) findViewById("ku_game_private_policy_activity_policy_title_tv");
        mWebView = (WebView) findViewById("ku_game_private_policy_activity_policy_wb");
        serviceTitleTv =  (TextView) findViewById("ku_game_private_policy_activity_policy_title_tv1");
        agree = (Button) findViewById("ku_sdk_agree");
        noagree = (Button) findViewById("ku_sdk_no_agree");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: "+ KuSavexmlInfoManger.getInstance().getSdk_type() );
                // With sdk type "0", only a first-time prompt (marker still "0" and isLaunch set)
                // stores "11", starts login and reports consent. Any other state just closes. Sdk
                // type "1" stores "11" and closes, with no login or report. For any other sdk type
                // the button does nothing and the dialog stays open.
                if ("0".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
                    if (KuUtil.getShowPolic(mContext).equals("0") && isLaunch) {
                        KuUtil.setShowPolic(mContext, "11");
                        KuWork.getInstance().dologin(mContext, true);
                        if (kuGameListener != null) {
                            //同意隐私协议上报
                            Log.e(TAG, "onClick: 上报点击同意隐私协议");
                            kuGameListener.onCallExtMethodResult("priPageAgree", true, "priPageAgree");
                        }
                        dismiss();
                    } else {
                        dismiss();
                    }
                }else if ("1".equals(KuSavexmlInfoManger.getInstance().getSdk_type())){
                    KuUtil.setShowPolic(mContext, "11");
                    dismiss();
                }

            }
        });
        noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refusal is reported only for sdk type "0" on a first-time launch prompt, and
                // the stored marker is left unchanged. The dialog closes in every case.
                if ("0".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
                    if (KuUtil.getShowPolic(mContext).equals("0") && isLaunch) {
                        if (kuGameListener != null) {
                            //拒绝隐私协议上报
                            Log.e(TAG, "onClick: 上报拒绝意隐私协议");
                            kuGameListener.onCallExtMethodResult("priPageRefuse", true, "priPageRefuse");
                        }
                    }
                }
                dismiss();
            }
        });
        // JavaScript and DOM storage are on and file access is off. The no-cache mode makes the
        // WebView fetch any resources the HTML references again on each load.
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces the default user agent completely rather than appending to it.
        webSettings.setUserAgentString("platform/mk_h5native_android");
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Opens on the privacy tab; the first tab colours come from the layout, since none are set
        // here.
        setWebView(1);

        titleTv.setText(KuUtil.getReflectResString(mContext, "ku_game_login_private_policy_txt"));
        serviceTitleTv.setText(KuUtil.getReflectResString(mContext, "ku_game_login_service_txt"));
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWebView(1);
                // Only the tab colours change here; setWebView swaps the content.
                titleTv.setTextColor(Color.parseColor("#6F85A9"));
                serviceTitleTv.setTextColor(Color.GRAY);
            }
        });
        serviceTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWebView(2);
                titleTv.setTextColor(Color.GRAY);
                serviceTitleTv.setTextColor(Color.parseColor("#6F85A9"));
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        // Must run before findViewById, which looks up views in this layout.
        setContentView("ku_sdk_private_policy_activity_layout");
    }
    /**
     * The remaining hooks are empty because all view setup happens in findViewById.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getExtraParams() {

    }
}
