/*
 * Drives the RP300 reader through two channels: some operations call RfidUtils native functions
 * keyed by the handle field, and others send ServiceId frames over the RfidScanner protocol built
 * in the constructor. Frame getters share one pattern: ApiUtils.request sends the frame, the
 * response bytes are reparsed as a Frame, the payload length is checked, and the leading bytes
 * become an enum, number or string. Frame setters encode their arguments as payload bytes and send
 * them with ApiUtils.execute. The handle is 0 until an RFIDHandle event reaches pumpEvent or
 * onProtocolEvent, so the RfidUtils calls depend on that event arriving first. initDevice probes
 * for a barcode engine, records the result in engineAvailable and enables device notifications,
 * and onProtocolEvent turns incoming protocol events into listener callbacks.
 */
package app.device.rp300;

import app.device.DeviceType;
import app.device.api.BarcodeField;
import app.device.api.BatteryExtendedField;
import app.device.api.CommunicationMode;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.RegionCode;
import app.device.api.ScanTriggerMode;
import app.device.api.ScannerModel;
import app.device.api.TagField;
import app.device.api.Terminator;
import app.device.types.DeviceEvent;
import app.device.types.KeyType;
import app.device.types.LevelSetting;
import app.device.types.WorkMode;
import app.engine.BatteryStatus;
import app.engine.BatteryStatusExtended;
import app.engine.DeviceIndicator;
import app.engine.DeviceParam;
import app.engine.EventNotification;
import app.engine.FindReplacePair;
import app.engine.TriggerKeyStatus;
import app.reader.AbstractReaderDevice;
import app.reader.error.ReaderException;
import app.scanner.config.ReaderListener;
import app.tasks.ReaderTask;
import app.util.RadioUtils;
import app.reader.service.ByteUtil;
import barcode.AddOnMode;
import barcode.CaseMode;
import barcode.ConfigFeedback;
import barcode.DelayTime;
import barcode.ErrorFeedback;
import barcode.GoodReadFeedback;
import barcode.KeyboardCountry;
import barcode.NoReadFeedback;
import barcode.ReadFeedback;
import barcode.ScanFeedback;
import barcode.TransmitMode;
import codes.CodeTable;
import types.ConnectionState;
import device.Device;
import device.UartDevice;
import event.ProtocolEvent;
import frame.Frame;
import event.EventType;
import reader.settings.TriggerMode;
import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.KeyInfo;
import rfid.reader.protocol.NotificationEventArgs;
import rfid.reader.protocol2.Response;
import rfid.reader.protocol2.RfidScanner;
import rfid.reader.protocol2.TransportListener;
import scanner.command.ServiceId;
import scanner.ScannerIndicator;

import com.drametix.rfidsdk.RfidUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * RP300 reader device.
 */
public class Rp300Device extends AbstractReaderDevice implements TransportListener {

    /**
     * Native RFID handle passed to every RfidUtils call in this class. It starts at 0 and is
     * replaced only by the RFIDHandle cases in pumpEvent and onProtocolEvent, so any
     * RfidUtils-based method called before that event passes 0.
     */
    public int handle = 0;


    /**
     * Enables or disables an event notification in the RFID module.
     *
     * @param notification the event to enable or disable
     * @throws ReaderException if the underlying SDK call fails
     */
    @Override
    public void setEventNotification(EventNotification notification) throws ReaderException {
        // Sends the notification's id code, narrowed to short, together with 1 for enable or 0 for
        // disable. An SDK failure is mapped through ResultMapper into a ReaderException, logged
        // with its code, and rethrown, so callers see only ReaderException.
        try {
            RfidUtils.rfidEventNotify(handle, (short) notification.getId().getCode(), (short) (notification.isEnable() ? 1 : 0));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. setEventNotification() - Failed to set event notification [%s]", error.getCode());
            throw error;
        }
    }

    /**
     * Enables or disables a specific event notification in the RFID module.
     *
     * @param eventCode the event code to enable or disable
     * @param enable    {@code true} to enable the event; {@code false} to disable it
     * @throws ReaderException if the underlying SDK call fails
     */
    public void setEventNotification(short eventCode, boolean enable) throws ReaderException {
        // Raw-code variant used by initDevice and setEngineReadyEvent with fixed event codes. The
        // codes go to the SDK unchanged and are not checked here, and failures are mapped, logged
        // and rethrown the same way as in the EventNotification overload.
        try {
            RfidUtils.rfidEventNotify(handle, eventCode, (short) (enable ? 1 : 0));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. setEventNotification() - Failed to set event notification [%s]", error.getCode());
            throw error;
        }
    }


    /**
     * Constructor
     *
     * @param device communication device object
     * @param listener callback listener
     */
    public Rp300Device(Device device, ReaderListener listener) {
        // The tag is set first because every log call in this class uses it. The RfidScanner
        // receives this object as its TransportListener, which is how protocol events are
        // delivered back to onProtocolEvent and pumpEvent.
        this.tag = Rp300Device.class.getSimpleName();
        this.listener = listener;
        protocol = new RfidScanner(device, this);

        // Only the upper and lower trigger keys are listed; getKeyFunction and setKeyFunction map
        // them to the wire indexes 0 and 1 and reject any other key type.
        keys = new KeyType[] { KeyType.UpperKey, KeyType.LowerKey };
        // Builds a fresh parameter list for this instance through the same static method that
        // deviceSupportedParameterIds uses, so both views agree.
        supportedParameters = deviceSupportedParameters();

        // The id array runs parallel to supportedParameters: entry i holds the id of parameter i,
        // in the same order.
        supportedParameterIds = new DeviceParameter[supportedParameters.length];
        for (int i=0; i<supportedParameters.length; i++) {
            supportedParameterIds[i] = supportedParameters[i].getId();
        }
    }

    /**
     * Static counterpart of the id loop in the constructor, so callers can list the supported ids
     * without building a device. Each call rebuilds the parameter list, and the order matches
     * deviceSupportedParameters.
     */
    public static DeviceParameter[] deviceSupportedParameterIds() {
        DeviceParam[] supportedParams = deviceSupportedParameters();

        DeviceParameter[] supportedParamIds = new DeviceParameter[supportedParams.length];
        for (int i=0; i<supportedParams.length; i++) {
            supportedParamIds[i] = supportedParams[i].getId();
        }

        return supportedParamIds;
    }

