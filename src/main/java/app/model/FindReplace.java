/*
 * Holds a find string and a replace string, read from JSON through the shared jsonMapper and
 * written back as JSON-shaped text by toString.
 */
package app.model;

import app.util.RadioUtils;
import app.util2.GsonWrapper;
import com.google.gson.annotations.SerializedName;

public class FindReplace {
    public static final GsonWrapper jsonMapper = new GsonWrapper();

    @SerializedName("find")
    public String find = "";
    @SerializedName("replace")
    public String replace = "";

    public static FindReplace parse(String jsonStr) {
        // A null or empty input skips the mapper and yields both fields as empty strings.
        if(jsonStr == null || jsonStr.equals("")) {
            return new FindReplace();
        } else {
            return jsonMapper.fromJson(jsonStr,FindReplace.class);
        }
    }

    @Override
    public String toString() {
        String result = RadioUtils.concat5("{\"find\":\"", find, "\",\"replace\":\"", replace, "\"}");
        return result;
    }
}
