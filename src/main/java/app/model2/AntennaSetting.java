/*
 * Holds one antenna's settings, with the JSON key for each field set through Gson annotations and
 * default values given to every new instance.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class AntennaSetting {
    @SerializedName("id")
    public String id = "1";

    @SerializedName("state")
    public boolean state = true;

    @SerializedName("dwellTime")
    public String dwellTime = "2000";

    @SerializedName("powerLevel")
    public String powerLevel = "25";

    /**
     * Copies field by field; sharing the String values is enough because Strings are immutable.
     */
    public AntennaSetting copy() {
        AntennaSetting s = new AntennaSetting();
        s.id = id;
        s.state = state;
        s.dwellTime = dwellTime;
        s.powerLevel = powerLevel;
        return s;
    }
}
