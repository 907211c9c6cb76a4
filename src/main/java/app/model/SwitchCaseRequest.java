/*
 * Describes an index and length together with an integer switchCase code, read from JSON by Parse
 * and printed back by toString.
 */
package app.model;

import codes.CodeTable;

import app.util2.GsonWrapper;
import com.google.gson.annotations.SerializedName;

public class SwitchCaseRequest {
    public static final GsonWrapper jsonMapper = new GsonWrapper();

    @SerializedName("index")
    public int index = 1;
    @SerializedName("length")
    public int length = 0;
    @SerializedName("switchCase")
    public int switchCase = CodeTable.ordinal(2);

    public static SwitchCaseRequest Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr, SwitchCaseRequest.class);
    }

    @Override
    public String toString() {
        // All three values print with %d, unquoted.
        String format = "{\"index\":%d,\"length\":%d,\"switchCase\":%d}";
        String result = String.format(format, index, length, switchCase);
        return result;
    }
}
