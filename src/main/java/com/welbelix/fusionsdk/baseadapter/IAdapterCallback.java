/*
 * Callback carrying a result code, a message and a data map.
 */
package com.welbelix.fusionsdk.baseadapter;

import java.util.Map;

public interface IAdapterCallback {
    void onCallback(int code, String msg, Map<String, Object> data);
}
