package reader.events;

import app.device.api.UpdateStatus;
import reader.core.BaseReader;

/**
 * Carries firmware update status and progress for message 1010; ProgressReport is built from these
 * on delivery.
 */
public final class FirmwareUpdateEvent {
    public final BaseReader reader;
    public final UpdateStatus status;
    public final int progress;
    public final Object userData;

    public FirmwareUpdateEvent(final BaseReader reader, final UpdateStatus status, final int progress, final Object userData) {
        this.reader = reader;
        this.status = status;
        this.progress = progress;
        this.userData = userData;
    }
}
