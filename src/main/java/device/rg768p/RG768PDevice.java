/*
 * Adapts an RFID reader driven through a UART-backed RfidScanner to the reader-device API
 * inherited from AbstractReaderDevice. Protocol events enter through onProtocolEvent and
 * pumpEvent, which pass them to the ReaderListener or to inherited handlers such as
 * processNotification and processAction, and one event kind supplies the native handle kept in
 * rfidHandle. Device queries and settings are static RfidUtils calls keyed by that handle. An
 * RfidUtilsException is mapped to a ReaderException through ResultMapper and rethrown, with most
 * methods logging it first. Temperatures and protection limits are converted between whole or
 * fractional degrees and the module's integers in tenths of a degree, and many API members simply
 * throw NotSupported.
 */
package device.rg768p;

import app.device.api.BarcodeField;
import app.device.api.BatteryExtendedField;
import app.device.api.CommunicationMode;
import app.device.api.ReaderModel2;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel;
import app.device.api.ScanTriggerMode;
import app.device.api.ScannerModel;
import app.device.api.TagField;
import app.device.api.Terminator;

import reader.settings.RegionCode;
import reader.settings.TriggerMode;

import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;

import app.reader.error.ReaderException;
import app.reader.service.ByteUtil;

import app.engine.BatteryStatus;
import app.engine.BatteryStatusExtended;
import app.engine.DeviceIndicator;
import app.engine.DeviceParam;
import app.engine.EventNotification;
import app.engine.FindReplacePair;
import app.engine.TriggerKeyStatus;

import app.scanner.config.ReaderListener;

import app.tasks.ReaderTask;
import app.util.RadioUtils;
import codes.CodeTable;
import types.ConnectionState;

import app.device.DeviceType;
import app.device.types.LevelSetting;
import app.device.types.WorkMode;
import app.device.types.KeyType;
import app.device.types.DeviceEvent;

import barcode.TransmitMode;
import barcode.AddOnMode;
import barcode.DelayTime;
import barcode.CaseMode;
import barcode.KeyboardCountry;
import scanner.ScannerIndicator;

import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.KeyInfo;
import rfid.reader.protocol.NotificationEventArgs;

import rfid.reader.protocol2.RfidScanner;
import rfid.reader.protocol2.TransportListener;

import event.ProtocolEvent;
import event.EventType;

import device.Device;
import device.UartDevice;

import app.reader.AbstractReaderDevice;

import com.drametix.rfidsdk.RfidUtils;

import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RG768P RFID reader, which is based on UART and RfidUtils.
 */
public class RG768PDevice extends AbstractReaderDevice implements TransportListener {
    /**
     * Native handle passed as the first argument to every RfidUtils call in this class. It starts
     * at 0 and is overwritten only when pumpEvent or onProtocolEvent receives the handle event, so
     * calls made before that event pass 0. It is public and not synchronized, and events may set
     * it while other methods read it.
     */
    public int rfidHandle = 0;

    /**
     * Builds the static list of parameters this reader supports by walking every DeviceParameter
     * constant in declaration order and keeping only the listed ordinals. Most kept entries are
     * wrapped with no value. Ordinals 51–53 instead add named constants with preset defaults, so
     * the result order follows the DeviceParameter order. The constructor and
     * deviceSupportedParameterIds both rebuild the list from here, so a change to the case list
     * changes both.
     */
    public static DeviceParam[] deviceSupportedParameters() {
        List<DeviceParam> params = new ArrayList<DeviceParam>();
        for (DeviceParameter param : DeviceParameter.values()) {
            // Parameters are selected by their position in DeviceParameter
            switch (param.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 22:
                case 45:
                case 47:
                case 49:
                case 50:
                case 54:
                case 57:
                    params.add(new DeviceParam(param));
                    break;

                /* Added with their default values */
                case 51:
                    params.add(new DeviceParam(DeviceParameter.ambientTemperatureProtection, 80));
                    break;
                case 52:
                    params.add(new DeviceParam(DeviceParameter.paTemperatureProtection, 80));
                    break;
                case 53:
                    params.add(new DeviceParam(DeviceParameter.temperatureProtectionMode, TriggerMode.NonStop));
                    break;

                default:
                    /* Not supported */
                    break;
            }
        }

        // Copies the list into an array of the same length, keeping the order from the enum walk.
        DeviceParam[] supportedParams = new DeviceParam[params.size()];
        for (int i = 0; i < params.size(); i++) {
            supportedParams[i] = params.get(i);
        }
        return supportedParams;
    }

