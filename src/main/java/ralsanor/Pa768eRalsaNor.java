/*
 * Adapts a PA768E RFID reader to the app's reader-device contract by turning each get/set call
 * into an RfidUtils call on the current rfidHandle and rethrowing library failures as
 * ReaderException. The RfidScanner built in the constructor reports back through onProtocolEvent
 * and pumpEvent, and those callbacks are where rfidHandle is set, so device calls depend on an
 * RFIDHandle event having arrived first. Other protocol events are turned into listener callbacks
 * or notifications. The static parameter list records which settings this model accepts and their
 * default values.
 */
package ralsanor;

import codes.CodeTable;

import app.device.DeviceType;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.NotificationType;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.RegionCode;
import app.device.api.TagField;
import app.device.types.DeviceEvent;
import app.engine.DeviceParam;
import app.engine.EventNotification;
import app.reader.AbstractReaderDevice;
import app.reader.error.ReaderException;
import app.scanner.config.ReaderListener;
import app.tasks.ReaderTask;
import app.util.RadioUtils;

import com.drametix.rfidsdk.RfidUtils;

import device.Device;
import device.UartDevice;

import types.ConnectionState;

import event.ProtocolEvent;

import event.EventType;

import lombok.SneakyThrows;

import reader.settings.TriggerMode;

import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.NotificationEventArgs;
import rfid.reader.protocol2.RfidScanner;
import rfid.reader.protocol2.TransportListener;

import app.reader.service.ByteUtil;

import java.util.ArrayList;

/**
 * RFID reader device for the PA768E model.
 */
public class Pa768eRalsaNor extends AbstractReaderDevice implements TransportListener {
    /**
     * Handle passed to every RfidUtils call; it stays 0 until an RFIDHandle event is received
     * through onProtocolEvent or pumpEvent.
     */
    public int rfidHandle = 0;

    public Pa768eRalsaNor(Device device, ReaderListener listener) {
        tag = Pa768eRalsaNor.class.getSimpleName();
        this.listener = listener;
        // The scanner gets this object as its TransportListener, so protocol events come back into
        // onProtocolEvent and pumpEvent below.
        protocol = new RfidScanner(device, this);
        supportedParameters = deviceSupportedParameters();
        // Builds an ID array parallel to supportedParameters, so index i in both arrays names the
        // same parameter.
        supportedParameterIds = new DeviceParameter[supportedParameters.length];
        for (int i = 0; i < supportedParameters.length; i++) {
            supportedParameterIds[i] = supportedParameters[i].getId();
        }
    }

    /**
     * Has no body, so initialising this device does nothing beyond what the constructor already
     * set up.
     */
    @Override
    public void initDevice() {
    }

    @Override
    public void firmwareUpdate(String fileName, byte[] data) throws ReaderException {
        // Runs before the thread is created, so a ReaderException here stops the update before any
        // work starts; the update then runs on its own thread and this method returns without
        // waiting for it.
        checkNoFirmwareUpdate();
        new Thread(new ReaderTask(this, fileName, data, 12)).start();
    }

