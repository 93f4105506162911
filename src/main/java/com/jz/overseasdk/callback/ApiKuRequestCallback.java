/*
 * Base class for one call to the SDK back end: a subclass supplies the parameters, the success
 * handler and the cancel handler, and doRequest does the rest. doRequest builds and signs the form
 * body on the calling thread, runs the HTTP POST on one shared background thread, and hands the
 * parsed answer or the failure back to the main thread through mainHandler. A failure ends in
 * onNetError: a status other than 200, an I/O error, or an answer without the expected JSON.
 * Depending on netErrMode, onNetError cancels at once or shows a dialog whose positive button
 * calls doRequest again with freshly built parameters.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuMD5Util;
import com.jz.overseasdk.util.KuPostUtil;
import com.jz.overseasdk.util.KuReflectResourceUtil;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request to the SDK back end. The parameters come from getDataMap and are signed; the
 * request goes out on a background thread and the answer's code, message and data reach
 * onApiRequestCallback on the main thread. A network failure is handled as netErrMode says.
 */
public abstract class ApiKuRequestCallback {

    /**
     * One thread is shared by every instance, so requests from all callbacks go out one after
     * another, in the order doRequest queued them.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Resolves the dialog strings shown in onNetError.
     */
    protected KuReflectResourceUtil kuReflectResourceUtil;
    /**
     * One of KuConstant.API_NERWORK_ERR_RECONN_*.
     */
    protected int netErrMode = KuConstant.API_NERWORK_ERR_RECONN_OKCANCEL;
    /**
     * Used for the base-URL lookup in preferences and as the dialog's context.
     */
    private Activity activity;
    private String requestUrl;
    /**
     * Bound to the main looper, so the answer and the error path both run on the UI thread,
     * whichever thread created this object.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * requestUrl is a request name added to the base URL, or a whole URL when it starts with "http".
     */
    public ApiKuRequestCallback(Activity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
        this.kuReflectResourceUtil = new KuReflectResourceUtil(activity);
    }

    public ApiKuRequestCallback(Activity activity) {
        // With "", getUrl yields the base URL followed by "/".
        this(activity, "");
    }

    /**
     * Runs on the main thread, when the user cancels the network-error dialog or straight away in
     * NONE mode.
     */
    public abstract void onNetErrCancelCallback();

    /**
     * Called again on every retry, because doRequest rebuilds the parameters each time. A
     * JSONException stops the request before anything is sent, and neither callback is called.
     */
    public abstract HashMap<String, Object> getDataMap(KuInitInfo kuInitInfo) throws JSONException;

    /**
     * Runs on the main thread. code comes from the answer's required code field. retMap holds the
     * top-level entries of the data object and is empty when data is missing or is not an object.
     */
    public abstract void onApiRequestCallback(int code, String message, Map<String, Object> retMap);

    /**
     * Builds and signs the parameters, then sends them off the main thread.
     */
    public void doRequest() {
        final String body;
        try {
            // A new, empty KuInitInfo each time; the subclass fills the map itself.
            HashMap<String, Object> params = getDataMap(new KuInitInfo());
            // The sign is computed over the parameters before sign itself is added, with
            // KuConstant.MIYUE appended before hashing, and is then stored in the same map so it
            // is sent with the rest.
            params.put("sign", KuMD5Util.stringToMD5(KuPostUtil.createSignString(params) + KuConstant.MIYUE));
            // The encoded parameter string is URL-encoded once more and sent as the value of the
            // single form field KuConstant.REQUEST_PARAMES.
            body = KuConstant.REQUEST_PARAMES + "=" + URLEncoder.encode(
                    KuPostUtil.getRequestJsonDataUrlEncoder(params, KuConstant.STRING_FORMAT), KuConstant.STRING_FORMAT);
        } catch (JSONException | IOException e) {
            KuLog.e("doRequest", e);
            return;
        }
        // Resolved on the calling thread before the task is queued, so the preference read does
        // not run on the worker.
        final String url = getUrl();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A body that is not JSON, or has no integer code, throws JSONException and
                    // takes the same error path as a network failure.
                    JSONObject answer = new JSONObject(post(url, body));
                    final int code = answer.getInt("code");
                    // optString gives "" when msg is absent.
                    final String msg = answer.optString("msg");
                    final Map<String, Object> data = new HashMap<>();
                    JSONObject dataJson = answer.optJSONObject("data");
                    if (dataJson != null) {
                        Iterator<String> keys = dataJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Values keep their org.json types: nested objects stay JSONObject,
                            // arrays stay JSONArray, and a JSON null becomes JSONObject.NULL.
                            data.put(key, dataJson.get(key));
                        }
                    }
                    // Posted rather than called directly, so the subclass may touch views and show
                    // dialogs.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onApiRequestCallback(code, msg, data);
                        }
                    });
                } catch (IOException | JSONException e) {
                    KuLog.e("request " + url + " failed", e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onNetError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Example: requestUrl "login" with a saved base B gives "B/login". With nothing saved under
     * KuConstant.URL_KEY, the base is KuConstant.GAME_SDK_URL.
     */
    private String getUrl() {
        // Any value starting with "http", "https" included, is used unchanged.
        if (requestUrl.startsWith("http")) {
            return requestUrl;
        }
        String baseUrl = (String) KuSharedPreferencesUtil.getParam(activity, KuConstant.URL_KEY, "");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = KuConstant.GAME_SDK_URL;
        }
        return baseUrl + "/" + requestUrl;
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15 seconds to connect and 15 to read; a timeout throws IOException and ends in
            // onNetError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(KuConstant.STRING_FORMAT));
            }
            // Only 200 counts; any other final status becomes an IOException and takes the
            // network-error path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // The whole body is collected in 4 KB chunks before decoding, so a multi-byte
                // character split across two chunks still decodes correctly.
                while ((n = in.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
                return text.toString(KuConstant.STRING_FORMAT);
            }
        } finally {
            // Runs on success and after every exception.
            connection.disconnect();
        }
    }

    /**
     * Runs on the main thread: the network-error dialog (send again / cancel) or, in NONE mode, the
     * cancel path at once.
     */
    private void onNetError() {
        if (netErrMode == KuConstant.API_NERWORK_ERR_RECONN_NONE) {
            onNetErrCancelCallback();
            return;
        }
        // The dialog cannot be cancelled, so the user must pick a button. The positive button
        // reruns all of doRequest, rebuilding and re-signing the parameters.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(kuReflectResourceUtil.getResApkString("ku_msg_net_connect_failed"))
                .setCancelable(false)
                .setPositiveButton(kuReflectResourceUtil.getResApkString("ku_game_yes"), (dialog, which) -> doRequest());
        // Only OKCANCEL adds a cancel button; in any other mode except NONE, the dialog offers
        // retry alone.
        if (netErrMode == KuConstant.API_NERWORK_ERR_RECONN_OKCANCEL) {
            builder.setNegativeButton(kuReflectResourceUtil.getResApkString("ku_msg_cancel"),
                    (dialog, which) -> onNetErrCancelCallback());
        }
        builder.show();
    }
}
