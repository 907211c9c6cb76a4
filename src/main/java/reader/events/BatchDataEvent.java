/*
 * Bundles a batch data status with its reader and caller data, posted as message 1011 and handed
 * unchanged to onBatchDataEvent.
 */
package reader.events;

import app.device.api.BatchDataStatus;
import reader.core.BaseReader;

public final class BatchDataEvent {
    public final BaseReader reader;
    public final BatchDataStatus batchData;
    public final Object userData;

    public BatchDataEvent(final BaseReader reader, final BatchDataStatus batchData, final Object userData) {
        this.reader = reader;
        this.batchData = batchData;
        this.userData = userData;
    }
}
