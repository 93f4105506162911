/*
 * Wraps the Facebook SDK for login and for sharing a photo or link, turning outcomes into
 * localized messages for two small listener interfaces. One CallbackManager, created with the
 * singleton, receives every login and share registration. Facebook answers only when the host
 * activity passes its result into onActivityResult, so that call is needed before any listener
 * here can fire. Login reports the access token, and sharing reports success or a tip string.
 * fbonresume separately reports app activation to Facebook's AppEventsLogger.
 */
package com.jz.overseasdk.thirdplatform.fb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuUtil;

import java.util.Collections;

/**
 * Facebook login (also used to bind an account) and sharing. Both answer through the game
 * activity's result, which KuWork hands to onActivityResult.
 */
public class KuFbLoginShareManager extends KuBaseManager {

    private static KuFbLoginShareManager instance;
    /**
     * Shared by login and every share dialog, so one onActivityResult forwarding serves both
     * flows.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    /**
     * The Google and LINE managers reuse this interface, so onToken carries whichever platform's
     * token the caller asked for.
     */
    public interface LoginListener {
        void onToken(String token);

        void onFailed(String msg);
    }

    public interface ShareListener {
        void onResult(boolean success, String msg);
    }

    public static KuFbLoginShareManager getInstance() {
        if (instance == null) {
            instance = new KuFbLoginShareManager();
        }
        return instance;
    }

    public void fbonresume(Application application) {
        AppEventsLogger.activateApp(application);
    }

    /**
     * Must receive the host activity's results; without this call neither the login callbacks nor
     * the share callbacks below are ever invoked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The listener gets the Facebook access token of the signed-in user.
     */
    public void login(Activity activity, LoginListener listener) {
        // The callback is registered again on every login call against the same CallbackManager,
        // and this happens before the login screen is started.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                listener.onToken(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                // Cancel and error both end in onFailed but with different message keys; only an
                // error is logged.
                listener.onFailed(KuUtil.getReflectResString(activity, "ku_msg_cancel"));
            }

            @Override
            public void onError(FacebookException error) {
                printDebugLog("login error " + error.getMessage());
                listener.onFailed(KuUtil.getReflectResString(activity, "ku_msg_login_failed"));
            }
        });
        // Asks only for public_profile, so the token handed on carries just that read permission.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /**
     * A file that is missing or not a picture fails at once.
     */
    public void sharePhoto(Activity activity, String imgPath, ShareListener listener) {
        // decodeFile returns null when the path is missing or is not an image, which triggers the
        // early failure below; otherwise the whole picture is decoded into memory.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            listener.onResult(false, KuUtil.getReflectResString(activity, "ku_game_share_fail_tip"));
            return;
        }
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        share(activity, new SharePhotoContent.Builder().addPhoto(photo).build(), listener);
    }

    public void shareLink(Activity activity, String url, String des, ShareListener listener) {
        // des is passed to setQuote, so it is shown as the quote attached to the link.
        share(activity, new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setQuote(des).build(), listener);
    }

    private void share(Activity activity, ShareContent content, ShareListener listener) {
        // A new dialog is made for each share, and its callback is registered on the shared
        // CallbackManager before show(), so the result comes back through onActivityResult.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                listener.onResult(true, KuUtil.getReflectResString(activity, "ku_game_share_success_tip"));
            }

            @Override
            public void onCancel() {
                listener.onResult(false, KuUtil.getReflectResString(activity, "ku_msg_cancel"));
            }

            @Override
            public void onError(FacebookException error) {
                printDebugLog("share error " + error.getMessage());
                listener.onResult(false, KuUtil.getReflectResString(activity, "ku_game_share_fail_tip"));
            }
        });
        shareDialog.show(content);
    }

    @Override
    public String setLogTag() {
        return "Facebook";
    }
}
