/*
 * One action of a v1 formatting rule as Gson maps it; the JSON key "do" is a Java keyword, so it
 * binds to doType, and absent numeric keys stay -1.
 */
package com.drametix.tagaccess2.config.v1;

import com.google.gson.annotations.SerializedName;

public class v1Action {
    @SerializedName("do")
    public String doType = "";
    @SerializedName("content")
    public String content = "";
    @SerializedName("enable")
    public boolean enable = false;
    @SerializedName("index")
    public int index = -1;
    @SerializedName("length")
    public int length = -1;
    @SerializedName("regexReplace")
    public String regexReplace = "";
    @SerializedName("symbolCase")
    public int symbolCase = -1;

    public v1Action() {
    }
}
