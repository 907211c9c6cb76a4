/*
 * Resolves sparse numeric event codes to labelled event constants by scanning all of them, and
 * maps any unlisted code to Unknown.
 */
package app.device.types;

import app.device.api.CodedValue;

/* 事件类型 */
public enum DeviceEvent implements CodedValue {
    Unknown(0, "Unknown"),
    LowBattery(0xFFFE, "Low Battery"),
    ChangeDutyCycle(2, "Change Duty Cycle"),
    Log(3, "Log"),
    OverTemperature(4, "Over Temperature"),
    OverHeatRFID(0x0307, "The RFID module is overheated.");

    public final int code;
    public final String label;

    /**
     * Code 0 and any unlisted code, such as 5, both return Unknown, so the result cannot tell the
     * two apart.
     */
    public static DeviceEvent valueOf(int val) {
        for (DeviceEvent type : values()) {
            if (type.getCode() == val)
                return type;
        }
        return Unknown;
    }
    
    DeviceEvent(int code, String label) {
        this.code = code;
        this.label = label;
    }
    
    @Override
    public int getCode() { return code; }
    @Override
    public String toString() { return label; }
}
