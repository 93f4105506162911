package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuResourceUtil;
import com.jz.overseasdk.util.ResourceIdUtil;
import com.jz.overseasdk.work.KuWorkManager;
import com.welbelix.gamesdk.paysss.util.MkLog;

public class KuWebCommonActivity extends KuBaseActivity {

	private Activity mActivity;
	/**
	 * Default page, replaced by the extra in getLoadUrl whenever an Intent is present; if the
	 * extra is missing it becomes null, and loadUrl then loads nothing.
	 */
	private String gameUrlStr = "https://www.baidu.com";
	private View view;
	private TextView titleTv;
	private WebView contentWebView;
	private RelativeLayout loadingLayout;
	private RelativeLayout contentLayout;
	private ImageView closeImageView;
	/**
	 * Last URL the WebView started. It is written on the UI thread and read on the JavaScript
	 * bridge thread in isPayPage, hence volatile.
	 */
	private volatile String pageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		view = getLayoutInflater().inflate(getReflectResource().getResApkLayoutId("ku_sdk_webcommon_layout"), null);
        setContentView(view);
		getLoadUrl();
		initView();
	}

	private void getLoadUrl() {
		Intent intent = getIntent();
		if (intent != null) {
			gameUrlStr = intent.getStringExtra("load_url");
		}
	}

	private void initView() {
		contentWebView = view.findViewWithTag("webcommon_content_wv");
		loadingLayout = view.findViewWithTag("webcommon_pro_ly");
		contentLayout = view.findViewWithTag("webcommon_content_ly");
		closeImageView = view.findViewWithTag("webcommon_content_close_im");
		closeImageView.setVisibility(View.GONE);
		KuResourceUtil.setBackground(closeImageView, getReflectResource().getResApkDrawable("ku_title_delete2"));
		closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				onFinish();
            }
        });
		WebSettings settings = contentWebView.getSettings();
		contentWebView.setVerticalScrollBarEnabled(false);
		contentWebView.setBackgroundColor(Color.TRANSPARENT);
		// Page script reaches the JsBridge methods below as window.KuWebCommonActivity; only the
		// methods marked @JavascriptInterface are visible to it.
		contentWebView.addJavascriptInterface(new JsBridge(KuWebCommonActivity.this), "KuWebCommonActivity");
		settings.setSupportZoom(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setBuiltInZoomControls(false);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// getDir creates the "cache" directory if it does not exist yet
		getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		// Replaces the whole user agent, so pages see only this string and not the WebView
		// default.
		settings.setUserAgentString("platform/h5native_android");
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		contentWebView.getSettings().setLoadsImagesAutomatically(true);
		contentWebView.setWebChromeClient(mChromeClient);
		contentWebView.setWebViewClient(mWebViewClient);
		loadUrl(gameUrlStr);
	}

	private WebChromeClient mChromeClient = new WebChromeClient() {

		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants geolocation to every requesting origin without asking the user; the false
			// flag means the grant is not remembered.
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

	};

	public void showBackground() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// Clearing both translucent flags and setting a white window background makes the status
		// and navigation bars opaque; this runs when the page asks to show its close button.
		getWindow().setBackgroundDrawableResource(ResourceIdUtil.getColorId(mActivity, "white"));
	}

	private WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL beginning with "http", https included, stays in this WebView because false
			// is returned.
			if (url.startsWith("http") || url.startsWith("http:")) {
				return false;
			} else if (url.startsWith("sms:")) {
				setActionView(url);
				return true;
			} else if (url.startsWith("intent://")) {
				handleIntent(url);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			KuLog.d("onPageFinished");
			super.onPageFinished(view, url);
			if(!view.getSettings().getLoadsImagesAutomatically())
				view.getSettings().setLoadsImagesAutomatically(true);
			// Swaps the loading view for the content once any page finishes, redirect targets
			// included.
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			KuLog.d("onPageStarted:" + url);
			// Records the URL for isPayPage; loadUrl also sets it, so the check has a value before
			// the first callback.
			pageUrl = url;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load instead of proceeding.
			handler.cancel();
		}
	};

	private void showCloseButton() {
		// Bridge calls arrive off the UI thread, so the visibility change is posted to it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeImageView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideCloseButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeImageView.setVisibility(View.GONE);
			}
		});
	}

	private void closeWebPage() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (contentWebView != null) {
			contentWebView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (contentWebView != null) {
			contentWebView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (contentWebView != null) {
			contentWebView.destroy();
		}
	}

	private void onFinish() {
		try {
			finish();
		} catch (Exception e) {
			KuLog.e(e.getMessage(), e);
		}
	}

	private void onBack() {
		try {
			if(contentWebView.canGoBack()){
				contentWebView.goBack();
			}else{
				onFinish();
			}
		} catch (Exception e) {
			KuLog.e(e.getMessage(), e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the activity outright instead of stepping back through
		// page history; auto-repeated presses fall through to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeWebPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadUrl(String url) {
		if (contentWebView != null && !TextUtils.isEmpty(gameUrlStr)) {
			pageUrl = url;
			contentWebView.loadUrl(url);
		}
	}

	private void setActionView(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
			KuLog.e(e.getMessage(), e);
		}
	}

	private void handleIntent(String url) {
		Intent intent = null;
		try {
			if (url.startsWith("intent://")) {
				// Adds the BROWSABLE category and clears component and selector, so the target app
				// is resolved only by action, data and category. Parse errors and a missing
				// handler are both caught and logged.
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
			startActivity(intent);
		} catch (Exception e) {
			MkLog.d("Exception: " + e.getMessage());
		}

	}

	/**
	 * Whether the page shown has the pay page's scheme, host and port; only such a page may pay.
	 */
	private boolean isPayPage() {
		// String.valueOf turns a null pageUrl into "null", which parses with no scheme, so the
		// check fails. For example, a start URL on "host:8080" and a current page on "host" give
		// different authorities, so pay calls are ignored.
		Uri page = Uri.parse(String.valueOf(pageUrl));
		Uri payPage = Uri.parse(gameUrlStr);
		return TextUtils.equals(page.getScheme(), payPage.getScheme()) && TextUtils.equals(page.getAuthority(), payPage.getAuthority());
	}

	private class JsBridge {
		JsBridge(Activity activity) {
		}

        @JavascriptInterface
        public void closePage() {
			Log.d("pay333", "close");
			KuWebCommonActivity.this.closeWebPage();
		}

		@JavascriptInterface
		public void onPaySuccess(String amount) {
			// Ignored unless the current page shares its scheme and authority with the starting
			// URL.
			if (!isPayPage()) {
				return;
			}
			// amount must be a decimal string: "9.99" is tracked as 9.99 under the event token
			// from config key "ku_ad_event_pay". A non-numeric value throws NumberFormatException,
			// and the page stays open.
			KuAdjustManager.getInstance().trackPayEvent(mActivity,
					KuConfigManager.getInstance().getConfigParam("ku_ad_event_pay"), Double.parseDouble(amount));
			KuWebCommonActivity.this.closeWebPage();
		}

		@JavascriptInterface
		public void onGooglePay(String info){
			if (!isPayPage()) {
				return;
			}
			Log.d("web-pay", info);
			KuWorkManager.getInstance().onWebGooglePay(mActivity, info);
		}

		@JavascriptInterface
		public void onThirdGooglePay(String info) {
		}

		@JavascriptInterface
		public void showCloseBtn() {
			Log.d("pay333", "showCloseBtn");
			// showBackground changes the window, so it runs on the UI thread; from there,
			// showCloseButton's runOnUiThread runs at once.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showBackground();
					showCloseButton();
				}
			});
		}

		@JavascriptInterface
		public void hideCloseBtn() {
			hideCloseButton();
		}
	}
}
