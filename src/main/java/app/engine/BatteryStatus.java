package app.engine;

import app.device.api.BatteryState;
import app.device.api.BatteryStatusField;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery report of a reader. A reader may report only some of the fields; {@link #fields} lists
 * the ones present (see {@link #isContains(BatteryStatusField)}), and each setter adds its field.
 */
public class BatteryStatus {

    public final List<BatteryStatusField> fields = new ArrayList<>();
    private int percentage;
    private boolean charging;
    private BatteryState state = BatteryState.unknown;

    public BatteryStatus() {
    }

    public BatteryStatus(int percentage) {
        setPercentage(percentage);
    }

    public BatteryStatus(int percentage, boolean charging) {
        setPercentage(percentage);
        setCharging(charging);
    }

    public boolean isContains(BatteryStatusField field) {
        return fields.contains(field);
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        add(BatteryStatusField.percentage);
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        add(BatteryStatusField.charging);
    }

    public BatteryState getState() {
        return state;
    }

    public void setState(BatteryState state) {
        this.state = state;
        add(BatteryStatusField.state);
    }

    private void add(BatteryStatusField field) {
        if (!fields.contains(field)) {
            fields.add(field);
        }
    }

    @Override
    public String toString() {
        return "BatteryStatus{" + fields + ", percentage=" + percentage + ", charging=" + charging + ", state=" + state + "}";
    }
}
