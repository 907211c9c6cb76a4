/*
 * Carries a temperature reading as a double, with its reader and caller data, posted as message
 * 1007 for onReaderTemperatureState.
 */
package reader.events;

import reader.core.BaseReader;

import java.util.Locale;

public final class TemperatureEvent {
    public final BaseReader reader;
    public final double temperature;
    public final Object userData;

    public TemperatureEvent(final BaseReader reader, final double temperature, final Object userData) {
        this.reader = reader;
        this.temperature = temperature;
        this.userData = userData;

    }

    @Override
    public String toString() {
        // %f under Locale.US always prints a dot and six decimals, so 36.5 becomes 36.500000; a
        // null userData prints as NULL.
        return String.format(Locale.US, "[%s], %f, [%s]", this.reader, this.temperature,
                this.userData == null ? "NULL" : this.userData);
    }
}
