/*
 * Defines the callbacks for reader-level events. ReaderEventDispatcher delivers them on the main
 * thread, and only to the most recently added implementation. Each method matches one message code
 * handled in EventHandler, and userData is the object passed to the matching generate call. An
 * exception thrown from any of these methods is logged by EventHandler and not rethrown.
 */
package reader.events;

import app.device.api.BatchDataStatus;
import app.device.api.ErrorCode;
import app.device.api.TagOperation;
import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.engine.AntennaStatus;
import app.engine.LbtStatus;
import app.engine.ProgressReport;
import types.ConnectionState;
import reader.core.BaseReader;

public interface ReaderListener {

    void onReaderStateChanged(BaseReader sender, ConnectionState state, Object userData);

    void onReaderActionChanged(BaseReader sender, ErrorCode handle, TagOperation action, Object userData);

    void onReaderBatteryState(BaseReader sender, int value, Object userData);

    void onReaderKeyChanged(BaseReader sender, KeyType key, KeyAction state, Object userData);

    /**
     * The only callback here that receives no reader argument.
     */
    void onNotificationState(DeviceEvent notification, Object userData);

    void onAntennaStatus(BaseReader sender, AntennaStatus antennaStatus, Object userData) ;

    void onLBTStatus(BaseReader sender, LbtStatus lbtStatus, Object userData) ;

    void onFirmwareUpdateProgress(BaseReader sender, ProgressReport progressReport, Object userData);

    void onBatchDataEvent(BaseReader sender, BatchDataStatus batchDataStatus, Object userData);

    void onReaderTemperatureState(BaseReader sender, double value, Object userData);

}
