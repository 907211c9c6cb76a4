package app.engine;

import app.device.api.ComponentKind;

import java.util.ArrayList;

/**
 * A reader setting as the setting screens and InventoryListener see it: a device parameter
 * ({@link DeviceParam}) or a scan-engine parameter ({@link EngineParam}), told apart by kind.
 * Values are held as strings; a min/max of 0..0 means no range.
 */
public abstract class ParamBase {

    public final ComponentKind kind;
    public String defaultValue;
    public String value;
    public String rawValue;
    public int minValue;
    public int maxValue;
    public final ArrayList<String> options = new ArrayList<>();
    /** Firmware versions (inclusive) that support the parameter; by default every version. */
    public int minVersion = 0;
    public int maxVersion = Integer.MAX_VALUE;

    protected ParamBase(ComponentKind kind) {
        this.kind = kind;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public DeviceParam toDeviceParam() {
        throw new ClassCastException(kind + " parameter is not a device parameter");
    }

    public EngineParam toEngineParam() {
        throw new ClassCastException(kind + " parameter is not an engine parameter");
    }
}
