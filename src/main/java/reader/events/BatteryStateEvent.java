/*
 * Carries a battery level report with its reader and caller data, posted as message 1003 and
 * unpacked field by field into onReaderBatteryState.
 */
package reader.events;

import reader.core.BaseReader;

import java.util.Locale;

public final class BatteryStateEvent {
    public final BaseReader reader;
    public final int batteryLevel;
    public final Object userData;

    public BatteryStateEvent(final BaseReader reader, final int batteryLevel, final Object userData) {
        this.reader = reader;
        this.batteryLevel = batteryLevel;
        this.userData = userData;
    }

    @Override
    public String toString() {
        // A null userData is printed as NULL, so the slot still shows up in a log line.
        return String.format(Locale.US, "[%s], %d, [%s]", this.reader, this.batteryLevel,
                this.userData == null ? "NULL" : this.userData);
    }
}
