package output;

import com.google.gson.annotations.SerializedName;

import app.region.ScanMode;

/**
 * Where data read while the app runs in the background goes, for RFID reads and for scans.
 */
public class OfflineDataOutputSettings {
    @SerializedName("rfidDataOutputPath")
    public ScanMode rfidDataOutputPath = ScanMode.UserSelect;

    @SerializedName("scannerDataOutputPath")
    public ScanMode scannerDataOutputPath = ScanMode.UserSelect;

    public OfflineDataOutputSettings copy() {
        OfflineDataOutputSettings copy = new OfflineDataOutputSettings();
        copy.rfidDataOutputPath = this.rfidDataOutputPath;
        copy.scannerDataOutputPath = this.scannerDataOutputPath;
        return copy;
    }
}
