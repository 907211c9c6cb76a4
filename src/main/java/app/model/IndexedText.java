package app.model;

import S4.M_2;
import c2.c_2;

/**
 * JSON model that pairs a numbered position with its text.
 */
public class IndexedText {
    public static final M_2 jsonMapper = new M_2();

    @c_2("index")
    public int index = 1;
    @c_2("content")
    public String content = "";

    /**
     * A missing "index" key leaves the default of 1, and a missing "content" key leaves an empty
     * string.
     */
    public static IndexedText Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr, IndexedText.class);
    }

    @Override
    public String toString() {
        // The content is placed between quote marks exactly as it is held.
        String format = "{\"index\":%d,\"content\":\"%s\"}";
        String result = String.format(format, index, content);
        return result;
    }
}
