/*
 * Per-antenna flags stored as JSON through Gson under the annotated keys; the constructor stores
 * the antenna number as a decimal string id and turns every flag off.
 */
package reader.config;

import com.google.gson.annotations.SerializedName;

public class AntennaSettings {
    @SerializedName("id")
    public String id;

    @SerializedName("countEnabled")
    public boolean countEnabled;

    @SerializedName("lastSeenEnabled")
    public boolean lastSeenEnabled;

    @SerializedName("firstSeenEnabled")
    public boolean firstSeenEnabled;

    public AntennaSettings(int antennaNumber) {
        this.id = String.valueOf(antennaNumber);
        this.countEnabled = false;
        this.lastSeenEnabled = false;
        this.firstSeenEnabled = false;
    }
}
