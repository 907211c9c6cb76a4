/*
 * Holds one antenna status report as a flat id and status, plus caller data. The dispatcher posts
 * it as message 1008, and EventHandler rebuilds an AntennaStatus from it on delivery.
 */
package reader.events;

import reader.core.BaseReader;
import reader.settings.Boundary;

import java.util.Locale;

public final class AntennaStatusEvent {

    public final BaseReader reader;
    public final int antennaId;
    public final Boundary status;
    public final Object userData;

    public AntennaStatusEvent(final BaseReader reader, final int antennaId, final Boundary status, final Object userData) {
        this.reader = reader;
        this.antennaId = antennaId;
        this.status = status;
        this.userData = userData;
    }

    @Override
    public String toString() {
        // A null userData prints as "null" through %s, unlike the "NULL" written by the battery
        // and temperature events.
        return String.format(Locale.US, "[%s], %d, %s, [%s]", this.reader, this.antennaId, this.status, this.userData);
    }
}
