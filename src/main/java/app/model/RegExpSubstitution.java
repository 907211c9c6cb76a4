/*
 * Pairs a regular expression string with a substitution string, parsed from JSON by Parse and
 * rendered by toString.
 */
package app.model;

import app.util.RadioUtils;
import app.util2.GsonWrapper;
import com.google.gson.annotations.SerializedName;

public class RegExpSubstitution {
    public static final GsonWrapper jsonMapper = new GsonWrapper();

    @SerializedName("regExp")
    public String regExp = "";
    @SerializedName("substitution")
    public String substitution = "";

    public static RegExpSubstitution Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr, RegExpSubstitution.class);
    }

    @Override
    public String toString() {
        // Field values sit between three fixed pieces holding the keys and quotes, five arguments
        // in all.
        String result = RadioUtils.concat5("{\"regExp\":\"", regExp, "\",\"substitution\":\"", substitution, "\"}");
        return result;
    }
}
