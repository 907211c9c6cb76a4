/*
 * One v1 formatting rule: a name, a regex, a filterOnly flag and its v1Action list under key
 * "action", enabled unless the JSON says otherwise.
 */
package com.drametix.tagaccess2.config.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class v1Rule {
    @SerializedName("enable")
    public boolean enable = true;
    @SerializedName("action")
    public List<v1Action> actions = new ArrayList<>();
    @SerializedName("filterOnly")
    public boolean filterOnly = false;
    @SerializedName("name")
    public String name = "";
    @SerializedName("regex")
    public String regex = "";

    public v1Rule() {
    }
}
