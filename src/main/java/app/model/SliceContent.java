/*
 * Holds an index, a length and text content, read from JSON by Parse and written back as
 * JSON-shaped text by toString.
 */
package app.model;

import app.util2.GsonWrapper;
import com.google.gson.annotations.SerializedName;

public class SliceContent {
    public static final GsonWrapper jsonMapper = new GsonWrapper();

    @SerializedName("index")
    public int index = 1;
    @SerializedName("length")
    public int length = 0;
    @SerializedName("content")
    public String content = "";

    public static SliceContent Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr,SliceContent.class);
    }

    @Override
    public String toString() {
        String format = "{\"index\":%d,\"length\":%d,\"content\":\"%s\"}";
        // With the defaults this prints {"index":1,"length":0,"content":""}; the two ints use %d.
        String result = String.format(format, index, length, content);
        return result;
    }
}
