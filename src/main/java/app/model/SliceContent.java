package app.model;

import S4.M_2;
import c2.c_2;

/**
 * JSON model for one slice of a longer text: its position, a length and the slice content.
 */
public class SliceContent {
    public static final M_2 jsonMapper = new M_2();

    @c_2("index")
    public int index = 1;
    @c_2("length")
    public int length = 0;
    @c_2("content")
    public String content = "";

    /**
     * Field names in the input JSON must match the annotation keys. Keys that are absent keep the
     * field defaults, so index stays 1.
     */
    public static SliceContent Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr,SliceContent.class);
    }

    @Override
    public String toString() {
        // The content is inserted exactly as it is held, between quote marks.
        String format = "{\"index\":%d,\"length\":%d,\"content\":\"%s\"}";
        String result = String.format(format, index, length, content);
        return result;
    }
}
