package app.model;

import app.util.RadioUtils;
import S4.M_2;
import c2.c_2;

/**
 * JSON model that pairs a regular expression with its substitution text. Both default to empty.
 */
public class RegExpSubstitution {
    public static final M_2 jsonMapper = new M_2();

    @c_2("regExp")
    public String regExp = "";
    @c_2("substitution")
    public String substitution = "";

    /**
     * Unlike FindReplace.parse, this method passes null or empty input straight to the mapper.
     */
    public static RegExpSubstitution Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr, RegExpSubstitution.class);
    }

    @Override
    public String toString() {
        // The two strings are inserted between quote marks exactly as they are held.
        String result = RadioUtils.concat5("{\"regExp\":\"", regExp, "\",\"substitution\":\"", substitution, "\"}");
        return result;
    }
}
