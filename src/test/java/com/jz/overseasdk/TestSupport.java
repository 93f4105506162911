package com.jz.overseasdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.standin.BackendServer;

import java.util.function.BooleanSupplier;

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
        KuSharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), KuConstant.URL_KEY, backend.baseUrl());
        return backend;
    }

    /**
     * Runs the main looper's due tasks until done holds or 10 seconds have passed.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