    /**
     * Projects deviceSupportedParameters onto their ids in the same order. For example, if the
     * first kept entry is ordinal 0, index 0 here holds that DeviceParameter.
     */
    public static DeviceParameter[] deviceSupportedParameterIds() {
        DeviceParam[] supportedParams = deviceSupportedParameters();
        DeviceParameter[] deviceParamIds = new DeviceParameter[supportedParams.length];
        for (int i = 0; i < deviceParamIds.length; i++) {
            deviceParamIds[i] = supportedParams[i].getId();
        }
        return deviceParamIds;
    }

    /**
     * Constructor
     *
     * @param device   A device instance [Device]
     * @param listener A callback listener [ReaderListener]
     */
    public RG768PDevice(Device device, ReaderListener listener) {
        tag = RG768PDevice.class.getSimpleName();
        this.listener = listener;
        this.protocol = new RfidScanner(device, this);
        this.keys = new KeyType[]{KeyType.UpperKey, KeyType.LowerKey};

        // supportedParameters
        this.supportedParameters = deviceSupportedParameters();
        // Repeats the id projection of deviceSupportedParameterIds over the instance copy, so
        // supportedParameters and supportedParameterIds stay index-aligned.
        this.supportedParameterIds = new DeviceParameter[supportedParameters.length];
        for (int i = 0; i < supportedParameters.length; i++) {
            this.supportedParameterIds[i] = this.supportedParameters[i].getId();
        }
    }

    @Override
    public void pumpEvent(ProtocolEvent event) {
        // Event id ordinal 32 carries the RFID handle
        if (event.getId().ordinal() == 32) {
            rfidHandle = (Integer) event.getData();
            Logger.d(tag, "EVENT. Pump RFID Handle (%d)", rfidHandle);
        } else {
            Logger.w(tag, "EVENT. Pump Event (%s)", event.getId());
        }
    }

    @Override
    public void initDevice() {

    }

    @Override
    public void onProtocolEvent(ProtocolEvent event) {
        Logger.d(tag, "EVENT. onEvent(%s)", event);
        EventType eventType = event.getId();
        // Events are dispatched by their position in EventType
        switch (eventType.ordinal()) {
            // These ordinals are forwarded unchanged to the listener, and they are skipped when no
            // listener is set.
            case 5:
            case 6:
            case 24:
            case 25:
            case 28:
            case 29:
                if (listener != null) {
                    listener.onEvent(eventType, event.getData());
                }
                break;

            // Key events unpack KeyInfo into key type and state. The third listener argument is
            // always null here.
            case 7:
                if (listener != null) {
                    KeyInfo keyInfo = (KeyInfo) event.getData();
                    listener.onKeyEvent(keyInfo.getKeyType(), keyInfo.getKeyState(), null);
                }
                break;

            // Notifications go to the inherited processNotification with the type and payload
            // taken from NotificationEventArgs.
            case 19:
                NotificationEventArgs notificationEventArgs = (NotificationEventArgs) event.getData();
                processNotification(notificationEventArgs.notificationType, notificationEventArgs.payload);
                break;

            // Reports the level to the listener, then also raises a LowBattery notification when
            // the level is 10 or less. For example, 10 produces a notification with payload "10",
            // while 11 produces none. Unlike the cases above, this path does not check listener
            // for null.
            case 2:
                int batteryLevel = (Integer) event.getData();
                listener.onBatteryState(batteryLevel, null);
                if (batteryLevel <= 10) {
                    processNotification(DeviceEvent.LowBattery, String.valueOf(batteryLevel));
                }
                break;

            // Temperature payloads are Doubles in degrees. getTemperature produces one of these
            // after dividing the module reading by 10.
            case 0:
                double temperatureValue = (Double) event.getData();
                listener.onTemperatureState(temperatureValue, null);
                break;

            case 4:
                processAction((ActionEventArgs) event.getData());
                break;

            // The version string is converted by ByteUtil.versionToInt and stored in the inherited
            // firmwareVersion field, replacing any earlier value.
            case 20:
                String typeVersion = (String) event.getData();
                firmwareVersion = ByteUtil.versionToInt(typeVersion);
                break;

            // Marks the transport as disconnected. This assumes getTransport() returns a
            // UartDevice, and any other transport type would throw ClassCastException.
            case 27:
                ((UartDevice) getTransport()).changeState(ConnectionState.Disconnected, null);
                break;

            // Same handle update as pumpEvent, but without the debug log.
            case 32:
                rfidHandle = (Integer) event.getData();
                break;

            default:
                Logger.w(tag, "EVENT. Skip Event (%s)", eventType);
                break;
        }
    }

