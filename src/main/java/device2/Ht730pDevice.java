/*
 * Adapts a reader to the AbstractReaderDevice API by calling static RfidUtils functions, each
 * keyed by the native handle held in rfidHandle. That handle starts at 0 and is set only when a
 * protocol event with ordinal 32 reaches onProtocolEvent or pumpEvent, so device calls depend on
 * that event arriving first. The constructor builds an RfidScanner with this object as its
 * TransportListener, so scanner events come back through onProtocolEvent, which updates local
 * state or forwards them to the ReaderListener. Library failures are mapped by ResultMapper into
 * ReaderException, in most methods logged, and rethrown. Temperatures cross the library boundary
 * as ten times their degree value and are scaled on the way in and out.
 */
package device2;

import codes.CodeTable;

import app.device.DeviceType;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.RegionCode;
import app.device.api.TagField;
import app.device.api.NotificationType;
import app.engine.DeviceParam;
import app.engine.EventNotification;
import app.reader.AbstractReaderDevice;
import app.reader.error.ReaderException;
import app.reader.service.ByteUtil;
import app.scanner.config.ReaderListener;
import app.tasks.ReaderTask;
import app.util.RadioUtils;
import app.device.types.DeviceEvent;

import device.Device;
import device.UartDevice;

import types.ConnectionState;

import event.ProtocolEvent;
import event.EventType;

import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.NotificationEventArgs;
import rfid.reader.protocol2.RfidScanner;
import rfid.reader.protocol2.TransportListener;

import reader.settings.TriggerMode;

import com.drametix.rfidsdk.RfidUtils;
import com.drametix.rfidsdk.RfidUtils.CUSTOM_INVDATA;
import com.drametix.rfidsdk.RfidUtils.RfidUtilsException;

