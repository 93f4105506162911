/*
 * A second game Activity, built on the fusion SDK rather than KuWork. It gets a channel adapter
 * from FusionSDK together with a callback that prints each event, success flag, code and data,
 * then calls initSDK and login on it, in that order.
 */
package com.jz.example;

import android.app.Activity;
import android.os.Bundle;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;

/**
 * A fusion-SDK game: gets the channel adapter, hands in its callback, starts it and logs in.
 */
public class FusionGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseAdapter adapter = FusionSDK.getInstance().createAdapter(this, (event, success, code, data) ->
                System.out.println("[fusion game] " + event + ": " + success + " " + code + " " + data));
        adapter.initSDK(this);
        adapter.login(this, "");
    }
}
