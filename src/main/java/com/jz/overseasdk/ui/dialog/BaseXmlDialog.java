/*
 * Base dialog that resolves layouts and view ids from resource names through ResUtils and builds
 * itself in fixed steps in onCreate.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jz.overseasdk.util.ResUtils;

/**
 * A dialog whose layout and views are looked up by name. The hooks run from onCreate, so a
 * subclass may set its fields after super(context) and before show().
 */
public abstract class BaseXmlDialog extends Dialog {

    public BaseXmlDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadViewLayout, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The order matters: views can be found only after the layout is set, and listeners need
        // the views already found.
        getExtraParams();
        loadViewLayout();
        findViewById();
        initView();
        setListener();
    }

    public void setContentView(String layoutName) {
        // Looks up the layout id by name, e.g. "ku_sdk_acconut_ban" with type "layout".
        setContentView(ResUtils.getIdByName(getContext(), "layout", layoutName));
    }

    public View findViewById(String idName) {
        return findViewById(ResUtils.getIdByName(getContext(), "id", idName));
    }

    protected abstract void getExtraParams();

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void initView();

    protected abstract void setListener();
}