import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public class Ht730pDevice extends AbstractReaderDevice implements TransportListener {
    /**
     * Passed as the first argument of every RfidUtils call; it keeps the value 0 until a handle
     * event is received, and being public, other code can also read or overwrite it.
     */
    public int rfidHandle = 0;

    /**
     * Assigns the tag, listener and protocol fields declared in AbstractReaderDevice;
     * supportedParameters must be built before supportedParameterIds, which is derived from it.
     */
    public Ht730pDevice(Device transport, ReaderListener readerListener) {
        tag = Ht730pDevice.class.getSimpleName();
        listener = readerListener;
        protocol = new RfidScanner(transport, this);

        // Supported virtual parameters
        supportedParameters = deviceSupportedParameters();

        // The id array runs parallel to supportedParameters, so index i in both describes the same
        // parameter.
        supportedParameterIds = new DeviceParameter[supportedParameters.length];
        for (int i = 0; i < supportedParameters.length; i++) {
            supportedParameterIds[i] = supportedParameters[i].getId();
        }
    }

    /**
     * Static so callers can learn the supported ids without an instance; each call rebuilds the
     * list, and the ids keep the same order as deviceSupportedParameters.
     */
    public static DeviceParameter[] deviceSupportedParameterIds() {
        DeviceParam[] params = deviceSupportedParameters();
        DeviceParameter[] ids = new DeviceParameter[params.length];
        for (int i = 0; i < params.length; i++) {
            ids[i] = params[i].getId();
        }
        return ids;
    }

    /**
     * Walks DeviceParameter.values() in declaration order, so the result follows the enum order,
     * not the order of the case labels; an enum constant whose ordinal has no case is left out.
     */
    public static DeviceParam[] deviceSupportedParameters() {
        List<DeviceParam> lsts = new ArrayList<DeviceParam>();
        for (DeviceParameter p : DeviceParameter.values()) {
            // Parameters are selected by their position in DeviceParameter; all others are not supported
            switch (p.ordinal()) {
                // These ordinals are added with only their id, using whatever default the
                // single-argument DeviceParam constructor gives.
                case 0:
                case 1:
                case 2:
                case 6:
                case 22:
                case 45:
                case 47:
                case 49:
                case 50:
                case 54:
                case 57:
                    lsts.add(new DeviceParam(p));
                    break;

                // These three cases add a named constant rather than p, with an explicit default:
                // 80 for the two protection limits, which lies inside the 0 to 85 range their
                // setters accept, and NonStop for the mode.
                case 51: // Temperature
                    lsts.add(new DeviceParam(DeviceParameter.ambientTemperatureProtection, 80));
                    break;
                case 52: // Temperature
                    lsts.add(new DeviceParam(DeviceParameter.paTemperatureProtection, 80));
                    break;
                case 53: // Temperature
                    lsts.add(new DeviceParam(DeviceParameter.temperatureProtectionMode, TriggerMode.NonStop));
                    break;
            }
        }

        // If no ordinal matched, the result is a zero-length array rather than null.
        DeviceParam[] param = new DeviceParam[lsts.size()];
        for (int i = 0; i < lsts.size(); i++) {
            param[i] = lsts.get(i);
        }

        return param;
    }

    // Public Methods

    @Override
    public void initDevice() {
		
    }

    @Override
    @SneakyThrows
    public void reboot() {
        try {
            RfidUtils.rfidResetDevice(rfidHandle, RadioUtils.toFlagValue(1));
        } catch (RfidUtilsException e) {
            // The library exception is translated into a ReaderException code, logged with that
            // code, then thrown in its place.
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. reboot() - Failed to reboot device [%s]", rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public void factoryReset() {
        try {
            RfidUtils.rfidResetDevice(rfidHandle, RadioUtils.toFlagValue(2));
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. factoryReset() - Failed to reset device [%s]", rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    public void firmwareUpdate(String filePath, byte[] fileData) throws ReaderException {
        // Runs first so a refusal is thrown to the caller before any thread starts.
        checkNoFirmwareUpdate();
        // The update runs on a new thread and this method returns at once; an exception raised on
        // that thread does not propagate back to this caller.
        Thread thread = new Thread(new ReaderTask(this, filePath, fileData, 11));
        thread.start();
    }

    @Override
    public int getModuleInfo(DeviceType type) throws ReaderException {
        // Only DeviceType ordinal 2 has a module code; any other type throws NotSupported with the
        // type in the message.
        switch (type.ordinal()) {
            case 2:
                return ReaderModel.UTE7180.getCode();

            default:
                throw new ReaderException(ErrorCode.NotSupported, "The type is not supported: " + type);
        }
    }

    @Override
    public String getSerialNumber() throws ReaderException {
        try {
            return RfidUtils.rfidReadSerialNumber(rfidHandle);
        } catch (RfidUtilsException e) {
            // Unlike most methods here, the serial and firmware reads rethrow the mapped exception
            // without logging it.
            throw new ReaderException(ResultMapper.valueOf(e));
        }
    }

    @Override
    public String getFirmwareVersion() throws ReaderException {
        try {
            return RfidUtils.rfidReadFirmwareVersion(rfidHandle);
        } catch (RfidUtilsException e) {
            throw new ReaderException(ResultMapper.valueOf(e));
        }
    }

    @Override
    public ReaderModel2 getDeviceType() {
        return ReaderModel2.HT730P;
    }

    /**
     * First tries the SKU id; when its CodeTable position is 1, 2 or 4 the region is returned
     * directly, and otherwise a warning is logged and the region setting is read instead. For
     * example, a SKU at position 3 logs a warning and then goes through the region lookup.
     */
    @Override
    public RegionCode getSkuType() throws ReaderException {
        try {
            int sku = RadioUtils.fromShortCode(RfidUtils.rfidReadSkuId(rfidHandle));
            switch (CodeTable.ordinal(sku)) {
                case 1:
                    return RegionCode.US;

                case 2:
                    return RegionCode.EU;

                case 4:
                    return RegionCode.JP;
                default:
                    Logger.w(tag, "WARNING. getSkuType() - Unsupported SKU ID: " + RadioUtils.getRegulationName(sku));
            }

            // Fall back to the region of the global band
            try {
                // Stays null only if the read below throws, in which case the switch is never
                // reached.
                reader.settings.RegionCode globalBandType = null;
                try {
                    int code = RfidUtils.rfidGetRegion(rfidHandle);
                    globalBandType = RadioUtils.toRegion(RadioUtils.fromRegionCode(code));
                } catch (RfidUtilsException e) {
                    // The region read failure is wrapped here so the catch below logs it; the
                    // outer RfidUtilsException catch therefore only sees failures of
                    // rfidReadSkuId.
                    ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
                    throw rfidExcpt;
                }

                // Regions are mapped by their position in Region
                switch (globalBandType.ordinal()) {
                    case 2:
                    case 4:
                    case 5:
                    case 9:
                    case 10:
                    case 11:
                        return RegionCode.US;
                    case 1:
                        return RegionCode.EU;
                    case 3:
                    case 12:
                        return RegionCode.JP;
                    default:
                        Logger.e(tag, "WARNING. getSkuType() - Unsupported Global Band Type: " + globalBandType);
                        return RegionCode.Unknown;
                }
            } catch (ReaderException ex) {
                // Logs and rethrows, so a failed region read still reaches the caller as a
                // ReaderException.
                Logger.e(tag, "ERROR. getSkuType() - Unable to determine region: " + ex.toString());
                throw ex;
            }
        } catch (RfidUtilsException e) {
            throw new ReaderException(ResultMapper.valueOf(e));
        }
    }

    // reader virtual parameters

    @Override
    @SneakyThrows
    public TagField[] getInventoryDataFormat() {
        try {
            // The library fills this structure in place; its count and pids are read back
            // afterwards.
            CUSTOM_INVDATA invData = new CUSTOM_INVDATA();
            RfidUtils.rfidGetCustomInvData(rfidHandle, invData);
            // A zero count or missing pid array yields an empty array, never null; otherwise each
            // pid is converted in order with TagField.fromValue.
            if (invData.number != 0 && invData.pids != null) {
                TagField[] invDataTypes = new TagField[invData.number];
                for (int i = 0; i < invData.number; i++) {
                    invDataTypes[i] = TagField.fromValue(invData.pids[i]);
                }
                Logger.i(tag, "INFO. getInventoryDataFormat() - Retrieved %d inventory data formats", invData.number);
                return invDataTypes;
            } else {
                return new TagField[0];
            }
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. getInventoryDataFormat() - Failed to get inventory data format [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public void setInventoryDataFormat(TagField[] invDataTypes) {
        CUSTOM_INVDATA invData = new CUSTOM_INVDATA();
        // A null or empty argument produces a count of 0 and a zero-length pid array, so the loop
        // below is skipped and an empty format is sent to the device.
        if (invDataTypes != null && invDataTypes.length != 0) {
            // The length is narrowed to short, as is each field code below, because the structure
            // stores shorts.
            invData.number = (short) invDataTypes.length;
            invData.pids = new short[invData.number];
        } else {
            invData.number = 0;
            invData.pids = new short[invData.number];
        }

        try {
            for (int i = 0; i < invData.number; i++) {
                invData.pids[i] = (short) invDataTypes[i].getCode();
            }
            RfidUtils.rfidSetCustomInvData(rfidHandle, invData);
            Logger.i(tag, "INFO. setInventoryDataFormat() - Set %d inventory data formats", invData.number);
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. setInventoryDataFormat() - Failed to set inventory data format [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }

    }

    // Temperature

    @Override
    @SneakyThrows
    public double getTemperature() {
        try {
            // Reads the same PA sensor as getPaTemperature; the raw value is divided by 10, so 356
            // becomes 35.6.
            double val = (double) RfidUtils.rfidReadPATemp(rfidHandle);
            val /= 10d;
            // The difference from getPaTemperature is that the value is also published through the
            // scanner as a Temperature protocol event.
            protocol.triggerProtocolEvent(new ProtocolEvent(EventType.Temperature, (Double) val));
            return val;
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. getTemperature() - Failed to get temperature [%s]", rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public double getPaTemperature() {
        try {
            double val = (double) RfidUtils.rfidReadPATemp(rfidHandle);
            val /= 10d;
            return val;
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. getPaTemperature() - Failed to get PA temperature [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public double getAmbientTemperature() {
        try {
            // Same scaling as the PA reading, but from the ambient sensor.
            double val = (double) RfidUtils.rfidReadAmbientTemp(rfidHandle);
            val /= 10d;
            return val;
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. getAmbientTemperature() - Failed to get ambient temperature [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public void setPaTemperatureProtection(int value) {
        // Accepts 0 to 85 inclusive in degrees; the device stores ten times that, so 85 is sent as
        // 850.
        if (value < 0 || value > 85) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
        }
        value *= 10;
        try {
            RfidUtils.rfidSetPATempProtection(rfidHandle, value);
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. setPaTemperatureProtection() - Failed to set PA temperature protection [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public int getPaTemperatureProtection() {
        try {
            int val = RfidUtils.rfidGetPATempProtection(rfidHandle);
            // A raw value above 850 is treated as out of range: the device is rewritten to 85
            // through the setter, which can itself throw, and 85 is returned. Otherwise integer
            // division truncates, so 805 reads back as 80.
            if (val > 850) {
                Logger.d(tag, "DEBUG. getPaTemperatureProtection() - PA temperature protection is set to 85 degrees Celsius (default)");
                setPaTemperatureProtection(85);
                return 85;
            }
            val /= 10;
            return val;
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. getPaTemperatureProtection() - Failed to get PA temperature protection [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public void setAmbientTemperatureProtection(int value) {
        // Same range check and scaling by 10 as the PA setter.
        if (value < 0 || value > 85) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
        }

        value *= 10;
        try {
            RfidUtils.rfidSetAmbientTempProtection(rfidHandle, value);
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. setAmbientTemperatureProtection() - Failed to set ambient temperature protection [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public int getAmbientTemperatureProtection() {
        try {
            int val = RfidUtils.rfidGetAmbientTempProtection(rfidHandle);
            // Same out-of-range rule as the PA getter: above 850 the limit is reset to 85 and 85
            // is returned, and smaller values are truncated by integer division.
            if (val > 850) {
                Logger.d(tag, "DEBUG. getAmbientTemperatureProtection() - Ambient temperature protection is set to 85 degrees Celsius (default)");
                setAmbientTemperatureProtection(85);
                return 85;
            }
            val /= 10;
            return val;
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. getAmbientTemperatureProtection() - Failed to get ambient temperature protection [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public void setTemperatureProtectionMode(TriggerMode value) {
        // Null is rejected before any device call; the mode code is narrowed to short for the
        // library.
        if (value == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "TemperatureProtectionMode cannot be null");
        }
        try {
            RfidUtils.rfidSetTempProtMode(rfidHandle, (short) value.getCode());
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. setTemperatureProtectionMode() - Failed to set temperature protection mode [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    @Override
    @SneakyThrows
    public TriggerMode getTemperatureProtectionMode() {
        try {
            int val = RfidUtils.rfidGetTempProtMode(rfidHandle);
            // The raw mode code is converted with TriggerMode.fromValue without further checking
            // here.
            return TriggerMode.fromValue(val);
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. getTemperatureProtectionMode() - Failed to get temperature protection mode [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }
    }

    // Event notification

    @Override
    @SneakyThrows
    public void setEventNotification(EventNotification value) {
        if (value == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "EventNotification cannot be null");
        }

        // Only LbtStatus is accepted; any other id throws NotSupported before the device is
        // contacted.
        if (value.getId() != NotificationType.LbtStatus) {
            throw new ReaderException(ErrorCode.NotSupported, "EventNotification ID not supported: " + value.getId());
        }

        try {
            // The enable flag is sent as 1 for true and 0 for false.
            RfidUtils.rfidEventNotify(rfidHandle, (short) value.getId().getCode(), (short) (value.isEnable() ? 1 : 0));
        } catch (RfidUtilsException e) {
            ReaderException rfidExcpt = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfidExcpt, "ERROR. setEventNotification() - Failed to set event notification [%s]",
                    rfidExcpt.getCode());
            throw rfidExcpt;
        }

    }

    /**
     * Receives scanner events and dispatches them by EventType ordinal; every case ends with a
     * break, so each event takes exactly one branch.
     */
    @Override
    public void onProtocolEvent(ProtocolEvent evt) {
        Logger.d(tag, "EVENT. onEvent(%s)", evt);

        EventType evtID = evt.getId();
        // Events are dispatched by their position in EventType
        switch (evtID.ordinal()) {
            case 20: // firmware version
                // Stores the version string in the inherited firmwareVersion field as an integer.
                firmwareVersion = ByteUtil.versionToInt((String) evt.getData());
                break;

            case 2: // battery level
                // Every level is forwarded; at 10 or below a LowBattery notification is also
                // raised with the level as text, so 10 does both and 11 only updates the listener.
                int level = (Integer) evt.getData();
                listener.onBatteryState(level, null);
                if (level <= 10) {
                    processNotification(DeviceEvent.LowBattery,String.valueOf(level));
                }
				break;

            case 0: // temperature
                // The payload is expected to be a Double, matching what getTemperature publishes.
                double t = (Double) evt.getData();
                listener.onTemperatureState(t, null);
                break;

            // These six ordinals are passed through unchanged, and only when a listener is set.
            case 5:
            case 6:
            case 24:
            case 25:
            case 28:
            case 29:
                if (listener != null) {
                    listener.onEvent(evtID, evt.getData());
                }
				break;
			
            case 19: // notification
                // The payload must be NotificationEventArgs; its type and payload go straight to
                // processNotification.
                NotificationEventArgs e = (NotificationEventArgs)evt.getData();
                processNotification(e.notificationType, e.payload);
				break;

            case 4: // action
                // The payload must be ActionEventArgs and is handed to processAction.
                ActionEventArgs arg = (ActionEventArgs) evt.getData();
                processAction(arg);
                break;

            case 32: // RFID handle
                // Every later RfidUtils call uses this handle.
                rfidHandle = (Integer) evt.getData();
				break;
			
            case 27: // disconnect
                ((UartDevice) getTransport()).changeState(ConnectionState.Disconnected, null);
                break;
			
            default:
                // Unhandled events are logged and dropped.
                Logger.w(tag, "EVENT. Skip Event (%s)", evtID);
        }
    }

    @Override
    public void pumpEvent(ProtocolEvent evt) {
        switch (evt.getId().ordinal()) {
            case 32: // RFID handle
                rfidHandle = (Integer) evt.getData();
                Logger.d(tag, "EVENT. Pump RFID Handle (%d)", rfidHandle);
                break;
            default:
                Logger.w(tag, "EVENT. Pump Event (%s)", evt.getId());
        }
    }

}
