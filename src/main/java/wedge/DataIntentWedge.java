package wedge;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent output of a DataWedge profile: the broadcast action, the extra key names and which
 * optional extras (Type, Length, Byte, Timestamp, RSSI) are sent with the data.
 */
public class DataIntentWedge {
    public String intentAction = "";
    public String extraData = "";
    public String extraDataType = "";
    public String extraDataLength = "";
    public String extraDataByte = "";
    public String extraTimestamp = "";
    public String extraRSSI = "";
    public List<String> enableIntentExtra = new ArrayList<>();

    public DataIntentWedge copy() {
        DataIntentWedge wedge = new DataIntentWedge();
        wedge.intentAction = intentAction;
        wedge.extraData = extraData;
        wedge.extraDataType = extraDataType;
        wedge.extraDataLength = extraDataLength;
        wedge.extraDataByte = extraDataByte;
        wedge.extraTimestamp = extraTimestamp;
        wedge.extraRSSI = extraRSSI;
        wedge.enableIntentExtra = new ArrayList<>(enableIntentExtra);
        return wedge;
    }

    /** Stores a V1 extra key name; kind is the V1 setting it came from (Key, Type, Length, Byte, Timestamp, RSSI). */
    public void saveV1IntentData(String value, String kind) {
        switch (kind) {
            case "Key":
                extraData = value;
                break;
            case "Type":
                extraDataType = value;
                break;
            case "Length":
                extraDataLength = value;
                break;
            case "Byte":
                extraDataByte = value;
                break;
            case "Timestamp":
                extraTimestamp = value;
                break;
            case "RSSI":
                extraRSSI = value;
                break;
            default:
        }
    }
}
