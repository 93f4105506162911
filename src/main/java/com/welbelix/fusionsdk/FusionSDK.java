/*
 * Builds the channel adapter named in the fusion params file and reads back the product list the
 * adapter saved. createAdapter loads the params, makes the adapter by reflection and hands it the
 * params and the game callback; getProducts parses the stored list.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Context;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.inf.IFusionCallback;
import com.welbelix.fusionsdk.util.MkUtil;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Entry of the fusion SDK: makes the channel adapter named in assets/fusionsdk_params.properties
 * and reads back the products the adapter stored.
 */
public class FusionSDK {

    private static FusionSDK instance;

    public static FusionSDK getInstance() {
        if (instance == null) {
            instance = new FusionSDK();
        }
        return instance;
    }

    /**
     * Loads the fusion params, makes the adapter class named by "adapter" and hands it the params
     * and the game's callback, which receives every after* result.
     */
    public BaseAdapter createAdapter(Context context, IFusionCallback callback) {
        Properties params = new Properties();
        // Any failure, such as a missing file, a missing or unknown "adapter" class, a class that
        // is not a BaseAdapter or one without an accessible no-arg constructor, is rethrown as
        // IllegalStateException, so no half-made adapter is returned.
        try (InputStream in = context.getAssets().open("fusionsdk_params.properties")) {
            params.load(in);
            BaseAdapter adapter = (BaseAdapter) Class.forName(params.getProperty("adapter"))
                    .getDeclaredConstructor().newInstance();
            adapter.setFusionParams(params, callback);
            return adapter;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The products the adapter stored through MkUtil.setproductlist; an empty array when none.
     */
    public JSONArray getProducts(Activity activity) {
        try {
            // A stored value that does not parse as a JSON array gives an empty array instead of
            // an error.
            return new JSONArray(MkUtil.getproductlist(activity));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
