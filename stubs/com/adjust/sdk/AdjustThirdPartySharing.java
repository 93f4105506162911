/*
 * Stand-in for the Adjust SDK's AdjustThirdPartySharing, not the vendor's code: it only keeps what is set.
 */
package com.adjust.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdjustThirdPartySharing {
    private final Boolean isEnabled;
    private final Map<String, Map<String, String>> granularOptions = new HashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        granularOptions.computeIfAbsent(partnerName, name -> new HashMap<>()).put(key, value);
    }

    /** Partner name to its options. */
    public Map<String, Map<String, String>> getGranularOptions() {
        return granularOptions;
    }
}
