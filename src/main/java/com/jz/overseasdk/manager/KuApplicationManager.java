/*
 * Connects the SDK to the host Application's startup and foreground state. The host calls
 * onApplicationAttachBaseContext to install MultiDex and onApplicationOnCreate to run setup. Setup
 * proceeds only in the main process and then runs in order: config loading, event tracking,
 * recording the install flag, registering a process lifecycle observer, and Adjust setup. Any
 * exception is caught and logged, so a failed step stops the remaining ones without crashing app
 * startup. The lifecycle observer stops the report timer in the background and restarts it in the
 * foreground, unless the last reported action was finishing the novice guide.
 */
package com.jz.overseasdk.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.TimerUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.Locale;

public class KuApplicationManager {

    /**
     * 应用启动 onCreate
     *
     * @param applicationContext
     */
    public static void onApplicationOnCreate(Context applicationContext) {

        init(applicationContext);
    }

    public static void onApplicationAttachBaseContext(Context base) {

        MultiDex.install(base);
    }


    private static void init(Context applicationContext) {
        try {
            String packageName = applicationContext.getPackageName();
            // Secondary processes have a name other than the package name, so they skip setup and
            // each component starts once.
            if (KuUtil.getCurProcessName(applicationContext).equals(packageName)) {
                initSdkConfig(applicationContext);
                initEventTrack(applicationContext);
                setInstallTag(applicationContext);
                initAppLifecycle(applicationContext);
                // The cast needs the context to be the Application itself; a ClassCastException is
                // caught below after the earlier steps have already run.
                KuWorkManager.getInstance().initAdjust((Application) applicationContext);

            }
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * 初始化sdk配置
     *
     * @param applicationContext
     */
    private static void initSdkConfig(Context applicationContext) {
        //初始化配置参数
        KuConfigManager.getInstance().initConfigParam(applicationContext);
        //初始化合作方参数

        KuSavexmlInfoManger.getInstance().getMetainfo((Application) applicationContext);

    }

    /**
     * 初始化事件统计
     *
     * @param applicationContext
     */
    private static void initEventTrack(Context applicationContext) {

        KuEventTrackingManager.getInstance().init(applicationContext);
    }

    /**
     * 设置安装标志
     *
     * @param applicationContext
     */
    private static void setInstallTag(Context applicationContext) {
        // Stamped on every start, before the first-open check.
        KuLocalSaveManager.getInstance().setLastReportTime(System.currentTimeMillis());
        // The flag is cleared at once, so later starts take the else branch and "first open" is
        // tracked once per stored flag.
        if (KuUtil.getInstallFirstOpen(applicationContext)) {
            //第一次启动应用，安装标志为true
            KuUtil.setInstallFirstOpen(applicationContext, false);
            KuLocalSaveManager.getInstance().setFirstInstall(true);
            KuEventTrackingManager.getInstance().trackEvent(applicationContext, "first open", null);
        } else {
            //不是第一次启动应用，安装标志为false
            KuLocalSaveManager.getInstance().setFirstInstall(false);
        }
    }

    /**
     * 初始化bugly
     */
    private static void initBuglyConfig(Context applicationContext) {
        String appId = KuConfigManager.getInstance().getConfigParam("ku_bugly_appkey");
        String debugMode = KuConfigManager.getInstance().getConfigParam("ku_bugly_debugmode");
        if (debugMode != null) {
            boolean isDebug = debugMode.toLowerCase(Locale.US).equals("true");
        }
        if (TextUtils.isEmpty(appId)) {
            KuLog.d("AppID为空 不进行BuglySDK初始化 ");
            return;
        }
        if (!TextUtils.isEmpty(appId)) {
            KuLocalSaveManager.getInstance().setBuglyInitSuccess(true);
            KuLog.d("BuglySDK 初始化成功 ");
        }
    }

    private static void initAppLifecycle(Context applicationContext) {
        // ProcessLifecycleOwner sends ON_STOP when the app's last activity stops and ON_START when
        // the first one starts.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)//进入后台
            private void onAppToBackground() {
                KuLog.d("应用进入后台，停止计时");
                if (needCalCostTime(applicationContext)) {
                    //停止计时
                    TimerUtil.getInstance().cancelTimer();

                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)//进入前台
            private void onAppToForeground() {
                KuLog.d("应用进入前台，继续计时");
                if (needCalCostTime(applicationContext)) {
                    //继续计时
                    TimerUtil.getInstance().startReportTimer(applicationContext);

                }
            }

        });
    }

    private static boolean needCalCostTime(Context applicationContext) {
        // The stored value must be an Integer for this cast; with none stored, the splash action
        // is assumed, so timing runs.
        int lastReportActionType = (int) KuSharedPreferencesUtil.getParam(applicationContext, "lastReportActionType", KuReportType.KU_ACTION_SHOW_SPLASH);
        // Only the novice-guide-finish action turns timing off; any other stored action keeps it
        // on.
        if (lastReportActionType == KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH) { //最后一次上报动作是新手引导完成，不再计时
            return false;
        }
        return true;
    }

}
