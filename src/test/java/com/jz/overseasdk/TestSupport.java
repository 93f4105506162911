/*
 * Lets Robolectric tests bring the SDK up as a game would, and wait for its asynchronous work.
 * startBackend stores a fresh BackendServer's URL, and tests call it before startGame. startGame
 * clears the SDK singletons, runs application start, registers a Game listener and calls initSDK.
 * await repeatedly drains the main looper, which is how callbacks posted from worker threads reach
 * the test. Game records each listener result as a short string that the tests match exactly.
 */
package com.jz.overseasdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuApplicationManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWork;
import com.jz.standin.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared test helper: the back-end stand-in and waiting for background requests.
 */
public class TestSupport {

    /**
     * Starts a fresh back-end stand-in and points the URL setting at it. Stop it after the test.
     */
    public static BackendServer startBackend() {
        BackendServer backend = BackendServer.start();
        // Written to shared preferences under KuConstant.URL_KEY, before startGame, so the SDK
        // started afterwards uses this server's base URL.
        KuSharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), KuConstant.URL_KEY, backend.baseUrl());
        return backend;
    }

    /**
     * Runs the main looper's due tasks until done holds or 10 seconds have passed.
     */
    public static void await(BooleanSupplier done) {
        // A timeout never fails the test here; the caller's assertion afterwards shows what was
        // missing.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Under Robolectric, main-looper tasks run only when the test idles the looper, so
            // each pass delivers whatever worker threads have posted so far.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after idling, so await(() -> true) is a single idle pass
            // that flushes posted work.
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                // The short sleep gives worker threads time to finish between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // await declares no checked exceptions, so an interrupt is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The game's side as a test sees it: every result the SDK hands back, as "event success detail".
     */
    public static class Game implements KuGameListener {
        /**
         * Kept in call order. Entries look like "login true", or for ext methods "bindAccount true
         * ok", with the result's string form last.
         */
        public final List<String> results = new ArrayList<>();
        public Activity activity;
        /**
         * Overwritten by every login result, failed ones included.
         */
        public KuUserInfo user;

        public boolean has(String result) {
            return results.contains(result);
        }

        /**
         * KuWork.login with the privacy policy already agreed: a guest is registered or logged in.
         */
        public void loginGuest() {
            KuUtil.setShowPolic(activity, "11");
            KuWork.getInstance().login(activity, false);
            // has needs the exact string, so a failed login leaves this waiting out the full ten
            // seconds.
            await(() -> has("login true"));
        }

        @Override
        public void onInitResult(boolean success, String msg) {
            results.add("init " + success);
        }

        @Override
        public void onLoginResult(boolean success, KuUserInfo userInfo, String msg) {
            user = userInfo;
            results.add("login " + success);
        }

        @Override
        public void onLogoutResult(boolean success, String msg) {
            results.add("logout " + success);
        }

        @Override
        public void onPayResult(boolean success, String msg) {
            results.add("pay " + success);
        }

        @Override
        public void onExitResult(boolean exit) {
            results.add("exit " + exit);
        }

        @Override
        public void onCallExtMethodResult(String method, boolean success, Object result) {
            // Built by string concatenation, so a null result shows as "null" and an empty one
            // leaves a trailing space.
            results.add(method + " " + success + " " + result);
        }
    }

    /**
     * Starts the SDK as a game does (application start, listener, initSDK) in a fresh activity, with
     * the SDK's singletons made anew.
     */
    public static Game startGame() {
        // Reset first, so application start and initSDK below build new instances instead of
        // reusing the previous test's.
        resetSingletons();
        Application application = RuntimeEnvironment.getApplication();
        KuApplicationManager.onApplicationOnCreate(application);
        Game game = new Game();
        // setup() drives the new activity through create, start and resume.
        game.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before initSDK so that the init result lands in game.results.
        KuLocalSaveManager.getInstance().setGameSDKListener(game);
        MkDialogManage.getInstance().removeAllDialogs();
        KuWork.getInstance().initSDK(game.activity);
        // One idle pass flushes what initSDK posted; answers still in flight are left for later
        // awaits.
        await(() -> true);
        return game;
    }

    /**
     * Robolectric keeps static fields from test to test: the SDK's singletons are dropped here.
     */
    public static void resetSingletons() {
        // Names are relative to com.jz.overseasdk. A renamed class throws ClassNotFoundException,
        // which the catch turns into a test failure.
        String[] names = {"work.KuWork", "work.KuWorkManager", "ui.dialog.MkDialogManage", "manager.KuLocalSaveManager",
                "util.TimerUtil", "thirdplatform.fb.KuFbLoginShareManager", "thirdplatform.google.KuGooglePayManager",
                "thirdplatform.aihelp.KuAihelpManager", "thirdplatform.applovin.KuApplovinManager"};
        try {
            for (String name : names) {
                Class<?> type = Class.forName("com.jz.overseasdk." + name);
                for (Field field : type.getDeclaredFields()) {
                    // Only static fields whose type is the class itself, the singleton holder, are
                    // cleared; other statics keep their values.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        // setAccessible lets private fields be set; a static final field would
                        // still make set throw IllegalAccessException.
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
