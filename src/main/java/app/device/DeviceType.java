/*
 * Enumerates the device kinds, each with a numeric code, a short type string and a display label.
 * toString returns the label, and valueOf(int) maps a code back to its constant.
 */
package app.device;

import app.device.api.CodedValue;

public enum DeviceType implements CodedValue {
    Unknown(0, "", "Unknown"),
    Scanner(1, "scanner", "Barcode Scanner"),
    RFID_UHF(4, "uhfrfid", "RFID UHF Reader");

    public final int code;
    public final String type;
    public final String label;

    @Override
    public int getCode(){
        return this.code;
    }

    public String getType() {
        return this.type;
    }

    DeviceType(int code, String type, String label){
        this.code = code;
        this.type = type;
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    /**
     * Does a linear scan over values(). A code that matches no constant, such as 2, yields Unknown
     * instead of null or an exception.
     */
    public static DeviceType valueOf(int code) {
        for (DeviceType type : DeviceType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return DeviceType.Unknown;
    }
}
