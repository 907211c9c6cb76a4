package app.engine;

import app.device.api.BatteryExtendedField;

import rfid.reader.log.ApiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extended battery report: the 32-bit field mask the reader answered with (one bit per
 * {@link BatteryExtendedField}) and the field values as the reader sent them.
 */
public class BatteryStatusExtended {

    public final List<BatteryExtendedField> fields = new ArrayList<>();
    private final byte[] rawData;

    public BatteryStatusExtended(int types, byte[] rawData) {
        for (BatteryExtendedField field : BatteryExtendedField.values()) {
            if ((types & field.getCode()) != 0) {
                fields.add(field);
            }
        }
        this.rawData = rawData;
    }

    public byte[] getRawData() {
        return rawData;
    }

    @Override
    public String toString() {
        return "BatteryStatusExtended{" + fields + ", data=" + ApiUtils.toRawString(rawData) + "}";
    }
}
