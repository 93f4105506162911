/*
 * Activity base that gives subclasses one resource-by-name helper, created on first use and bound
 * to this activity.
 */
package com.jz.overseasdk.ui.base;

import android.app.Activity;

import com.jz.overseasdk.util.KuReflectResourceUtil;

/**
 * Base of the SDK's activities: resources by name.
 */
public class KuBaseActivity extends Activity {
    private KuReflectResourceUtil kuReflectResourceUtil;

    public KuReflectResourceUtil getReflectResource() {
        if (kuReflectResourceUtil == null) {
            kuReflectResourceUtil = new KuReflectResourceUtil(this);
        }
        return kuReflectResourceUtil;
    }
}
