package app.model;

import S4.M_2;
import c2.c_2;

/**
 * JSON model for a rule that tests a regular expression and states what to do on failure and on
 * success. Each outcome has its own stop flag, return type code and custom string.
 */
public class RegExpActionRule {

    public static final M_2 jsonMapper = new M_2();

    @c_2("regExp")
    public String regExp = "";
    @c_2("stopActionWhileFail")
    public boolean stopActionWhileFail = true;
    @c_2("returnDataTypeWhileFail")
    public int returnDataTypeWhileFail = 0;
    @c_2("customStringWhileFail")
    public String customStringWhileFail = "";

    @c_2("stopActionWhileSuccess")
    public boolean stopActionWhileSuccess = true;
    @c_2("returnDataTypeWhileSuccess")
    public int returnDataTypeWhileSuccess = 0;
    @c_2("customStringWhileSuccess")
    public String customStringWhileSuccess = "";

    public static RegExpActionRule Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr, RegExpActionRule.class);
    }

    @Override
    public String toString() {
        // Booleans and ints are written without quote marks. Strings are written between quote
        // marks exactly as they are held.
        String format = "{\"regExp\":\"%s\",\"stopActionWhileFail\":%b,\"returnDataTypeWhileFail\":%d,\"customStringWhileFail\":\"%s\",\"stopActionWhileSuccess\":%b,\"returnDataTypeWhileSuccess\":%d,\"customStringWhileSuccess\":\"%s\"}";
        String result = String.format(format, regExp, stopActionWhileFail, returnDataTypeWhileFail, customStringWhileFail, stopActionWhileSuccess, returnDataTypeWhileSuccess, customStringWhileSuccess);
        return result;
    }
}
