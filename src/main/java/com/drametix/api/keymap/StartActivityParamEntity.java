/*
 * Holds one key/value extra for a key's StartActivity setting. ConfigWriter writes it as a Param
 * with Key and Value children under StartActivityParams.
 */
package com.drametix.api.keymap;

import com.drametix.api.analytics.AnalyticsHelper;

public class StartActivityParamEntity {
    private String startActivityKey = null;
    private String startActivityValue = null;

    public String getStartActivityKey() {
        return startActivityKey;
    }

    public String getStartActivityValue() {
        return startActivityValue;
    }

    public void setStartActivityKey(String startActivityKey) {
        this.startActivityKey = startActivityKey;
    }

    public void setStartActivityValue(String startActivityValue) {
        this.startActivityValue = startActivityValue;
    }

    @Override
    public String toString() {
        // Builds the quoted "key":"value" pair, the same form the broadcast entities use for their
        // extras.
        return AnalyticsHelper.appendBoth(new StringBuilder().append("\"").append(startActivityKey).append("\":\""), startActivityValue, "\"");
    }
}