    public static DeviceParam[] deviceSupportedParameters()
    {
        // The result follows the declaration order of DeviceParameter.values(), not the order of
        // the case labels below. Each supported constant adds exactly one DeviceParam, so the
        // result has no duplicates, and constants that fall to the default branch are left out.
        List<DeviceParam> supportedDeviceParams = new ArrayList<>();

        for (DeviceParameter parameter : DeviceParameter.values()) {
            switch (parameter) {
                /* Supported without default value */
                case firmwareVersion:
                case deviceType:
                case serialNumber:
                case bluetoothAddress:
                case bluetoothName:
                case batteryStatus:
                case temperature:
                case systemTime:
                case factoryReset:
                case autoOffTimeList:
                case rfidModuleFirmware:
                case rfidModuleModel:
                case rfidModuleSkuType:
                case engineModel:
                case engineVersion:
                case triggerKeyStatus:
                case unpairBluetooth:
                case deviceIndicator:
                case startDecode:
                case stopDecode:
                case reboot:
                case stagingReset:
                case skuType:
                case ambientTemperature:
                case paTemperature:
                case eventNotification:
                case retrieveBatchedData:
                case batteryStatusExtended:
                case inventoryDataWithCustomizedFormat:
                case scannerDataWithCustomizedFormat:
                    supportedDeviceParams.add(new DeviceParam(parameter));
                    break;

                /* Default value */
                case autoOffTime:
                    // Default of 1 lies inside the 0–480 range that setAutoOffTime accepts and
                    // getAutoOffTimeList returns.
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.autoOffTime, 1));
                    break;
                case beeperVolume:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.beeperVolume, LevelSetting.Low));
                    break;
                case findReplace:
                    // Default find/replace pair with both bytes set to 0xFF, in the same two-byte
                    // find-then-replace form that setFindReplace sends.
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.findReplace, new FindReplacePair((byte)0xFF, (byte)0xFF)));
                    break;
                case dataTerminator:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.dataTerminator, Terminator.None));
                    break;
                case settingByLabel:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.settingByLabel, true));
                    break;
                case dataCollectionMode:
                    // Collection defaults are enum constants of the same types that the matching
                    // getters decode and the setters encode.
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.dataCollectionMode, ScanTriggerMode.auto));
                    break;
                case gs1AI:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.gs1AI, AddOnMode.noApply));
                    break;
                case hidInterCharacterDelay:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.hidInterCharacterDelay, DelayTime.delay5ms));
                    break;
                case hidKeyboardLanguage:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.hidKeyboardLanguage, KeyboardCountry.us));
                    break;
                case hidKeyboardCase:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.hidKeyboardCase, CaseMode.auto));
                    break;
                case controlCharacterFilter:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.controlCharacterFilter, TransmitMode.send));
                    break;
                case ledControl:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.ledControl, true));
                    break;
                case scannerIndicator:
                    // The default indicator uses only beeper and none values, so it would pass the
                    // vibrator check in setScannerIndicator.
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.scannerIndicator,
                            new ScannerIndicator(
                                    ScanFeedback.beeper,
                                    GoodReadFeedback.beeper,
                                    ReadFeedback.beeper,
                                    ErrorFeedback.beeper,
                                    NoReadFeedback.none,
                                    ConfigFeedback.none
                            )
                    ));
                    break;

                case connectionMode:
                    // Default connection mode is btSPP, one of the three modes that
                    // setConnectionMode accepts.
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.connectionMode, CommunicationMode.btSPP));
                    break;

                case ambientTemperatureProtection:
                    // Protection defaults of 80 degrees lie inside the 0–85 range that both
                    // protection setters enforce.
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.ambientTemperatureProtection, 80));
                    break;
                case paTemperatureProtection:
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.paTemperatureProtection, 80));
                    break;
                case temperatureProtectionMode:
                    // Default temperature protection mode; the device value is read and written
                    // through rfidGetTempProtMode and rfidSetTempProtMode.
                    supportedDeviceParams.add(new DeviceParam(DeviceParameter.temperatureProtectionMode, TriggerMode.NonStop));
                    break;

                /* Not supported */
                default:
                    // Any DeviceParameter not named above is treated as unsupported on this device
                    // and is skipped.
                    break;
            }
        }

        // Copies the list into an array of exactly the collected size, keeping the enum
        // declaration order.
        DeviceParam[] deviceParameters = new DeviceParam[supportedDeviceParams.size()];
        for (int i=0; i<supportedDeviceParams.size(); i++) {
            deviceParameters[i] = supportedDeviceParams.get(i);
        }

        return deviceParameters;
    }

    @Override
    public void factoryReset() throws ReaderException {
        try {
            // Factory reset and reboot both go through rfidResetDevice and differ only in the flag
            // passed to RadioUtils.toFlagValue: 2 here and 1 in reboot.
            RfidUtils.rfidResetDevice(handle, RadioUtils.toFlagValue(2));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. factoryReset() - Failed to reset device [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public void firmwareUpdate(String filename, byte[] data) throws ReaderException {
        // Refuses to start when checkNoFirmwareUpdate throws. Otherwise the update runs on a new
        // thread, and this method returns as soon as the thread starts, without waiting for the
        // transfer or reporting its outcome.
        checkNoFirmwareUpdate();
        new Thread(new ReaderTask(this, filename, data, 16)).start();
    }

    public final reader.settings.RegionCode getRegion() throws ReaderException {
        try {
            // Converts the SDK region code through RadioUtils into a reader.settings.RegionCode.
            // Unlike most SDK wrappers here, a failure is wrapped without being logged, and
            // getSkuType relies on that exception to end its fallback.
            return RadioUtils.toRegion(RadioUtils.fromRegionCode(RfidUtils.rfidGetRegion(handle)));
        } catch (RfidUtils.RfidUtilsException e) {
            throw new ReaderException(ResultMapper.valueOf(e));
        }
    }

    @Override
    public double getAmbientTemperature() throws ReaderException {
        try {
            // The SDK reports tenths of a degree, so dividing by 10.0 keeps one decimal; for
            // example, a raw 253 becomes 25.3.
            int rawValue = RfidUtils.rfidReadAmbientTemp(handle);
            return rawValue / 10.0;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error,"ERROR. getAmbientTemperature() - Failed to get ambient temperature [%s]", error.getCode());
            throw error;
        }
    }


    @Override
    public void setAmbientTemperatureProtection(int value) throws ReaderException {
        try {
            // Range check on whole degrees. This ReaderException is not an RfidUtilsException, so
            // it passes through the catch below without being logged.
            if (value < 0 || value > 85) {
                throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
            }
            // Stored in tenths of a degree to match the scale of the getter; for example, 80
            // becomes 800.
            int actualValue = value * 10;
            RfidUtils.rfidSetAmbientTempProtection(handle, actualValue);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. setAmbientTemperatureProtection() - Failed to set ambient temperature protection [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public int getAmbientTemperatureProtection() throws ReaderException {
        try {
            // The stored value is in tenths of a degree, so 850 is the encoded form of the
            // 85-degree upper limit.
            int rawTemp = RfidUtils.rfidGetAmbientTempProtection(handle);
            // A stored value above the range is overwritten on the device with 85 degrees and then
            // reported as 85. The write can itself throw ReaderException out of this getter.
            if(rawTemp > 850){
                // Handle the case where the temperature is out of the 0-85 degrees Celsius range
                Logger.d(tag, "DEBUG. getAmbientTemperatureProtection() - Ambient temperature protection is set to 85 degrees Celsius (default)");
                setAmbientTemperatureProtection(85);
                return 85;
            }
            // Scale the temperature by 10 to get the actual value in degrees Celsius
            double actualTemp = rawTemp / 10;
            return (int) actualTemp;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. getAmbientTemperatureProtection() - Failed to get ambient temperature protection [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public int getAutoOffTime() throws ReaderException {
        // Reads the auto power-off setting as a frame request. The payload must hold at least two
        // bytes, and any extra bytes are ignored.
        Frame request = new Frame(ServiceId.getAutoPowerOffSetting);
        Response response = ApiUtils.request(request, protocol, 3000, "getAutoOffTime");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 2) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid auto off time data received");
        }

        // Convert the byte data to an integer
        return ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
    }

    @Override
    public int[] getAutoOffTimeList() {
        // Lists every whole value from 0 to 480 inclusive, so the array holds 481 entries; the
        // bounds match the range check in setAutoOffTime.
        int[] items = new int[481];
        for(int i = 0; i <=480; i++) {
            items[i] = i;
        }
        return items;
    }

    @Override
    public BatteryStatus getBatteryStatus() throws ReaderException {
        // Asks the device for its battery state over the frame protocol; fewer than two payload
        // bytes is reported as InvalidResponse.
        Frame request = new Frame(ServiceId.batteryStatus);
        Response response = ApiUtils.request(request, protocol, 3000, "getBatteryStatus");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 2) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid battery status data received");
        }

        // Byte 1 is passed as the first constructor argument, and the second argument is true only
        // when byte 0 equals exactly 1.
        BatteryStatus battery = new BatteryStatus(data[1], data[0] == 1);

        // Besides returning the status, raises a BatteryInfo protocol event with the same object;
        // when that event reaches onProtocolEvent, the listener hears about it and a low-battery
        // notification fires at 10 or below.
        protocol.triggerProtocolEvent(new ProtocolEvent(EventType.BatteryInfo, battery));

        return battery;
    }

    @Override
    public BatteryStatusExtended getBatteryStatusExtended(BatteryExtendedField[] fields) throws ReaderException {
        Frame request = new Frame(ServiceId.batteryStatusExtended);

        // Build bitmask to select fields to request
        int bitmask = 0;

        // Each requested field contributes its code bit by OR, so a repeated field has no further
        // effect and an empty array sends a mask of 0; a null array fails with a
        // NullPointerException at the loop.
        for (BatteryExtendedField field : fields) {
            bitmask |= field.getCode();
        }

        // The mask is sent as four big-endian bytes; for example, codes 0x01 and 0x04 give mask
        // 0x05 and the bytes 00 00 00 05.
        request.setData(new byte[]{(byte) (bitmask >> 24), (byte) (bitmask >> 16), (byte) (bitmask >> 8), (byte) bitmask});

        Response response = ApiUtils.request(request, protocol, 3000, "getBatteryStatusExtended");
        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;

        if (data.length < 4) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid battery status extended data received");
        }

        // The reply starts with a four-byte big-endian mask of the fields actually returned, which
        // may differ from the mask requested.
        int types = (((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) |
                ((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
        // All bytes after the mask are handed to BatteryStatusExtended together with the mask;
        // with exactly four payload bytes this is an empty array.
        byte[] bData = Arrays.copyOfRange(data, 4, data.length);

        var model = new BatteryStatusExtended(types, bData);

        Logger.i(tag, "INFO. getBatteryStatusExtended() - Types: %d, Data: %s", types, model.toString());

        return model;
    }

    /**
     * Get beeper level
     *
     * @return beeper level setting
     */
    @Override
    public LevelSetting getBeeper() throws ReaderException {
        // Reads the beeper volume; the first payload byte is decoded by LevelSetting.valueOf and
        // any extra bytes are ignored.
        Frame request = new Frame(ServiceId.getBeeperVolume);
        Response response = ApiUtils.request(request, protocol, 3000, "getBeeper");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid beeper data received");
        }

        return LevelSetting.valueOf(data[0]);
    }

    @Override
    public String getBluetoothAddress() throws ReaderException {
        Frame request = new Frame(ServiceId.btAddress);
        Response response = ApiUtils.request(request, protocol, 3000, "getBluetoothAddress");
        Frame responseFrame = new Frame(response.getData(), true);

        byte[] data = responseFrame.payload;
        // At least six payload bytes are required before the address is converted to text; longer
        // payloads are passed whole to the converter.
        if (data.length < 6) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid Bluetooth address data received");
        }

        // Uses the fully qualified rfid.reader.log.ApiUtils for the byte-to-text conversion, which
        // is a different class from the ApiUtils used here to send requests.
        String address = rfid.reader.log.ApiUtils.toString(data);
        Logger.i(tag, "INFO. getBluetoothAddress() - [%s]", address);

        return address;
    }

    @Override
    public String getBluetoothName() throws ReaderException {
        Frame request = new Frame(ServiceId.btName);
        Response response = ApiUtils.request(request, protocol, 3000, "getBluetoothName");
        Frame responseFrame = new Frame(response.getData(), true);

        byte[] data = responseFrame.payload;
        // The name check accepts any non-empty payload, and the whole payload is converted to the
        // returned name.
        if (data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid Bluetooth name data received");
        }

        String name = rfid.reader.log.ApiUtils.toString(data);
        Logger.i(tag, "INFO. getBluetoothName() - [%s]", name);

        return name;
    }

    @Override
    public CommunicationMode getConnectionMode() throws ReaderException {
        Frame request = new Frame(ServiceId.getConnectionMode);
        Response response = ApiUtils.request(request, protocol, 3000, "getConnectionMode");

        // Decodes the first payload byte with CommunicationMode.fromValue, the same byte that
        // setConnectionMode writes from getCode.
        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid connection mode data received");
        }

        CommunicationMode result = CommunicationMode.fromValue(data[0]);
        Logger.i(tag, "INFO. getConnectionMode() - [%s]", result);

        return result;
    }

    @Override
    public TransmitMode getControlCharacterFilter() throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        Frame request = new Frame(ServiceId.getControlCharacterFilter);
        Response response = ApiUtils.request(request, protocol, 3000, "getControlCharacterFilter");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid control character filter data received");
        }

        TransmitMode result = TransmitMode.fromValue(data[0]);
        Logger.i(tag, "INFO. getControlCharacterFilter() - [%s]", result);

        return result;
    }

    @Override
    public ScanTriggerMode getDataCollectionMode() throws ReaderException {
        // Not gated on hasEngine, unlike several other scanner settings; the first payload byte is
        // decoded with ScanTriggerMode.fromValue.
        Frame request = new Frame(ServiceId.getDataCollectionMode);
        Response response = ApiUtils.request(request, protocol, 3000, "getDataCollectionMode");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid data collection mode data received");
        }

        ScanTriggerMode result = ScanTriggerMode.fromValue(data[0]);
        Logger.i(tag, "INFO. getDataCollectionMode() - [%s]", result);

        return result;
    }

    @Override
    public Terminator getDataTerminator() throws ReaderException {
        // Reads the terminator setting; the first payload byte is decoded by Terminator.valueOf,
        // the inverse of the code byte setDataTerminator sends.
        Frame request = new Frame(ServiceId.getDataTerminatorSetting);
        Response response = ApiUtils.request(request, protocol, 3000, "getDataTerminator");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid data terminator data received");
        }

        return Terminator.valueOf(data[0]);
    }

    @Override
    public ReaderModel2 getDeviceType() throws ReaderException {
        try {
            // Model name comes from the SDK rather than a frame; a null or empty name raises
            // InvalidResponse before any lookup.
            String type = RfidUtils.rfidReadModelName(handle);

            if (type == null || type.isEmpty()) {
                throw new ReaderException(ErrorCode.InvalidResponse, "Model name is empty or null");
            }

            // Upper-casing before valueOfName makes the lookup independent of the case the device
            // reports.
            return ReaderModel2.valueOfName(type.toUpperCase());

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. getDeviceType() - Failed to get device type [%s]", error.getCode());
            throw error;
        }

    }

    @Override
    public ScannerModel getEngineModel() throws ReaderException {
        // Fails with NotSupported when there is no engine; getModuleInfo relies on this method for
        // the Scanner type, so it fails the same way.
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        Frame request = new Frame(ServiceId.engineModel);
        Response response = ApiUtils.request(request, protocol, 3000, "getEngineModel");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid engine model data received");
        }

        String model = rfid.reader.log.ApiUtils.toString(data);
        Logger.i(tag, "INFO. getEngineModel() - [%s]", model);

        // The payload is read as text and matched by name, so the result depends on
        // ScannerModel.fromName recognising the reported string.
        return ScannerModel.fromName(model);
    }

    @Override
    public String getEngineVersion() throws ReaderException {
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        // Engine firmware version as text. This request is separate from the EngineVersion
        // protocol event, which updates firmwareVersion in onProtocolEvent.
        Frame request = new Frame(ServiceId.engineVersion);
        Response response = ApiUtils.request(request, protocol, 3000, "getEngineVersion");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid engine version data received");
        }

        String version = rfid.reader.log.ApiUtils.toString(data);
        Logger.i(tag, "INFO. getEngineVersion() - [%s]", version);

        return version;
    }

    @Override
    public FindReplacePair getFindReplace() throws ReaderException {
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        Frame request = new Frame(ServiceId.getFindReplace);
        Response response = ApiUtils.request(request, protocol, 3000, "getFindReplace");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        // Byte 0 is the find character and byte 1 the replacement, the same order setFindReplace
        // writes.
        if ( data.length < 2) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid find/replace data received");
        }

        // Parse the data to get the find and replace bytes
        byte find = data[0];
        byte replace = data[1];

        Logger.i(tag, "INFO. getFindReplace() - Find: %02X, Replace: %02X", find, replace);

        return new FindReplacePair(find, replace);
    }

    @Override
    public String getFirmwareVersion() throws ReaderException {
        try {
            // Device firmware version comes straight from the SDK. On failure the mapped
            // ReaderException is rethrown without logging.
            String version = RfidUtils.rfidReadFirmwareVersion(handle);

            return version;

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            throw error;
        }
    }



    @Override
    public AddOnMode getGs1Ai() throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        // Engine-gated like the other scanner options; the first payload byte is decoded with
        // AddOnMode.fromValue.
        Frame request = new Frame(ServiceId.getGs1AiSetting);
        Response response = ApiUtils.request(request, protocol, 3000, "");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid GS1 AI data received");
        }

        AddOnMode result = AddOnMode.fromValue(data[0]);
        Logger.i(tag, "", result);

        return result;
    }

    @Override
    public DelayTime getHidInterCharacterDelay() throws ReaderException {
        // These three HID getters are not engine-gated; each decodes the first payload byte with
        // the matching enum's fromValue.
        Frame request = new Frame(ServiceId.getHidInterCharacterDelay);
        Response response = ApiUtils.request(request, protocol, 3000, "getHidInterCharacterDelay");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid HID inter-character delay data received");
        }

        DelayTime result = DelayTime.fromValue(data[0]);
        Logger.i(tag, "INFO. getHidInterCharacterDelay() - [%s]", result);

        return result;
    }

    @Override
    public CaseMode getHidKeyboardCase() throws ReaderException {
        Frame request = new Frame(ServiceId.getHidKeyboardCase);
        Response response = ApiUtils.request(request, protocol, 3000, "getHidKeyboardCase");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid HID keyboard case data received");
        }

        CaseMode result = CaseMode.fromValue(data[0]);
        Logger.i(tag, "INFO. getHidKeyboardCase() - [%s]", result);

        return result;
    }

    @Override
    public KeyboardCountry getHidKeyboardLanguage() throws ReaderException {
        Frame request = new Frame(ServiceId.getHidKeyboardLanguage);
        Response response = ApiUtils.request(request, protocol, 3000, "getHidKeyboardLanguage");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid HID keyboard language data received");
        }

        KeyboardCountry result = KeyboardCountry.fromValue(data[0]);
        Logger.i(tag, "INFO. getHidKeyboardLanguage() - [%s]", result);

        return result;
    }

    @Override
    public TagField[] getInventoryDataFormat() throws ReaderException {
        try {
            // The SDK fills the supplied structure in place: number is the count of entries and
            // pids holds their codes.
            RfidUtils.CUSTOM_INVDATA data = new RfidUtils.CUSTOM_INVDATA();
            RfidUtils.rfidGetCustomInvData(handle, data);

            // Check if no data is returned or `data.pids` is empty
            if (data.number == 0 || data.pids == null) {
                return new TagField[0]; // Return empty array if no data is available
            }

            // The result length follows number, so pids must hold at least that many entries for
            // the loop to finish.
            TagField[] dataFormats = new TagField[data.number];
            for (int i = 0; i < data.number; ++i) {
                dataFormats[i] = TagField.fromValue(data.pids[i]);
            }

            Logger.i(tag, "INFO. getInventoryDataFormat() - Retrieved %d inventory data formats", data.number);

            return dataFormats;

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. getInventoryDataFormat() - Failed to get inventory data format [%s]", error.getCode());
            throw error;
        }
    }


    /**
     * Get the function of either the upper or lower trigger key.
     *
     * @param key The trigger key to query.
     * @return The configured WorkMode for the specified trigger key.
     * @throws ReaderException If the key type is unsupported or response is invalid.
     */
    @Override
    public WorkMode getKeyFunction(KeyType key) throws ReaderException {
        // Null and unknown key types are rejected before any frame is built, so only the two keys
        // listed in the constructor reach the device.
        if (key == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "KeyType cannot be null");
        }

        byte index;
        if (key == KeyType.UpperKey) {
            index = 0;
        } else if (key == KeyType.LowerKey) {
            index = 1;
        } else {
            throw new ReaderException(ErrorCode.InvalidParameter, "Unsupported key type: " + key);
        }


        // The one-byte payload selects the key: 0 for the upper key, 1 for the lower key.
        Frame request = new Frame(ServiceId.getTriggerButtonStatus, new byte[]{index}, false);
        Response response = ApiUtils.request(request, protocol, 3000, "getKeyFunction");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 2) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid key function data received");
        }

        // The reply carries two bytes and only byte 1 is decoded as the function; byte 0 is
        // ignored here.
        WorkMode result = WorkMode.fromValue(data[1]);
        Logger.i(tag, "INFO. getKeyFunction() - Key: %s, Function: %s", key, result);

        return result;
    }

    @Override
    public boolean getLedControl() throws ReaderException {
        Frame request = new Frame(ServiceId.getLedSetting);
        Response response = ApiUtils.request(request, protocol, 3000, "getLedControl");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid LED control data received");
        }

        // Only a first byte of exactly 1 means enabled; every other value reads as false, matching
        // the 1 or 0 that setLedControl writes.
        return data[0] == 1;
    }

    @Override
    public int getModuleInfo(DeviceType type) throws ReaderException {
        // Scanner asks the device for the engine model code, which throws NotSupported without an
        // engine. RFID_UHF returns the code of a fixed ReaderModel constant without contacting the
        // device. Any other type is rejected.
        switch (type) {
            case Scanner:
                return getEngineModel().getCode();
            case RFID_UHF:
                return ReaderModel.UTE7180.getCode();
            default:
                throw new ReaderException(ErrorCode.NotSupported, "The type is not supported: " + type);
        }
    }

    @Override
    public double getPaTemperature() throws ReaderException {
        try {
            // Same tenths-of-a-degree scale as the ambient reading; for example, a raw 412 becomes
            // 41.2.
            int rawValue = RfidUtils.rfidReadPATemp(handle);
            return rawValue / 10.0;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error,"ERROR. getPaTemperature() - Failed to get PA temperature [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public int getPaTemperatureProtection() throws ReaderException {
        try {
            int rawTemp = RfidUtils.rfidGetPATempProtection(handle);
            // Same handling as the ambient protection getter: a value above 850 tenths is
            // rewritten to 85 degrees on the device and then reported as 85.
            if(rawTemp > 850){
                // Handle the case where the temperature is out of the 0-85 degrees Celsius range
                Logger.d(tag, "DEBUG. getPaTemperatureProtection() - PA temperature protection is set to 85 degrees Celsius (default)");
                setPaTemperatureProtection(85);
                return 85;
            }
            // Scale the temperature by 10 to get the actual value in degrees Celsius
            double actualTemp = rawTemp / 10;
            return (int) actualTemp;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error,"ERROR. getPaTemperatureProtection() - Failed to get PA temperature protection [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public String getRfidModuleFirmware() throws ReaderException {
        try {
            // RFID module firmware string from the SDK; failures are logged and rethrown as
            // ReaderException.
            return RfidUtils.rfidReadModuleFirmwareVersion(handle);

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error,"ERROR. getRfidModuleFirmware() - Failed to get RFID module firmware [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public ReaderModel getRfidModuleModel() throws ReaderException {
        try {
            // The SDK module name is looked up by exact name through ReaderModel.valueOf, without
            // the upper-casing that getDeviceType applies.
            return ReaderModel.valueOf(RfidUtils.rfidReadModuleModelName(handle));

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error,"ERROR. getRfidModuleModel() - Failed to get RFID module model [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public RegionCode getRfidModuleSkuType() throws ReaderException {
        try {
            // The module SKU id is converted through RadioUtils and CodeTable into a code; only 1,
            // 2 and 4 map to a region.
            short skuId = RfidUtils.rfidReadModuleSkuId(handle);
            int skuCode = CodeTable.ordinal(RadioUtils.fromShortCode(skuId));
            switch (skuCode) {
                case 1:
                    return RegionCode.US;
                case 2:
                    return RegionCode.EU;
                case 4:
                    return RegionCode.JP;
                default:
                    // Any other code is logged with the raw SKU id and reported as Unknown without
                    // a fallback, unlike getSkuType.
                    Logger.w(tag, "WARN. getRfidModuleSkuType() - Unknown SKU ID [%d]", skuId);
                    return RegionCode.Unknown;
            }

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error,"ERROR. getRfidModuleSkuType() - Failed to get RFID module SKU type [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public BarcodeField[] getScannerDataFormat() throws ReaderException {
        // Reads the field list for scanner output, one byte per field.
        Frame request = new Frame(ServiceId.getScannerDataWithCustomizedFormat);
        Response response = ApiUtils.request(request, protocol, 3000, "getScannerDataFormat");
        Frame responseFrame = new Frame(response.getData(), true);

        byte[] data = responseFrame.payload;
        // An empty payload means no custom format and returns an empty array rather than failing,
        // unlike most getters here.
        if (data.length < 1) {
            return new BarcodeField[0];
        }

        // Each payload byte is decoded on its own, so the result has one field per byte in the
        // order the device sent them.
        BarcodeField[] result = new BarcodeField[data.length];
        for (int i=0; i<data.length; i++) {
            result[i] = BarcodeField.fromValue(data[i]);
        }

        Logger.i(tag, "INFO. getScannerDataFormat() - Retrieved %d scanner data formats", result.length);
        return result;
    }

    @Override
    public ScannerIndicator getScannerIndicator() throws ReaderException {
        Frame request = new Frame(ServiceId.getScannerIndicator);
        Response response = ApiUtils.request(request, protocol, 3000, "getScannerIndicator");
        Frame responseFrame = new Frame(response.getData(), true);

        byte[] data = responseFrame.payload;
        if (data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid scanner indicator data received");
        }

        // The full payload is handed to ScannerIndicator.decode, the counterpart of the encode
        // call in setScannerIndicator.
        return ScannerIndicator.decode(data);
    }

    @Override
    public String getSerialNumber() throws ReaderException {
        try {
            // Serial number read from the SDK; failures are logged with the mapped code and
            // rethrown.
            return RfidUtils.rfidReadSerialNumber(handle);

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error,"ERROR. getSerialNumber() - Failed to get serial number [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public boolean getSettingByLabel() throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        Frame request = new Frame(ServiceId.getSettingByLabel);
        Response response = ApiUtils.request(request, protocol, 3000, "getSettingByLabel");

        Frame responseFrame = new Frame(response.getData(), true);
        byte[] data = responseFrame.payload;
        if ( data.length < 1) {
            throw new ReaderException(ErrorCode.InvalidResponse, "Invalid setting by label data received");
        }

        // As with the LED setting, only a first byte equal to 1 counts as enabled.
        Logger.i(tag, "INFO. getSettingByLabel() - [%b]", data[0] == 1);

        return data[0] == 1;
    }

    @Override
    public RegionCode getSkuType() throws ReaderException {
        try {
            // The device SKU is tried first; codes 1, 2 and 4 return immediately, and any other
            // code falls through to the region fallback below.
            short skuId = RfidUtils.rfidReadSkuId(handle);
            int skuCode = CodeTable.ordinal(RadioUtils.fromShortCode(skuId));
            switch (skuCode) {
                case 1:
                    return RegionCode.US;
                case 2:
                    return RegionCode.EU;
                case 4:
                    return RegionCode.JP;
                default:
                    Logger.w(tag, "WARN. getSkuType() - Unknown SKU ID [%d]", skuId);
                    break;
            }

            // Unknown SKU: fall back to the configured region
            try {
                reader.settings.RegionCode region = this.getRegion();
                // Maps the configured radio region to a SKU region: Europe to EU, both Japan
                // variants to JP, and the listed other regions to US. Any region not listed is
                // logged and reported as Unknown.
                switch (region) {
                    case Europe:
                        return RegionCode.EU;
                    case Japan:
                    case Japan6Channels:
                        return RegionCode.JP;
                    case USA:
                    case China:
                    case Taiwan:
                    case Brazil:
                    case HongKong:
                    case Israel:
                        return RegionCode.US;
                    default:
                        Logger.e(tag, "WARNING. getSkuType() - Unsupported Global Band Type: " + region);
                        return RegionCode.Unknown;
                }
            } catch (ReaderException e) {
                Logger.e(tag, "ERROR. getSkuType() - Unable to determine region: " + e.toString());
                throw e;
            }

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. getSkuType() - Failed to get SKU type [%s]", error.getCode());
            throw error;
        }
    }


    /**
     * Get system time
     */
    @Override
    public Date getSystemTime() throws ReaderException {
        // The structure is filled in place by the SDK, and the conversion below runs only if that
        // call succeeded.
        RfidUtils.SYSTEM_TIME systemTime = new RfidUtils.SYSTEM_TIME();
        try {
            RfidUtils.rfidGetSystemTime(handle, systemTime);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. getSystemTime() - Failed to get system time [%s]", error);
            throw error;
        }

        // The device stores a two-digit year offset from 2000 and a month numbered from 1, while
        // Calendar expects a full year and a month numbered from 0; setSystemTime applies the
        // reverse conversion.
        int year = systemTime.year + 2000;
        int month = systemTime.month - 1; // Month is 0-based in Calendar
        int day = systemTime.day;
        int hour = systemTime.hour;
        int minute = systemTime.min;
        int second = systemTime.sec;

        // Create a Calendar instance and set the date fields
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);

        Date systemTimeDate = calendar.getTime();
        Logger.i(tag, "INFO. getSystemTime() - [%s]", systemTimeDate.toString());

        return systemTimeDate;
    }

    @Override
    public double getTemperature() throws ReaderException {
        try {
            // Reads the same PA sensor as getPaTemperature, scaled by 10.0, but also raises a
            // Temperature protocol event that onProtocolEvent forwards to the listener.
            int rawValue = RfidUtils.rfidReadPATemp(handle);
            double temperature = rawValue / 10.0;

            protocol.triggerProtocolEvent(new ProtocolEvent(EventType.Temperature, temperature));

            return temperature;
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. getTemperature() - Failed to get temperature [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public TriggerMode getTemperatureProtectionMode() throws ReaderException {
        try {
            // The SDK returns a short that TriggerMode.fromValue decodes, the inverse of the
            // getCode value setTemperatureProtectionMode writes.
            short value = RfidUtils.rfidGetTempProtMode(handle);
            return TriggerMode.fromValue(value);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error,"ERROR. getTemperatureProtectionMode() - Failed to get temperature protection mode [%s]", error.getCode());
            throw error;
        }
    }

    /**
     * Initialize the device with default settings
     *
     * @throws ReaderException
     */
    @Override
    public void initDevice() throws ReaderException {
        // check Engine Available module
        Frame request = new Frame(ServiceId.engineModel);
        Response response = ApiUtils.request(request, protocol, 3000, "getEngineModel");
        Frame responseFrame = new Frame(response.getData(), true);
        int status = responseFrame.status;
        Logger.d(tag, "Get Engine Model Status: " + status);
        // engineAvailable is cleared only when the status equals the tested code; every other
        // status leaves the engine marked as present.
        engineAvailable = !(status == (byte) 0xe1);

        // If engine is not available, skip
        if (engineAvailable) {
            Logger.d(tag, "initDevice() - Setup scanner data send mode");

            // Only with an engine present is the scanner data send mode set, using a one-byte
            // payload of 0x01.
            Frame dataSendModeRequest = new Frame(ServiceId.setScannerDataSendMode,
                    new byte[] { 0x01 },
                    false
            );
            ApiUtils.execute(dataSendModeRequest, protocol, 3000, "initDevice");
        }

        // enable batched data event
        Logger.d(tag, "initDevice() - Batch Data Event");
        // Notifications are enabled after the engine probe. If either setEventNotification call
        // throws, initDevice stops there and the steps already done stay applied on the device.
        setEventNotification((short) 229, true);

        // enable key event
        Logger.d(tag, "initDevice() - Key Event");
        setEventNotification((short) 228, true);
    }

    /**
     * Handle protocol event
     *
     * @param event protocol event
     */
    @Override
    public void onProtocolEvent(ProtocolEvent event) {
        // Dispatches on the event id. Several branches cast getData to a fixed type, so each event
        // id must carry the payload type its branch expects.
        EventType id = event.getId();
        Logger.d(tag, "EVENT. onEvent(%s)", event);

        switch (id) {
            case BatteryInfo:
                BatteryStatus data = (BatteryStatus) event.getData();
                if (listener != null) {
                    listener.onBatteryState(data.getPercentage(), data.isCharging());
                }
                // The low-battery notification does not depend on a listener being set; a
                // percentage of 10 triggers it, while 11 does not.
                if(data.getPercentage() <= 10) {
                    processNotification(DeviceEvent.LowBattery, String.valueOf(data));
                }
                break;

            case Temperature:
                double temperature = (Double)event.getData();
                if (listener != null) {
                    // The second callback argument is always null for this event, as it is for the
                    // engine-ready and key callbacks below.
                    listener.onTemperatureState(temperature, null);
                }
                break;

            // Same handle assignment as pumpEvent, so the handle is updated whichever path
            // delivers the event.
            case RFIDHandle:
                handle = (int)event.getData();
                break;

            case BarcodeReadEnd:
            case BarcodeReadCancel:
                if (listener != null) {
                    listener.onEvent(id, event.getData());
                }
                break;

            case ActionChanged:
                processAction((ActionEventArgs) event.getData());
                break;

            // Reports the disconnect by moving the transport to Disconnected. The cast assumes the
            // transport is a UartDevice, and any other transport type would throw
            // ClassCastException here.
            case DeviceDisconnected:
                // notify disconnected
                ((UartDevice)getTransport()).changeState(ConnectionState.Disconnected, null);
                break;

            // onProtocolEvent cannot throw ReaderException, so a failure to enable the engine
            // ready notification is only logged and the event is dropped.
            case SetEngineReadyEvent:
                try {
                    this.setEngineReadyEvent();
                } catch (ReaderException e) {
                    Logger.e(tag, e, "ERROR. onProtocolEvent() - Failed to set engine ready event");
                }
                break;

            case EngineReady:
                if (listener != null) {
                    listener.onEngineReadyEvent((Boolean) event.getData(), null);
                }
                break;

            case KeyEvent:
                if (listener != null) {
                    KeyInfo args = (KeyInfo) event.getData();
                    listener.onKeyEvent(args.getKeyType(), args.getKeyState(), null);
                }
                break;

            case Notification:
                NotificationEventArgs notification = (NotificationEventArgs) event.getData();
                processNotification(notification.notificationType, notification.payload);
                break;

            case EngineVersion:
                // The version string is converted by ByteUtil.versionToInt and stored in
                // firmwareVersion; no listener is notified.
                firmwareVersion = ByteUtil.versionToInt((String) event.getData());
                break;

            // These event types pass straight through to the listener with their data unchanged,
            // and are dropped when no listener is set.
            case TagInfo:
            case AccessResult:
            case BarcodeData:
            case LBTStatus:
            case AntennaBeginEnd:
            case BatchDataStatus:
            case SystemError:
                if (listener != null) {
                    listener.onEvent(id, event.getData());
                }
                break;

            default:
                // Any event type not handled above is logged as skipped and has no other effect.
                Logger.w(tag, "EVENT. Skip Event (%s)", id);
                break;
        }
    }

    /**
     * Pump event from receiver
     *
     * @param event protocol event to process immediately in receiver thread
     */
    @Override
    public void pumpEvent(ProtocolEvent event) {
        // Runs on the receiver thread, so it handles only the RFID handle; every other event type
        // is logged and otherwise ignored.
        EventType id = event.getId();
        switch (id) {
            case RFIDHandle:
                handle = (int)event.getData();
                Logger.d(tag, "EVENT. Pump RFID Handle (%d)", handle);
                break;

            default:
                Logger.w(tag, "EVENT. Pump Event (%s)", id);
                break;
        }

    }

    @Override
    public void reboot() throws ReaderException {
        try {
            // Same SDK reset call as factoryReset, with flag 1 in place of 2.
            RfidUtils.rfidResetDevice(handle, RadioUtils.toFlagValue(1));
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. reboot() - Failed to reboot device [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public void retrieveBatchedData() throws ReaderException {
        // Only sends the request and does not read a reply; the data itself is delivered through
        // the BatchDataStatus protocol event.
        Frame request = new Frame(ServiceId.retrieveBatchedData);
        ApiUtils.execute(request, protocol, 3000, "retrieveBatchedData");
    }

    @Override
    public void setBeeper(LevelSetting beeper) throws ReaderException {
        // Null is rejected before encoding; the level's code is narrowed to one payload byte.
        if (beeper == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Beeper state cannot be null");
        }

        Frame request = new Frame(ServiceId.setBeeperVolume,
                new byte[] { (byte) beeper.getCode() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setBeeper");
    }

    @Override
    public void setAutoOffTime(int autoOffTime) throws ReaderException {
        // The bounds match getAutoOffTimeList; for example, 481 or -1 is rejected before any frame
        // is built.
        if (autoOffTime < 0 || autoOffTime > 480) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Auto off time must be between 0 and 480");
        }

        // Convert autoOffTime to two bytes
        byte[] data = new byte[2];
        // Written big-endian; for example, 300 becomes 0x01 then 0x2C, the same layout
        // getAutoOffTime decodes.
        data[0] = (byte) ((autoOffTime >> 8) & 0xFF); // MSB
        data[1] = (byte) (autoOffTime & 0xFF);        // LSB

        Frame request = new Frame(ServiceId.setAutoPowerOffSetting, data, false);
        ApiUtils.execute(request, protocol, 3000, "setAutoOffTime");
    }

    @Override
    public void setConnectionMode(CommunicationMode mode) throws ReaderException {
        if (mode == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "ConnectionMode cannot be null");
        }

        // Only btHID, btSPP and bleSPP are sent to the device; buffer, ePaper and any other mode
        // are rejected as InvalidParameter.
        switch (mode) {
            case btHID:
            case btSPP:
            case bleSPP:
                break;

            case buffer:
            case ePaper:
            default:
                throw new ReaderException(ErrorCode.InvalidParameter, "Unsupported connection mode: " + mode);
        }

        // The mode's code is narrowed to a single payload byte.
        Frame request = new Frame(ServiceId.setConnectionMode, new byte[]{(byte) mode.getCode()}, false);
        ApiUtils.execute(request, protocol, 3000, "setConnectionMode");
    }

    @Override
    public void setControlCharacterFilter(TransmitMode mode) throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        if (mode == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "ControlCharacterFilter cannot be null");
        }

        Frame request = new Frame(ServiceId.setControlCharacterFilter, new byte[] {mode.getCode() }, false);
        ApiUtils.execute(request, protocol, 3000, "setControlCharacterFilter");
    }

    @Override
    public void setDataCollectionMode(ScanTriggerMode mode) throws ReaderException {
        // Unlike control-character filtering, data collection mode is not engine-gated; only the
        // null check runs before sending.
        if (mode == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "DataCollectionMode cannot be null");
        }

        Frame request = new Frame(ServiceId.setDataCollectionMode, new byte[] { mode.getCode() }, false);
        ApiUtils.execute(request, protocol, 3000, "setDataCollectionMode");
    }

    @Override
    public void setDataTerminator(Terminator terminatorData) throws ReaderException {
        // The terminator's code is narrowed to one byte and sent; getDataTerminator reads the same
        // byte back.
        Frame request = new Frame(ServiceId.setDataTerminatorSetting,
                new byte[] { (byte) terminatorData.getCode() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setDataTerminator");
    }

    @Override
    public void setDeviceIndicator(DeviceIndicator indicator) throws ReaderException {
        if (indicator == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "DeviceIndicator cannot be null");
        }

        // check vibrator for RP300
        if (indicator.isVibrator()) {
            throw new ReaderException(ErrorCode.InvalidParameter, "RP300 does not support vibrator");
        }

        Frame request = new Frame(ServiceId.indicator,
                new byte[] { indicator.encode() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setDeviceIndicator");
    }

    /**
     * Called from onProtocolEvent on a SetEngineReadyEvent; the resulting engine ready events are
     * forwarded to the listener as onEngineReadyEvent.
     */
    @Override
    public void setEngineReadyEvent() throws ReaderException {
        // enable engine ready event
        setEventNotification((short) 227, true);
    }

    @Override
    public void setFindReplace(FindReplacePair findReplace) throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        // Null is checked only after the engine gate; the pair is sent as two bytes, find first,
        // then replace.
        if (findReplace == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "FindReplace cannot be null");
        }

        Frame request = new Frame(ServiceId.setFindReplace,
                new byte[] { findReplace.getFind(), findReplace.getReplace() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setFindReplace");
    }

    @Override
    public void setGs1Ai(AddOnMode gs1Ai) throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        if (gs1Ai == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "GS1AI cannot be null");
        }

        // The add-on mode's code is sent as one byte, matching the byte getGs1Ai decodes with
        // AddOnMode.fromValue.
        Frame request = new Frame(ServiceId.setGs1AiSetting,
                new byte[] { gs1Ai.getCode() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "");
    }

    @Override
    public void setHidInterCharacterDelay(DelayTime delay) throws ReaderException {
        if (delay == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "HIDInterCharacterDelay cannot be null");
        }

        // Null is rejected first; the delay's code is sent as a single payload byte.
        Frame request = new Frame(ServiceId.setHidInterCharacterDelay,
                new byte[] { delay.getCode() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setHidInterCharacterDelay");
    }

    @Override
    public void setHidKeyboardCase(CaseMode hidKeyboardCase) throws ReaderException {
        // The case mode's code is sent as a single byte, the value getHidKeyboardCase decodes with
        // CaseMode.fromValue.
        Frame request = new Frame(ServiceId.setHidKeyboardCase,
                new byte[] { hidKeyboardCase.getCode() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setHidKeyboardCase");
    }

    @Override
    public void setHidKeyboardLanguage(KeyboardCountry hidKeyboardLanguage) throws ReaderException {
        if (hidKeyboardLanguage == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "HIDKeyboardLanguage cannot be null");
        }

        // Filter Unsupported data for RP300
        switch (hidKeyboardLanguage) {
        // These six languages are rejected on this device. The switch has no default branch, so
        // every other language falls through and is sent.
        case swiss:
        case swedish:
        case norwegian:
        case altMode:
        case partialALT:
        case belgium:
            throw new ReaderException(ErrorCode.InvalidParameter, "Unsupported HID keyboard language: " + hidKeyboardLanguage);
        }

        Frame request = new Frame(ServiceId.setHidKeyboardLanguage,
                new byte[] { hidKeyboardLanguage.getCode() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setHidKeyboardLanguage");
    }

    @Override
    public void setInventoryDataFormat(TagField[] formats) throws ReaderException {
        try {
            RfidUtils.CUSTOM_INVDATA data = new RfidUtils.CUSTOM_INVDATA();

            // Initialize `pids` array based on the input `formats` length
            if (formats == null || formats.length == 0) {
                data.number = 0;
                data.pids = new short[0]; // Empty array for no formats
            } else {
                // The count is stored as a short and the loop below runs up to it, copying each
                // field's code into pids in input order.
                data.number = (short) formats.length;
                data.pids = new short[formats.length];
            }

            // Populate `pids` array with format codes
            for (int i = 0; i < data.number; ++i) {
                data.pids[i] = (short) formats[i].getCode();
            }

            // Call the native method to set custom inventory data
            RfidUtils.rfidSetCustomInvData(handle, data);

            Logger.i(tag, "INFO. setInventoryDataFormat() - Set %d inventory data formats", data.number);

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. setInventoryDataFormat() - Failed to set inventory data format [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public void setKeyFunction(TriggerKeyStatus status) throws ReaderException {
        if (status == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "TriggerKeyStatus cannot be null");
        }

        // Uses the same 0/1 key index as getKeyFunction. Null and unknown key types are rejected
        // before anything is sent.
        byte id;
        if (status.getKeyType() == KeyType.UpperKey) {
            id = 0;
        } else if (status.getKeyType() == KeyType.LowerKey) {
            id = 1;
        } else {
            throw new ReaderException(ErrorCode.InvalidParameter, "Unsupported key type: " + status.getKeyType());
        }


        // Two-byte payload: the key index, then the function code narrowed to a byte.
        Frame request = new Frame(ServiceId.setTriggerButtonStatus,
                new byte[] { id, (byte) status.getKeyFunction().getCode() },
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setKeyFunction");
    }

    @Override
    public void setLedControl(boolean enable) throws ReaderException {
        // Encoded as 1 for on and 0 for off, the values getLedControl compares against.
        Frame request = new Frame(ServiceId.setLedSetting, new byte[] { (byte) (enable ? 1 : 0) }, false);
        ApiUtils.execute(request, protocol, 3000, "setLedControl");
    }

    @Override
    public void setPaTemperatureProtection(int value) throws ReaderException {
        try {
            // Same 0–85 check and scaling by 10 as the ambient setter; for example, 80 is stored
            // as 800, and an out-of-range value throws without logging.
            if (value < 0 || value > 85) {
                throw new ReaderException(ErrorCode.InvalidParameter, "Temperature must be between 0 and 85 degrees Celsius");
            }
            int actualValue = value * 10;
            RfidUtils.rfidSetPATempProtection(handle, actualValue);
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. setPaTemperatureProtection() - Failed to set PA temperature protection [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public void setScannerDataFormat(BarcodeField[] formats) throws ReaderException {
        // A null or empty array yields an empty payload and the loop does not run, which sends an
        // empty field list. Otherwise each field's code becomes one byte, in input order.
        byte[] data = (formats == null || formats.length == 0) ? new byte[0] : new byte[formats.length];
        for (int i=0; i<data.length; i++) {
            data[i] = (byte) formats[i].getCode();
        }

        Frame request = new Frame(ServiceId.setScannerDataWithCustomizedFormat, data, false);
        ApiUtils.execute(request, protocol, 3000, "setScannerDataFormat");
    }

    @Override
    public void setScannerIndicator(ScannerIndicator indicator) throws ReaderException {
        if (indicator == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "ScannerIndicator cannot be null");
        }

        // check vibrator for RP300
        if (indicator.getConnection() == GoodReadFeedback.vibrator ||
                indicator.getConnection() == GoodReadFeedback.beeperVibrator ||
                indicator.getGoodRead() == ScanFeedback.vibrator ||
                indicator.getGoodRead() == ScanFeedback.beeperVibrator ||
                indicator.getSetting() == ReadFeedback.vibrator ||
                indicator.getSetting() == ReadFeedback.beeperVibrator ||
                        indicator.getError() == ErrorFeedback.vibrator ||
                        indicator.getError() == ErrorFeedback.beeperVibrator ||
                            indicator.getPowerOn() == NoReadFeedback.vibrator ||
                            indicator.getPowerOn() == NoReadFeedback.beeperVibrator ||
                                indicator.getPowerOff() == ConfigFeedback.vibrator ||
                                indicator.getPowerOff() == ConfigFeedback.beeperVibrator) {
            // Reached when any of the six indicator fields holds a vibrator or beeperVibrator
            // value; only an indicator without them is encoded and sent.
            throw new ReaderException(ErrorCode.InvalidParameter, "RP300 does not support vibrator.");
        }

        // The payload is the full byte array from encode, which getScannerIndicator reads back
        // through decode.
        Frame request = new Frame(ServiceId.setScannerIndicator,
                indicator.encode(),
                false
        );
        ApiUtils.execute(request, protocol, 3000, "setScannerIndicator");
    }

    @Override
    public void setSettingByLabel(boolean enable) throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        // Engine-gated; encoded as 1 or 0, the same values getSettingByLabel compares against.
        Frame request = new Frame(ServiceId.setSettingByLabel, new byte[] { (byte) (enable ? 1 : 0) }, false);
        ApiUtils.execute(request, protocol, 3000, "setSettingByLabel");
    }

    /**
     * Set system time
     */
    @Override
    public void setSystemTime(Date date) throws ReaderException {
        if (date == null) {
            throw new ReaderException(ErrorCode.InvalidParameter, "Date cannot be null");
        }

        // The date is split into fields in the default time zone, matching how getSystemTime
        // rebuilds it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        RfidUtils.SYSTEM_TIME sysTime = new RfidUtils.SYSTEM_TIME();
        // Year is stored as an offset from 2000 and the month shifted from 0-based to 1-based, the
        // reverse of getSystemTime; milliseconds are not sent.
        sysTime.year = (short) (calendar.get(Calendar.YEAR) - 2000);
        sysTime.month = (short) (calendar.get(Calendar.MONTH) + 1); // Calendar.MONTH is 0-based
        sysTime.day = (short) calendar.get(Calendar.DAY_OF_MONTH);
        sysTime.hour = (short) calendar.get(Calendar.HOUR_OF_DAY);
        sysTime.min = (short) calendar.get(Calendar.MINUTE);
        sysTime.sec = (short) calendar.get(Calendar.SECOND);

        try {
            RfidUtils.rfidSetSystemTime(handle, sysTime);

        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. setSystemTime() - Failed to set system time [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public void setTemperatureProtectionMode(TriggerMode mode) throws ReaderException {
        try {
            // The null check throws a ReaderException that passes the RfidUtilsException catch
            // without being logged.
            if (mode == null) {
                throw new ReaderException(ErrorCode.InvalidParameter, "TemperatureProtectionMode cannot be null");
            }
            // The mode's code is narrowed to short for the SDK, the type
            // getTemperatureProtectionMode reads back.
            RfidUtils.rfidSetTempProtMode(handle, (short)mode.getCode());
        } catch (RfidUtils.RfidUtilsException e) {
            ReaderException error = new ReaderException(ResultMapper.valueOf(e));
            Logger.e(tag, error, "ERROR. setTemperatureProtectionMode() - Failed to set temperature protection mode [%s]", error.getCode());
            throw error;
        }
    }

    @Override
    public void stagingReset() throws ReaderException {
        // Unlike factoryReset and reboot, the staging reset is a frame command with the one-byte
        // payload 0x02, not an SDK reset call.
        Frame request = new Frame(ServiceId.executeResetDevice, new byte[] { (byte) 0x02 }, false);
        ApiUtils.execute(request, protocol, 3000, "stagingReset");
    }

    @Override
    public void startDecode() throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            // Start and stop decode are both engine-gated and send a frame with no payload.
            throw new ReaderException(ErrorCode.NotSupported);
        }

        Frame request = new Frame(ServiceId.startDecode);
        ApiUtils.execute(request, protocol, 3000, "startDecode");
    }

    @Override
    public void stopDecode() throws ReaderException {
        // API is available if engine is present
        if (!hasEngine()) {
            throw new ReaderException(ErrorCode.NotSupported);
        }

        Frame request = new Frame(ServiceId.stopDecode);
        ApiUtils.execute(request, protocol, 3000, "stopDecode");
    }

    @Override
    public void unpairBluetooth() throws ReaderException {
        // Sends the unpair command with no payload and does not inspect a reply.
        Frame request = new Frame(ServiceId.btUnpair);
        ApiUtils.execute(request, protocol, 3000, "unpairBluetooth");
    }
}
