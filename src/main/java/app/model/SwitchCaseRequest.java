package app.model;

import app.common.CodeTable;

import S4.M_2;
import c2.c_2;

/**
 * JSON model for a slice request that also carries a numeric switchCase value.
 */
public class SwitchCaseRequest {
    public static final M_2 jsonMapper = new M_2();

    @c_2("index")
    public int index = 1;
    @c_2("length")
    public int length = 0;
    @c_2("switchCase")
    public int switchCase = CodeTable.codeAt(2);

    /**
     * Keys missing from the JSON leave the defaults in place: index 1, length 0 and the CodeTable
     * value.
     */
    public static SwitchCaseRequest Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr, SwitchCaseRequest.class);
    }

    @Override
    public String toString() {
        // All three fields are numbers, so they are written without quote marks.
        String format = "{\"index\":%d,\"length\":%d,\"switchCase\":%d}";
        String result = String.format(format, index, length, switchCase);
        return result;
    }
}