    @Override
    @SneakyThrows
    public void reboot() {
        // Reboot and factoryReset make the same library call and differ only in the flag value
        // passed (1 here, 2 there).
        try {
            RfidUtils.rfidResetDevice(rfidHandle, RadioUtils.toFlagValue(1));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. reboot() - Failed to reboot device [%s]", rfid.getCode());
            // Lombok's @SneakyThrows lets this checked exception leave the method even though the
            // signature declares none.
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public void factoryReset() {
        try {
            RfidUtils.rfidResetDevice(rfidHandle, RadioUtils.toFlagValue(2));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. factoryReset() - Failed to reset device [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    public ReaderModel2 getDeviceType() {
        return ReaderModel2.PA768E;
    }

    @Override
    public RegionCode getSkuType() throws ReaderException {
        try {
            // First tries the SKU read from the device: CodeTable ordinals 1, 2 and 4 map to US,
            // EU and JP. Any other ordinal only logs a warning and falls through to the
            // region-setting lookup below.
            int regionCodeFromSku = RadioUtils.fromShortCode(RfidUtils.rfidReadSkuId(rfidHandle));
            switch (CodeTable.ordinal(regionCodeFromSku)) {
                case 1:
                    return RegionCode.US;
                case 2:
                    return RegionCode.EU;
                case 4:
                    return RegionCode.JP;
                default:
                    Logger.w(tag, "WARNING. getSkuType() - Unsupported SKU ID: ".concat(RadioUtils.getRegulationName(regionCodeFromSku)));
                    // Fall through to check region setting
            }
        } catch (RfidUtils.RfidUtilsException e) {
            // A failed SKU read ends the method here, so the region lookup is only tried when the
            // SKU was read but not recognised.
            throw new ReaderException(ResultMapper.valueOf(e));
        }

        try {
            reader.settings.RegionCode regionCode;
            try {
                regionCode = RadioUtils.toRegion(RadioUtils.fromRegionCode(RfidUtils.rfidGetRegion(rfidHandle)));
            } catch (RfidUtils.RfidUtilsException e) {
                throw new ReaderException(ResultMapper.valueOf(e));
            }
            // Groups the configured region into three SKU families: Europe gives EU, Japan and
            // Japan6Channels give JP, and the listed American and Asian regions give US. Any other
            // region gives Unknown rather than an exception.
            switch (regionCode) {
                case Europe:
                    return RegionCode.EU;
                case USA:
                case China:
                case Taiwan:
                case Brazil:
                case HongKong:
                case Israel:
                    return RegionCode.US;
                case Japan:
                case Japan6Channels:
                    return RegionCode.JP;
                default:
                    Logger.e(tag, "WARNING. getSkuType() - Unsupported Global Band Type: " + regionCode);
                    return RegionCode.Unknown;
            }
        } catch (ReaderException rfid) {
            Logger.e(tag, "ERROR. getSkuType() - Unable to determine region: " + rfid.toString());
            throw rfid;
        }
    }

    @Override
    public String getFirmwareVersion() throws ReaderException {
        try {
            return RfidUtils.rfidReadFirmwareVersion(rfidHandle);
        } catch (RfidUtils.RfidUtilsException e) {
            throw new ReaderException(ResultMapper.valueOf(e));
        }
    }

    @Override
    public String getSerialNumber() throws ReaderException {
        try {
            return RfidUtils.rfidReadSerialNumber(rfidHandle);
        } catch (RfidUtils.RfidUtilsException e) {
            throw new ReaderException(ResultMapper.valueOf(e));
        }
    }

    @Override
    public int getModuleInfo(DeviceType module) throws ReaderException {
        // Only the DeviceType whose ordinal is 2 is accepted, and it always reports the UTE1717
        // model code; every other type gets NotSupported.
        if (module.ordinal() != 2) {
            throw new ReaderException(ErrorCode.NotSupported, "The type is not supported: " + module);
        }
        return ReaderModel.UTE1717.getCode();
    }

    @Override
    @SneakyThrows
    public void setEventNotification(EventNotification notification) {
        // The null check has to come first, because the ID check on the next line calls
        // notification.getId().
        if (notification == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "EventNotification cannot be null");
        }
        // LbtStatus is the only notification type this reader accepts; any other ID is rejected
        // before the device is contacted.
        if (notification.getId() != NotificationType.LbtStatus) {
            throw new ReaderException(ErrorCode.NotSupported, "EventNotification ID not supported: " + notification.getId());
        }

        try {
            // The enable flag goes to the device as 1 for on and 0 for off, next to the
            // notification type's numeric code.
            RfidUtils.rfidEventNotify(rfidHandle, (short) notification.getId().getCode(), notification.isEnable() ? (short) 1 : 0);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. setEventNotification() - Failed to set event notification [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public int getAmbientTemperatureProtection() {
        try {
            // The device stores the threshold in tenths of a degree. Example: a raw value of 800
            // returns 80, and 805 also returns 80 because integer division truncates.
            int temperature = RfidUtils.rfidGetAmbientTempProtection(rfidHandle);
            // A raw value above 850 (85.0 degrees) is outside the range the setter allows, so 85
            // is written back to the device and returned. A raw value of exactly 850 is not
            // rewritten and returns 85.
            if (temperature > 850) {
                Logger.d(tag, "DEBUG. getAmbientTemperatureProtection() - Ambient temperature protection is set to 85 degrees Celsius (default)");
                setAmbientTemperatureProtection(85);
                return 85;
            }
            return temperature / 10;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. getAmbientTemperatureProtection() - Failed to get ambient temperature protection [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public void setAmbientTemperatureProtection(int temperature) {
        // The range check is inclusive, so 0 and 85 are both accepted and anything outside raises
        // InvalidParameter before the device is contacted.
        if (temperature < 0 || temperature > 85) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
        }
        // Converts to the device's tenths-of-a-degree unit, e.g. 85 becomes 850, which matches the
        // limit the getter tests against.
        int rawTemperature = temperature * 10;
        try {
            RfidUtils.rfidSetAmbientTempProtection(rfidHandle, rawTemperature);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. setAmbientTemperatureProtection() - Failed to set ambient temperature protection [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public int getPaTemperatureProtection() {
        try {
            // Works like the ambient getter: the raw value is in tenths, and anything above 850 is
            // reset to 85 on the device.
            int temperature = RfidUtils.rfidGetPATempProtection(rfidHandle);
            if (temperature > 850) {
                Logger.d(tag, "DEBUG. getPaTemperatureProtection() - PA temperature protection is set to 85 degrees Celsius (default)");
                setPaTemperatureProtection(85);
                return 85;
            }
            return temperature / 10;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. getPaTemperatureProtection() - Failed to get PA temperature protection [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public void setPaTemperatureProtection(int temperature) {
        if (temperature < 0 || temperature > 85) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
        }
        // Same tenths scaling as the ambient setter, e.g. 40 is sent as 400.
        int rawTemperature = temperature * 10;
        try {
            RfidUtils.rfidSetPATempProtection(rfidHandle, rawTemperature);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. setPaTemperatureProtection() - Failed to set PA temperature protection [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public TriggerMode getTemperatureProtectionMode() {
        try {
            // The device returns a numeric mode that TriggerMode.fromValue maps back to the enum;
            // the setter sends mode.getCode(), which is the reverse mapping.
            return TriggerMode.fromValue(RfidUtils.rfidGetTempProtMode(rfidHandle));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. getTemperatureProtectionMode() - Failed to get temperature protection mode [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public void setTemperatureProtectionMode(TriggerMode mode) {
        // Rejected before the device is contacted, since mode.getCode() is needed to build the
        // request.
        if (mode == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "TemperatureProtectionMode cannot be null");
        }
        try {
            RfidUtils.rfidSetTempProtMode(rfidHandle, (short) mode.getCode());
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. setTemperatureProtectionMode() - Failed to set temperature protection mode [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public TagField[] getInventoryDataFormat() {
        try {
            RfidUtils.CUSTOM_INVDATA dataInv = new RfidUtils.CUSTOM_INVDATA();
            // The library fills dataInv in place; number gives how many entries of pids are valid.
            RfidUtils.rfidGetCustomInvData(rfidHandle, dataInv);

            // If the device reports no fields or no ID array, the method returns an empty array
            // rather than null.
            if (dataInv.number == 0 || dataInv.pids == null) {
                return new TagField[]{};
            }

            // Each short field ID is converted with TagField.fromValue, so the result keeps the
            // order the device returned.
            TagField[] idArRet = new TagField[dataInv.number];
            for (int i = 0; i < dataInv.number; i++) {
                idArRet[i] = TagField.fromValue(dataInv.pids[i]);
            }
            Logger.i(tag, "INFO. getInventoryDataFormat() - Retrieved %d inventory data formats", dataInv.number);
            return idArRet;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. getInventoryDataFormat() - Failed to get inventory data format [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    @SneakyThrows
    public void setInventoryDataFormat(TagField[] idAr) {
        try {
            RfidUtils.CUSTOM_INVDATA dataInv = new RfidUtils.CUSTOM_INVDATA();
            // A null or empty array is sent as a zero count with an empty ID array, which clears
            // the custom format on the device. The count is stored as a short, so the array length
            // has to fit in that range.
            if (idAr != null && idAr.length != 0) {
                dataInv.number = (short) idAr.length;
                dataInv.pids = new short[dataInv.number];
            } else {
                dataInv.number = 0;
                dataInv.pids = new short[0];
            }
            // With a zero count this loop does not run, so idAr is never read when it is null.
            for (int i = 0; i < dataInv.number; i++) {
                dataInv.pids[i] = (short) idAr[i].getCode();
            }
            RfidUtils.rfidSetCustomInvData(rfidHandle, dataInv);
            Logger.i(tag, "INFO. setInventoryDataFormat() - Set %d inventory data formats", dataInv.number);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException rfid = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, rfid, "ERROR. setInventoryDataFormat() - Failed to set inventory data format [%s]", rfid.getCode());
            throw rfid;
        }
    }

    @Override
    public void onProtocolEvent(ProtocolEvent event) {
        Logger.d(tag, "EVENT. onEvent(%s)", event);
        EventType type = event.getId();
        switch (type) {
            case Temperature:
                // Event payloads are typed by event ID, so each case casts getData() to the type
                // its ID carries; a payload of another type would throw ClassCastException.
                double temperature = (Double) event.getData();
                listener.onTemperatureState(temperature, null);
                break;
            case BatteryPercentage:
                int bf = (Integer) event.getData();
                listener.onBatteryState(bf, null);
                // Battery levels of 10 or below also raise a LowBattery notification carrying the
                // level as text, e.g. 8 sends "8", in addition to the normal battery callback.
                if (bf <= 10)
                    processNotification(DeviceEvent.LowBattery, String.valueOf(bf));
                break;
            case RFIDHandle:
                // Same handle update as in pumpEvent, so the handle can arrive by either path.
                rfidHandle = (Integer) event.getData();
                break;
            case ActionChanged:
                processAction((ActionEventArgs) event.getData());
                break;
            case Notification:
                NotificationEventArgs notification = (NotificationEventArgs) event.getData();
                processNotification(notification.notificationType, notification.payload);
                break;
            case EngineVersion:
                // Stores the engine version string reported by the device as a number using
                // ByteUtil.versionToInt.
                firmwareVersion = ByteUtil.versionToInt((String) event.getData());
                break;
            case DeviceDisconnected:
                ((UartDevice) getTransport()).changeState(ConnectionState.Disconnected, null);
                break;
            case TagInfo:
            // These event types are passed to the listener unchanged, with the listener checked
            // for null first.
            case AccessResult:
            case LBTStatus:
            case AntennaBeginEnd:
            case Reconnect:
            case ChangeDutyCycle:
                if (listener != null)
                    listener.onEvent(type, event.getData());
                break;
            default:
                // Event types not handled above are logged and dropped.
                Logger.w(tag, "EVENT. Skip Event (%s)", type);
        }
    }

    @Override
    public void pumpEvent(ProtocolEvent event) {
        // Only RFIDHandle is acted on here; every other pumped event is logged and ignored.
        switch (event.getId()) {
            case RFIDHandle:
                rfidHandle = (Integer) event.getData();
                Logger.d(tag, "EVENT. Pump RFID Handle (%d)", rfidHandle);
                break;
            default:
                Logger.w(tag, "EVENT. Pump Event (%s)", event.getId());
                break;
        }
    }

    public static DeviceParam[] deviceSupportedParameters() {
        // Goes through every DeviceParameter value in declaration order and keeps the ones named
        // in the cases below, so the result follows enum order, not the order of the cases.
        ArrayList<DeviceParam> supported = new ArrayList<>();
        for (DeviceParameter p : DeviceParameter.values()) {
            // Parameters not listed are unsupported
            switch (p) {
                case firmwareVersion:
                case deviceType:
                case serialNumber:
                case factoryReset:
                case reboot:
                case skuType:
                case eventNotification:
                case inventoryDataWithCustomizedFormat:
                    supported.add(new DeviceParam(p));
                    break;
                case temperatureProtectionMode:
                    // These three parameters carry defaults: NonStop for the protection mode and
                    // 80 degrees for both temperature thresholds, which is inside the 0 to 85
                    // range the setters accept.
                    supported.add(new DeviceParam(DeviceParameter.temperatureProtectionMode, TriggerMode.NonStop));
                    break;
                case ambientTemperatureProtection:
                    supported.add(new DeviceParam(DeviceParameter.ambientTemperatureProtection, 80));
                    break;
                case paTemperatureProtection:
                    supported.add(new DeviceParam(DeviceParameter.paTemperatureProtection, 80));
                    break;
                default:
                    break;
            }
        }
        return supported.toArray(new DeviceParam[0]);
    }

    public static DeviceParameter[] deviceSupportedParameterIds() {
        // Builds the parameter list again and pulls out the IDs, giving the same array the
        // constructor stores in supportedParameterIds.
        DeviceParam[] params = deviceSupportedParameters();
        DeviceParameter[] ids = new DeviceParameter[params.length];
        for (int i = 0; i < params.length; i++) {
            ids[i] = params[i].getId();
        }
        return ids;
    }
}