    @Override
    @SneakyThrows
    public void factoryReset() {
        try {
            RfidUtils.rfidResetDevice(rfidHandle, RadioUtils.toFlagValue(2));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. factoryReset() - Failed to reset device [%s]", ex.getCode());
            throw ex;
        }

    }

    @Override
    public ReaderModel2 getDeviceType() {
        return ReaderModel2.RG768P;
    }

    @Override
    @SneakyThrows
    public double getTemperature() {
        try {
            double temp = RfidUtils.rfidReadPATemp(rfidHandle) / 10.0;
            protocol.triggerProtocolEvent(new ProtocolEvent(EventType.Temperature, temp));
            return temp;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getTemperature() - Failed to get temperature [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public void reboot() {
        try {
            RfidUtils.rfidResetDevice(rfidHandle, RadioUtils.toFlagValue(1));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. reboot() - Failed to reboot device [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    public void firmwareUpdate(String deviceName, byte[] firmware) throws ReaderException {
        checkNoFirmwareUpdate();
        new Thread(new ReaderTask(this, deviceName, firmware, 15)).start();
    }

    @Override
    @SneakyThrows
    public String getSerialNumber() throws ReaderException {
        try {
            return RfidUtils.rfidReadSerialNumber(rfidHandle);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getSerialNumber() - Failed to get serial number [%s]", ex.getCode());
            throw ex;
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
    @SneakyThrows
    public app.device.api.RegionCode getSkuType() {
        try {
            short skuId = RfidUtils.rfidReadSkuId(rfidHandle);
            int skuType = CodeTable.ordinal(RadioUtils.fromShortCode(skuId));
            if (skuType == 1) {
                return app.device.api.RegionCode.US;
            } else if (skuType == 2) {
                return app.device.api.RegionCode.EU;
            } else if (skuType == 4) {
                return app.device.api.RegionCode.JP;
            } else {
                Logger.w(tag, "WARN. getSkuType() - Unknown SKU ID [%d]", skuId);
                // getRegion already wraps its own RfidUtilsException into a ReaderException, so a
                // failure there is caught by this inner handler, logged and rethrown, not by the
                // outer catch.
                try {
                    RegionCode regionCode = getRegion();
                    // Regions are mapped by their position in RegionCode
                    switch (regionCode.ordinal()) {
                        case 1:
                            return app.device.api.RegionCode.EU;
                        case 3:
                        case 12:
                            return app.device.api.RegionCode.JP;
                        case 2:
                        case 4:
                        case 5:
                        case 9:
                        case 10:
                        case 11:
                            return app.device.api.RegionCode.US;
                        default:
                            // A region outside the listed positions yields app.device.api.RegionCode.Unknown instead
                            // of an error.
                            Logger.e(tag, "WARNING. getSkuType() - Unsupported Global Band Type: " + regionCode);
                            return app.device.api.RegionCode.Unknown;
                    }
                } catch (ReaderException e) {
                    Logger.e(tag, "ERROR. getSkuType() - Unable to determine region: " + e.toString());
                    throw e;
                }
            }
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getSkuType() - Failed to get SKU type [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public ReaderModel getRfidModuleModel() {
        // Converts the model name string read from the module with ReaderModel.valueOf. A library
        // failure is mapped and logged like the other readers.
        try {
            return ReaderModel.valueOf(RfidUtils.rfidReadModelName(rfidHandle));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getRfidModuleModel() - Failed to get RFID module model [%s]", ex.getCode());
            throw ex;
        }
    }

    /**
     * Reads the native region value and passes it through RadioUtils.fromRegionCode and toRegion.
     * getSkuType depends on this for its fallback, and errors are rethrown without logging.
     */
    public final RegionCode getRegion() throws ReaderException {
        try {
            return RadioUtils.toRegion(RadioUtils.fromRegionCode(RfidUtils.rfidGetRegion(rfidHandle)));
        } catch (RfidUtils.RfidUtilsException e) {
            throw new ReaderException(ResultMapper.valueOf(e));
        }
    }

    @Override
    @SneakyThrows
    public TagField[] getInventoryDataFormat() {
        try {
            RfidUtils.CUSTOM_INVDATA customInvData = new RfidUtils.CUSTOM_INVDATA();
            RfidUtils.rfidGetCustomInvData(rfidHandle, customInvData);
            if (customInvData.number != 0 && customInvData.pids != null) {
                TagField[] tagFields = new TagField[customInvData.number];
                for (int i = 0; i < customInvData.number; i++) {
                    tagFields[i] = TagField.fromValue(customInvData.pids[i]);
                }
                Logger.i(tag, "INFO. getInventoryDataFormat() - Retrieved %d inventory data formats", customInvData.number);
                return tagFields;
            }

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getInventoryDataFormat() - Failed to get inventory data format [%s]", ex.getCode());
            throw ex;
        }
        return new TagField[0];
    }

    @Override
    @SneakyThrows
    public void setInventoryDataFormat(TagField[] tagFields) {
        RfidUtils.CUSTOM_INVDATA customInvData = new RfidUtils.CUSTOM_INVDATA();
        if (tagFields == null || tagFields.length == 0) {
            customInvData.number = 0;
            customInvData.pids = new short[0];
        } else {
            customInvData.number = (short) tagFields.length;
            customInvData.pids = new short[customInvData.number];
        }
        try {
            for (int i = 0; i < customInvData.number; i++) {
                // Each TagField code is narrowed to short for the native struct.
                customInvData.pids[i] = (short) tagFields[i].getCode();
            }

            RfidUtils.rfidSetCustomInvData(rfidHandle, customInvData);
            Logger.i(tag, "INFO. setInventoryDataFormat() - Set %d inventory data formats", customInvData.number);
            return;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. setInventoryDataFormat() - Failed to set inventory data format [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    public String getEngineVersion() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public Date getSystemTime() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setSystemTime(Date date) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public CommunicationMode getConnectionMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setConnectionMode(CommunicationMode mode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void unpairBluetooth() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public String getBluetoothAddress() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public String getBluetoothName() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public ScanTriggerMode getDataCollectionMode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setDataCollectionMode(ScanTriggerMode mode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void retrieveBatchedData() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void stagingReset() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setAutoOffTime(int seconds) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public int getAutoOffTime() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public int[] getAutoOffTimeList() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    @SneakyThrows
    public void setTemperatureProtectionMode(TriggerMode trigger) {
        try {
            if (trigger == null) {
                throw new ReaderException(ErrorCode.InvalidParameter, "TemperatureProtectionMode cannot be null");
            }
            RfidUtils.rfidSetTempProtMode(rfidHandle, (short) trigger.getCode());
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. setTemperatureProtectionMode() - Failed to set temperature protection mode [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public TriggerMode getTemperatureProtectionMode() {
        try {
            // Maps the raw native mode back through TriggerMode.fromValue, so a code without a
            // matching constant depends on what fromValue does.
            return TriggerMode.fromValue(RfidUtils.rfidGetTempProtMode(rfidHandle));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getTemperatureProtectionMode() - Failed to get temperature protection mode [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public double getAmbientTemperature() {
        try {
            // The reading is in tenths of a degree, for example 312 becomes 31.2, and the division
            // by 10.0 keeps the fraction.
            return RfidUtils.rfidReadAmbientTemp(rfidHandle) / 10.0;

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getAmbientTemperature() - Failed to get ambient temperature [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public double getPaTemperature() {
        try {
            return RfidUtils.rfidReadPATemp(rfidHandle) / 10.0;

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getPaTemperature() - Failed to get PA temperature [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public int getPaTemperatureProtection() {
        // The module stores the limit in tenths. A value up to 850 is returned in whole degrees by
        // integer division, so 849 becomes 84. Anything above 850 is treated as out of range: the
        // method writes 85 back through setPaTemperatureProtection, which stores 850, and returns
        // 85. A read therefore has a write side effect.
        try {
            int temp = RfidUtils.rfidGetPATempProtection(rfidHandle);
            if (temp > 850) {
                Logger.d(tag, "DEBUG. getPaTemperatureProtection() - PA temperature protection is set to 85 degrees Celsius (default)");
                setPaTemperatureProtection(85);
                return 85;
            }
            return temp / 10;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getPaTemperatureProtection() - Failed to get PA temperature protection [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public void setPaTemperatureProtection(int temperature) {
        // Accepts 0–85 inclusive and stores tenths, so 60 is sent as 600. Larger inputs are
        // rejected before any device call, and this matches the 850 ceiling checked by the getter.
        if (temperature < 0 || temperature > 85) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
        }

        int degreeValue = temperature * 10;

        try {
            RfidUtils.rfidSetPATempProtection(rfidHandle, degreeValue);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. setPaTemperatureProtection() - Failed to set PA temperature protection [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public int getAmbientTemperatureProtection() {
        try {
            // Same tenths handling and self-repair as getPaTemperatureProtection, applied to the
            // ambient limit. Raw 855 is rewritten to 850 and read as 85, while raw 800 returns 80.
            int temp = RfidUtils.rfidGetAmbientTempProtection(rfidHandle);
            if (temp > 850) {
                Logger.d(tag, "DEBUG. getAmbientTemperatureProtection() - Ambient temperature protection is set to 85 degrees Celsius (default)");
                setAmbientTemperatureProtection(85);
                return 85;
            }
            return temp / 10;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. getAmbientTemperatureProtection() - Failed to get ambient temperature protection [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public void setAmbientTemperatureProtection(int temperature) {
        // Same 0–85 check and tenths conversion as the PA setter, so 85 is written as 850.
        if (temperature < 0 || temperature > 85) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
        }

        int degreeValue = temperature * 10;

        try {
            RfidUtils.rfidSetAmbientTempProtection(rfidHandle, degreeValue);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. setAmbientTemperatureProtection() - Failed to set ambient temperature protection [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    @SneakyThrows
    public void setEventNotification(EventNotification eventNotification) {
        try {
            RfidUtils.rfidEventNotify(rfidHandle, (short) eventNotification.getId().getCode(),
                    eventNotification.isEnable() ? (short) 1 : (short) 0);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, ex, "ERROR. setEventNotification() - Failed to set event notification [%s]", ex.getCode());
            throw ex;
        }
    }

    @Override
    public BatteryStatus getBatteryStatus() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public BatteryStatusExtended getBatteryStatusExtended(BatteryExtendedField[] fields) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public int getModuleInfo(DeviceType deviceType) throws ReaderException {
        switch (deviceType) {
            case RFID_UHF:
                return ReaderModel.UTE7180.getCode();

            case Scanner:
                return getEngineModel().getCode();

            default:
                throw new ReaderException(ErrorCode.NotSupported, "The type is not supported: " + deviceType);
        }
    }

    @Override
    public void setFindReplace(FindReplacePair keySet) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public FindReplacePair getFindReplace() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setSettingByLabel(boolean enable) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public boolean getSettingByLabel() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setDataTerminator(Terminator terminator) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public Terminator getDataTerminator() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setControlCharacterFilter(TransmitMode transmitMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public TransmitMode getControlCharacterFilter() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public BarcodeField[] getScannerDataFormat() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setScannerDataFormat(BarcodeField[] barcodeFields) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setHidInterCharacterDelay(DelayTime delay) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public DelayTime getHidInterCharacterDelay() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public LevelSetting getBeeper() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setBeeper(LevelSetting level) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public boolean getLedControl() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setLedControl(boolean enabled) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public WorkMode getKeyFunction(KeyType key) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setKeyFunction(TriggerKeyStatus keyToggle) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    @SneakyThrows
    public ScannerIndicator getScannerIndicator() {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setScannerIndicator(ScannerIndicator scannerIndicator) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setDeviceIndicator(DeviceIndicator deviceIndicator) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public ScannerModel getEngineModel() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void startDecode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void stopDecode() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public AddOnMode getGs1Ai() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setGs1Ai(AddOnMode addOnMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public String getRfidModuleFirmware() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public app.device.api.RegionCode getRfidModuleSkuType() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public KeyboardCountry getHidKeyboardLanguage() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setHidKeyboardLanguage(KeyboardCountry keyboardCountry) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public CaseMode getHidKeyboardCase() throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }

    @Override
    public void setHidKeyboardCase(CaseMode caseMode) throws ReaderException {
        throw new ReaderException(ErrorCode.NotSupported);
    }
}
