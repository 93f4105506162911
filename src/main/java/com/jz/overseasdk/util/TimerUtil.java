/*
 * Runs a repeating task on the main thread's Handler. startReportTimer schedules the first beat
 * one interval ahead. Each run sends a request and then reposts itself, so beats continue until
 * cancelTimer removes the pending run. Each request reads the current game activity and login
 * token when it is sent.
 */
package com.jz.overseasdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jz.overseasdk.callback.ApiKuSdkRequestCallback;
import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.HashMap;

/**
 * Heartbeat: while started, sends a "Beat" request every 60 seconds through the game activity.
 * No beat is sent while the game activity is not known yet.
 */
public class TimerUtil {

    /**
     * 60 seconds in milliseconds.
     */
    private static final long BEAT_INTERVAL = 60 * 1000;
    private static TimerUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beatRunnable = new Runnable() {
        @Override
        public void run() {
            sendBeat();
            // Reposted after every run, even when no activity was found, so a missing activity
            // only skips that one beat.
            handler.postDelayed(this, BEAT_INTERVAL);
        }
    };

    public static TimerUtil getInstance() {
        if (instance == null) {
            instance = new TimerUtil();
        }
        return instance;
    }

    public void startReportTimer(Context context) {
        // Removing first keeps a second start from creating a second chain; a restart also resets
        // the wait to a full interval.
        handler.removeCallbacks(beatRunnable);
        handler.postDelayed(beatRunnable, BEAT_INTERVAL);
    }

    public void cancelTimer() {
        handler.removeCallbacks(beatRunnable);
    }

    private void sendBeat() {
        Activity activity = KuLocalSaveManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }
        new ApiKuSdkRequestCallback(activity, KuConstant.REQUEST_BI_STR_TRACKING_HEST,
                (code, msg, data) -> KuLog.d("Beat: " + code + " " + msg)) {
            {
                // The instance initializer sets the network error mode before doRequest runs.
                netErrMode = KuConstant.API_NERWORK_ERR_RECONN_NONE;
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap<String, Object> paramMap) {
                // The token is read as the request is built, so it reflects the login at that
                // moment.
                paramMap.put("loginToken", KuWorkManager.getInstance().getLoginToken());
            }
        }.doRequest();
    }
}
