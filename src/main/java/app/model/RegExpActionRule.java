/*
 * Describes a rule built around a regular expression string, with separate settings for the fail
 * and success outcomes: whether to stop, a return data type code and a custom string. Instances
 * come from JSON via Parse and are turned back into JSON-shaped text by toString.
 */
package app.model;

import app.util2.GsonWrapper;
import com.google.gson.annotations.SerializedName;

public class RegExpActionRule {

    public static final GsonWrapper jsonMapper = new GsonWrapper();

    @SerializedName("regExp")
    public String regExp = "";
    @SerializedName("stopActionWhileFail")
    public boolean stopActionWhileFail = true;
    @SerializedName("returnDataTypeWhileFail")
    public int returnDataTypeWhileFail = 0;
    @SerializedName("customStringWhileFail")
    public String customStringWhileFail = "";

    @SerializedName("stopActionWhileSuccess")
    public boolean stopActionWhileSuccess = true;
    @SerializedName("returnDataTypeWhileSuccess")
    public int returnDataTypeWhileSuccess = 0;
    @SerializedName("customStringWhileSuccess")
    public String customStringWhileSuccess = "";

    public static RegExpActionRule Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr, RegExpActionRule.class);
    }

    @Override
    public String toString() {
        String format = "{\"regExp\":\"%s\",\"stopActionWhileFail\":%b,\"returnDataTypeWhileFail\":%d,\"customStringWhileFail\":\"%s\",\"stopActionWhileSuccess\":%b,\"returnDataTypeWhileSuccess\":%d,\"customStringWhileSuccess\":\"%s\"}";
        // Arguments follow the format's order, so a freshly built rule prints
        // "stopActionWhileFail":true and "returnDataTypeWhileFail":0.
        String result = String.format(format, regExp, stopActionWhileFail, returnDataTypeWhileFail, customStringWhileFail, stopActionWhileSuccess, returnDataTypeWhileSuccess, customStringWhileSuccess);
        return result;
    }
}
