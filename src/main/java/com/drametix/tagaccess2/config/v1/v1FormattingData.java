/*
 * One v1 formatting entry: enabled unless the JSON says otherwise, a numeric type defaulting to 0,
 * and its v1Rule list under key "rule".
 */
package com.drametix.tagaccess2.config.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class v1FormattingData {
    @SerializedName("enable")
    public boolean enable = true;
    @SerializedName("rule")
    public List<v1Rule> rules = new ArrayList<>();
    @SerializedName("type")
    public int type = 0;

    public v1FormattingData() {
    }
}
