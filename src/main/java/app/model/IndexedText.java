/*
 * Pairs an integer index with text content, built from JSON by Parse and rendered back by
 * toString.
 */
package app.model;

import app.util2.GsonWrapper;
import com.google.gson.annotations.SerializedName;

public class IndexedText {
    public static final GsonWrapper jsonMapper = new GsonWrapper();

    @SerializedName("index")
    public int index = 1;
    @SerializedName("content")
    public String content = "";

    public static IndexedText Parse(String jsonStr) {
        return jsonMapper.fromJson(jsonStr, IndexedText.class);
    }

    @Override
    public String toString() {
        // With the field defaults the result is {"index":1,"content":""}.
        String format = "{\"index\":%d,\"content\":\"%s\"}";
        String result = String.format(format, index, content);
        return result;
    }
}
