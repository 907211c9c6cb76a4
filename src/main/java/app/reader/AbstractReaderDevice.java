package app.reader;

import app.device.api.AccessMode;
import app.device.api.BarcodeField;
import app.device.api.BatteryExtendedField;
import app.device.api.CommunicationMode;
import app.device.api.DataEncoding;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.MemoryBank;
import app.device.api.ReadMode;
import app.device.api.ReaderCommand;
import app.device.api.ReaderModel2;
import app.device.api.ReaderModel;
import app.device.api.RegionCode;
import app.device.api.ScanTriggerMode;
import app.device.api.ScannerModel;
import app.device.api.TagField;
import app.device.api.Terminator;
import app.device.api.UpdateStatus;

import app.engine.BatteryStatus;
import app.engine.BatteryStatusExtended;
import app.engine.DeviceIndicator;
import app.engine.DeviceParam;
import app.engine.EventNotification;
import app.engine.FindReplacePair;
import app.engine.TriggerKeyStatus;

import app.reader.error.ReaderException;
import app.reader.service.AppInfo;

import app.scanner.config.ReaderListener;

import barcode.AddOnMode;
import barcode.CaseMode;
import barcode.DelayTime;
import barcode.KeyboardCountry;
import barcode.TransmitMode;

import app.device.types.CondenseMode;
import app.device.types.DeviceEvent;
import app.device.types.KeyType;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import app.device.types.ReadType;
import app.device.types.WorkMode;

import device.Device;

import event.ProtocolEvent;

import reader.settings.TriggerMode;

import rfid.reader.log.Logger;

import rfid.reader.protocol.ActionEventArgs;

import scanner.ScannerIndicator;

import transport.BaseTransport;

import app.device.DeviceType;

import android.os.Bundle;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.lib.reader.params.DisplayOutput;
import com.drametix.lib.reader.params.FindDevice;
import com.drametix.lib.reader.params.ScreenOffTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class AbstractReaderDevice {
    public String tag = AbstractReaderDevice.class.getSimpleName();
    public BaseTransport protocol = null;
    public ReaderListener listener = null;

    /**
     * Compared against each parameter's version range; while it remains 0, only parameters whose
     * minimum version is 0 or below are supported.
     */
    public int firmwareVersion = 0;
    public boolean firmwareUpdateAborted = false;
    public boolean firmwareUpdating = false;
    public boolean engineAvailable = false;
    /**
     * Separate from supportedParameters; nothing in this class keeps the two arrays consistent.
     */
    public DeviceParameter[] supportedParameterIds = new DeviceParameter[]{};
    /**
     * Drives every support check. Each entry's min and max version are compared against
     * firmwareVersion, and an empty array makes every parameter unsupported.
     */
    public DeviceParam[] supportedParameters = new DeviceParam[]{};
    /**
     * Keys enumerated when reading triggerKeyStatus through getParameters.
     */
    public KeyType[] keys = new KeyType[]{};

    //region Helper methods

    /**
     * Throws when a firmware update is already in progress.
     */
    public final void checkNoFirmwareUpdate() throws ReaderException {
        // Only reads the flag; it does not set firmwareUpdating, so two callers can both pass
        // before either starts an update.
        if (firmwareUpdating) {
            Logger.e(tag, "ERROR. Firmware update is already in progress.");
            throw new ReaderException(ErrorCode.BusyDevice);
        }
    }

    /**
     * Throws when the parameter is not supported by the current firmware.
     */
    public final void checkSupported(DeviceParameter parameterId) throws ReaderException {
        if (!isParameterSupported(parameterId)) {
            Logger.e(tag, String.format("ERROR. The parameter [%s] is not supported.", parameterId));
            throw new ReaderException(ErrorCode.NotSupported);
        }
    }

    /**
     * Checks whether the parameter is listed as supported and the firmware version is within its range.
     */
    public final boolean isParameterSupported(DeviceParameter parameterId) {
        // The first entry with a matching id decides the result; a later duplicate entry for the
        // same id is never consulted.
        for (DeviceParam param : supportedParameters) {
            if (param.getId() == parameterId) {
                // The version range is inclusive at both ends. For example, min 100 and max 200
                // accept firmware 100 and 200 and reject 99 and 201. With firmwareVersion still 0,
                // any entry whose minimum is above 0 is rejected.
                if (param.getMinVersion() <= firmwareVersion && param.getMaxVersion() >= firmwareVersion) {
                    return true;
                }
                Logger.e(tag, "ERROR. The parameter [" + parameterId + "] is not supported in current firmware version: " + firmwareVersion
                        + ". Min: " + param.getMinVersion() + ", Max: " + param.getMaxVersion());
                return false;
            }
        }
        // An id missing from supportedParameters, or an empty array, reports unsupported without
        // logging.
        return false;
    }

    /**
     * Forwards an action response to the listener.
     */
    public final void processAction(ActionEventArgs e) {
        try {
            ReaderCommand cmd = e.key;
            Object data = e.tag;
            ErrorCode error = e.handle;
            String desc = "";

            // An Integer payload replaces the error code carried in e.handle; a Bundle payload
            // replaces it with "errorCode" and also supplies "errorMsg" as the description. Any
            // other payload keeps e.handle and an empty description.
            if (data instanceof Integer) {
                error = ErrorCode.valueOf((Integer) data);
            } else if (data instanceof Bundle) {
                Bundle bundle = (Bundle) data;
                // Bundle.getInt returns 0 when "errorCode" is absent, so ErrorCode.valueOf
                // receives 0 in that case.
                error = ErrorCode.valueOf(bundle.getInt("errorCode"));
                desc = bundle.getString("errorMsg");
            }
            if (listener != null)
                listener.onActionChanged(error, cmd, desc);
        } catch (Exception ex) {
            Logger.e(tag, ex, "ERROR. procAction - Failed to process action response - %s", new Object[]{e.toString()});
            return;
        }
        Logger.i(tag, "INFO. procAction([%s])", new Object[]{e.toString()});
    }

    /**
     * Forwards a notification to the listener.
     */
    public final void processNotification(DeviceEvent e, Object data) {
        // Without a listener the notification is dropped and nothing is logged.
        if (listener != null) {
            listener.onNotificationState(e, data);
            Logger.i(tag, "INFO. procNotification([%s], [%s])", new Object[]{e.toString(), data});
        }
    }

    /**
     * Forwards a firmware update progress to the listener.
     */
    public final void processFirmwareUpdate(UpdateStatus e, int p) {
        if (listener != null) {
            // The third argument is always null from this path.
            listener.onFirmwareUpdate(e, p, null);
        }
    }
    //endregion

    /**
     * Class constructor.
     */
    public AbstractReaderDevice() {
    }


    /**
     * Stops the firmware update process.
     * @param value True to abort the update; false to proceed with the update.
     */
    public void abortFirmwareUpdate(boolean value) {
        // Only records the request. The running update must poll firmwareUpdateAborted for it to
        // take effect, and passing false clears an earlier abort.
        firmwareUpdateAborted = value;
    }

    /**
     * Initialize the device.
     */
    public abstract void initDevice() throws ReaderException;

    /**
     * Applies factory default settings to the device.
     */
    public void factoryReset() throws ReaderException {
        // Reports NotSupported for an unsupported parameter before reaching the unimplemented
        // body, so callers see the ReaderException first.
        if (!isParameterSupported(DeviceParameter.factoryReset)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement factoryReset() method.");
    }

    /**
     * Updates the device firmware. Not supported by default.
     */
    public void firmwareUpdate(String filename, byte[] offsets) throws ReaderException {
        // Always reports NotSupported whatever the arguments, regardless of the supported
        // parameter list.
        throw new ReaderException(ErrorCode.NotSupported);
    }

    /**
     * Get the ambient temperature.
     * @return The ambient temperature.
     */
    public double getAmbientTemperature() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.ambientTemperature)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getAmbientTemperature() method.");
    }

    /**
     * Get the ambient temperature protection offset.
     * @return The ambient temperature protection offset.
     */
    public int getAmbientTemperatureProtection() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.ambientTemperatureProtection)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getAmbientTemperatureProtection() method.");
    }

    /**
     * Get the auto off time.
     * @return The auto off time.
     */
    public int getAutoOffTime() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.autoOffTime)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getAutoOffTime() method.");
    }

    /**
     * Get the supported auto off time settings.
     * @return An array of supported values.
     */
    public int[] getAutoOffTimeList() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.autoOffTimeList)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getAutoOffTimeList() method.");
    }

    /**
     * Get the battery status.
     * @return The battery status.
     */
    public BatteryStatus getBatteryStatus() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.batteryStatus)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getBatteryStatus() method.");
    }

    /**
     * Gets extended battery status information.
     * @param fields The set of fields to retrieve.
     * @return The extended battery status.
     */
    public BatteryStatusExtended getBatteryStatusExtended(BatteryExtendedField[] fields) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.batteryStatusExtended)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getBatteryStatusExtended() method.");
    }

    /**
     * Gets the beeper settings.
     * @return The beeper level.
     */
    public LevelSetting getBeeper() throws ReaderException {
        // Guarded by the beeperVolume id, which the getParameter and setParameter switches both
        // route here.
        if (!isParameterSupported(DeviceParameter.beeperVolume)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getBeeperVolume() method.");
    }

    /**
     * Get the Bluetooth address.
     * @return The Bluetooth address.
     */
    public String getBluetoothAddress() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.bluetoothAddress)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getBluetoothAddress() method.");
    }

    /**
     * Get the Bluetooth name.
     * @return The Bluetooth name.
     */
    public String getBluetoothName() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.bluetoothName)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getBluetoothName() method.");
    }

    /**
     * Gets the Bluetooth simple pairing setting.
     * @return True if simple pairing is enabled; otherwise false.
     */
    public boolean getBluetoothSecuritySimplePairing() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.bluetoothSecuritySimplePairing)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getBluetoothSecuritySimplePairing() method.");
    }

    /**
     * Gets the current communication mode.
     * @return The current communication mode.
     */
    public CommunicationMode getConnectionMode() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.connectionMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getConnectionMode() method.");
    }

    /**
     * Gets the current control character filter mode.
     * @return The current control character filter mode.
     */
    public TransmitMode getControlCharacterFilter() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.controlCharacterFilter)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getControlCharacterFilter() method.");
    }

    /**
     * Gets the data collection mode.
     * @return The data collection mode.
     */
    public ScanTriggerMode getDataCollectionMode() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataCollectionMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getDataCollectionMode() method.");
    }

    /**
     * Gets the data display mode.
     * @return The data display mode.
     * @throws ReaderException Exception with ErrorCode.NotSupported if the parameter is not supported.
     */
    public CondenseMode getDataDisplayMode() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataDisplayMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getDataDisplayMode() method.");
    }

    /**
     * Gets the data display time.
     * @return The data display time.
     */
    public int getDataDisplayTime() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataDisplayTime)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getDataDisplayTime() method.");
    }

    /**
     * Gets the data format.
     * @return The data format.
     */
    public DataEncoding getDataFormat() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataFormat)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getDataFormat() method.");
    }

    /**
     * Gets the tag information.
     * @return The information of tag memory bank to return.
     */
    public MemoryBank getDataInfo() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataInfo)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getDataInfo() method.");
    }

    /**
     * Gets the tag data range.
     * @return The start and end index used to define a range.
     */
    public DataRange getDataRange() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataRange)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getDataRange() method.");
    }

    /**
     * Gets the data terminator.
     * @return The data terminator.
     */
    public Terminator getDataTerminator() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataTerminator)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getDataTerminator() method.");
    }

    /**
     * Gets the device type.
     * @return The device type.
     */
    public ReaderModel2 getDeviceType() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.deviceType)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getDeviceType() method.");
    }


    /**
     * Gets the barcode scan engine model.
     * @return The engine model.
     */
    public ScannerModel getEngineModel() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.engineModel)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getEngineModel() method.");
    }

    /**
     * Gets the barcode scan engine version.
     * @return The engine version.
     */
    public String getEngineVersion() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.engineVersion)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getEngineVersion() method.");
    }

    /**
     * Gets the find and replace class.
     * @return The find and replace parameters to set post-processing data translation.
     */
    public FindReplacePair getFindReplace() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.findReplace)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getFindReplace() method.");
    }

    /**
     * Get the firmware version.
     * @return The firmware version.
     */
    public abstract String getFirmwareVersion() throws ReaderException;

    /**
     * Gets the GS1 AI option.
     * @return The GS1 AI option.
     */
    public AddOnMode getGs1Ai() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.gs1AI)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getGs1Ai() method.");
    }

    /**
     * Get the HID inter character delay setting.
     * @return The inter character delay setting.
     */
    public DelayTime getHidInterCharacterDelay() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.hidInterCharacterDelay)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getHidInterCharacterDelay() method.");
    }

    /**
     * Gets the HID keyboard case option.
     * @return The HID case.
     */
    public CaseMode getHidKeyboardCase() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.hidKeyboardCase)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getHidKeyboardCase() method.");
    }

    /**
     * Gets the HID keyboard language and country code.
     * @return The Keyboard language/country.
     */
    public KeyboardCountry getHidKeyboardLanguage() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.hidKeyboardLanguage)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getHidKeyboardLanguage() method.");
    }

    /**
     * Gets inventory data format
     * @return The data format, which is an array of tag fields.
     */
    public TagField[] getInventoryDataFormat() throws ReaderException {
        // Guarded by the inventoryDataWithCustomizedFormat id, the same one setInventoryDataFormat
        // checks.
        if (!isParameterSupported(DeviceParameter.inventoryDataWithCustomizedFormat)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getInventoryDataFormat() method.");
    }

    /**
     * Gets the key function.
     * @param key The key type.
     * @return The function of the key.
     */
    public WorkMode getKeyFunction(KeyType key) throws ReaderException {
        // Guarded by the triggerKeyStatus id, since key functions are exposed through that single
        // parameter.
        if (!isParameterSupported(DeviceParameter.triggerKeyStatus)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getKeyFunction() method.");
    }


    /**
     * Gets the LED control status.
     * @return The boolean value for LED control.
     */
    public boolean getLedControl() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.ledControl)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getLedControl() method.");
    }

    /**
     * Gets the module information by device type.
     * @param type The device type.
     * @return The module information value.
     */
    public abstract int getModuleInfo(DeviceType type) throws ReaderException;

    /**
     * Gets the power amplifier temperature.
     * @return The amplifier temperature.
     */
    public double getPaTemperature() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.paTemperature)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getPaTemperature() method.");
    }

    /**
     * Gets the power amplifier temperature protection offset.
     * @return The amplifier temperature offset.
     */
    public int getPaTemperatureProtection() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.paTemperatureProtection)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getPaTemperatureProtection() method.");
    }

    /**
     * Gets the specified parameter.
     * @param parameterId The parameter identifier.
     * @return The parameter value.
     */
    public DeviceParam getParameter(DeviceParameter parameterId) throws ReaderException {
        checkSupported(parameterId);

        // Iterates over a copy of supportedParameters, so swapping the field during the loop does
        // not affect this lookup; the DeviceParam returned is still the shared element, and
        // setCurrentValue changes the instance that getSupportedParameters exposes.
        java.util.Iterator iterator = new ArrayList<>(Arrays.asList(supportedParameters)).iterator();
        while (iterator.hasNext()) {
            DeviceParam deviceParam = (DeviceParam) iterator.next();
            if (deviceParam.getId() == parameterId) {

                // Only readOnly and readWrite ids may be read; an executable-only id is rejected
                // here with InvalidParameter before any getter runs.
                if (parameterId.getAccessMode() != AccessMode.readOnly
                        && parameterId.getAccessMode() != AccessMode.readWrite) {
                    Logger.e(tag, parameterId + " is not readable!");
                    throw new ReaderException(ErrorCode.InvalidParameter);
                }

                // Trigger key status holds one value per key and is read through getParameters
                if (parameterId == DeviceParameter.triggerKeyStatus) {
                    Logger.e(tag, "Please call getParameters instead.");
                    throw new ReaderException(ErrorCode.InvalidCommand, "Please call getParameters for triggerKeyStatus instead.");
                }

                // Each case stores the value returned by the matching getter on the shared
                // DeviceParam; a getter that throws leaves the previous current value untouched
                // and the exception goes to the caller.
                switch (parameterId) {
                    case ambientTemperatureProtection:
                        deviceParam.setCurrentValue(getAmbientTemperatureProtection());
                        break;
                    case autoOffTime:
                        deviceParam.setCurrentValue(getAutoOffTime());
                        break;
                    case autoOffTimeList:
                        deviceParam.setCurrentValue(getAutoOffTimeList());
                        break;
                    case batteryStatus:
                        deviceParam.setCurrentValue(getBatteryStatus());
                        break;
                    case beeperVolume:
                        deviceParam.setCurrentValue(getBeeper());
                        break;
                    case bluetoothAddress:
                        deviceParam.setCurrentValue(getBluetoothAddress());
                        break;
                    case bluetoothName:
                        deviceParam.setCurrentValue(getBluetoothName());
                        break;
                    case bluetoothSecuritySimplePairing:
                        deviceParam.setCurrentValue(getBluetoothSecuritySimplePairing());
                        break;
                    case dataFormat:
                        deviceParam.setCurrentValue(getDataFormat());
                        break;
                    case dataInfo:
                        deviceParam.setCurrentValue(getDataInfo());
                        break;
                    case dataRange:
                        deviceParam.setCurrentValue(getDataRange());
                        break;
                    case dataTerminator:
                        deviceParam.setCurrentValue(getDataTerminator());
                        break;
                    case tagUnique:
                        deviceParam.setCurrentValue(getTagUnique());
                        break;
                    case controlCharacterFilter:
                        deviceParam.setCurrentValue(getControlCharacterFilter());
                        break;
                    case engineModel:
                        deviceParam.setCurrentValue(getEngineModel());
                        break;
                    case engineVersion:
                        deviceParam.setCurrentValue(getEngineVersion());
                        break;
                    case findReplace:
                        deviceParam.setCurrentValue(getFindReplace());
                        break;
                    case dataCollectionMode:
                        deviceParam.setCurrentValue(getDataCollectionMode());
                        break;
                    case dataDisplayTime:
                        deviceParam.setCurrentValue(getDataDisplayTime());
                        break;
                    case dataDisplayMode:
                        deviceParam.setCurrentValue(getDataDisplayMode());
                        break;
                    case gs1AI:
                        deviceParam.setCurrentValue(getGs1Ai());
                        break;
                    case hidInterCharacterDelay:
                        deviceParam.setCurrentValue(getHidInterCharacterDelay());
                        break;
                    case hidKeyboardLanguage:
                        deviceParam.setCurrentValue(getHidKeyboardLanguage());
                        break;
                    case hidKeyboardCase:
                        deviceParam.setCurrentValue(getHidKeyboardCase());
                        break;
                    case inventoryDataWithCustomizedFormat:
                        deviceParam.setCurrentValue(getInventoryDataFormat());
                        break;
                    case ledControl:
                        deviceParam.setCurrentValue(getLedControl());
                        break;
                    case scannerDataWithCustomizedFormat:
                        deviceParam.setCurrentValue(getScannerDataFormat());
                        break;
                    case scannerIndicator:
                        deviceParam.setCurrentValue(getScannerIndicator());
                        break;
                    case firmwareVersion:
                        deviceParam.setCurrentValue(getFirmwareVersion());
                        break;
                    case deviceType:
                        deviceParam.setCurrentValue(getDeviceType());
                        break;
                    case settingByLabel:
                        deviceParam.setCurrentValue(getSettingByLabel());
                        break;
                    case rfidModuleFirmware:
                        deviceParam.setCurrentValue(getRfidModuleFirmware());
                        break;
                    case rfidModuleModel:
                        deviceParam.setCurrentValue(getRfidModuleModel());
                        break;
                    case screenOffTime:
                        deviceParam.setCurrentValue(getScreenOffTime());
                        break;
                    case rfidModuleSkuType:
                        deviceParam.setCurrentValue(getRfidModuleSkuType());
                        break;
                    case serialNumber:
                        deviceParam.setCurrentValue(getSerialNumber());
                        break;
                    case readMode:
                        deviceParam.setCurrentValue(getReadMode());
                        break;
                    case systemTime:
                        deviceParam.setCurrentValue(getSystemTime());
                        break;
                    case userData:
                        deviceParam.setCurrentValue(getUserData());
                        break;
                    case vibrator:
                        deviceParam.setCurrentValue(getVibrator());
                        break;
                    case temperature:
                        deviceParam.setCurrentValue(getTemperature());
                        break;
                    case ambientTemperature:
                        deviceParam.setCurrentValue(getAmbientTemperature());
                        break;
                    case paTemperature:
                        deviceParam.setCurrentValue(getPaTemperature());
                        break;
                    case connectionMode:
                        deviceParam.setCurrentValue(getConnectionMode());
                        break;
                    case temperatureProtectionMode:
                        deviceParam.setCurrentValue(getTemperatureProtectionMode());
                        break;
                    case paTemperatureProtection:
                        deviceParam.setCurrentValue(getPaTemperatureProtection());
                        break;
                    case skuType:
                        deviceParam.setCurrentValue(getSkuType());
                        break;
                    case batteryStatusExtended:
                        // The extended battery status is always requested with every
                        // BatteryExtendedField value, because a single parameter id carries no
                        // field selection.
                        deviceParam.setCurrentValue(getBatteryStatusExtended(BatteryExtendedField.values()));
                        break;
                    // Action-style ids have no readable value, so reading them reports
                    // NotSupported even though checkSupported passed.
                    case findDevice:
                    case displayMessage:
                    case deviceIndicator:
                    case eventNotification:
                    case factoryReset:
                    case stopDecode:
                    case reboot:
                    case retrieveBatchedData:
                    case shutDown:
                    case startDecode:
                    case stagingReset:
                    case unpairBluetooth:
                        throw new ReaderException(ErrorCode.NotSupported);

                    // Ids with no case here return the DeviceParam unchanged, carrying whatever
                    // current value it last held.
                    default:
                        break;
                }
                return deviceParam;
            }
        }

        // Reached only when checkSupported passed but no entry in the copied list matched, such as
        // when supportedParameters changed between the two scans.
        throw new ReaderException(ErrorCode.NotSupported);
    }

    /**
     * Gets the specified parameters.
     * @param parameterIds The parameter identifiers.
     * @return The parameter value.
     * @throws ReaderException The current command for that specified parameter failed to get.
     */
    public DeviceParam[] getParameters(DeviceParameter[] parameterIds) throws ReaderException {
        DeviceParam param;
        List<DeviceParam> list = new ArrayList<>();
        for (DeviceParameter id : parameterIds) {
            try {
                // Trigger key status yields one DeviceParam per entry in keys, each built fresh
                // instead of taken from supportedParameters. With an empty keys array the id
                // contributes nothing to the result and no error is raised.
                if (id == DeviceParameter.triggerKeyStatus) {
                    for (KeyType key : keys) {
                        param = new DeviceParam(id);
                        // getKeyFunction is called without a prior checkSupported, so an
                        // unsupported id fails through the NotSupported thrown inside that getter.
                        param.setCurrentValue(new TriggerKeyStatus(key, getKeyFunction(key)));
                        list.add(param);
                    }
                } else {
                    list.add(getParameter(id));
                }
            } catch (ReaderException e) {
                Logger.e(tag, "Failed to get parameter: " + id, e);
                throw e;
            }
            // Waits 100 ms after every id, including the last one, so reading n ids takes at least
            // n × 100 ms. For example, 5 ids take at least 500 ms.
            AppInfo.sleep(100);
        }

        // The result follows the order of parameterIds, and duplicate ids give duplicate entries.
        return list.toArray(new DeviceParam[0]);
    }

    /**
     * Gets the transport protocol.
     * @return The transport protocol.
     */
    public BaseTransport getProtocol() {
        return protocol;
    }

    /**
     * Gets the current read mode.
     * @return The current read mode.
     */
    public ReadMode getReadMode() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.readMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getReadMode() method.");
    }

    /**
     * Gets the RFID module firmware.
     * @return The RFID module firmware version.
     */
    public String getRfidModuleFirmware() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.rfidModuleFirmware)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getRfidModuleFirmware() method.");
    }

    /**
     * Gets the RFID module model.
     * @return The RFID module model.
     */
    public ReaderModel getRfidModuleModel() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.rfidModuleModel)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getRfidModuleModel() method.");
    }

    /**
     * Gets the RFID module regional code.
     * @return The RF module region.
     */
    public RegionCode getRfidModuleSkuType() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.rfidModuleSkuType)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getRfidModuleSkuType() method.");
    }

    /**
     * Gets the scanner data format value.
     * @return The array of scanner data format fields.
     */
    public BarcodeField[] getScannerDataFormat() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.scannerDataWithCustomizedFormat)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getScannerDataFormat() method.");
    }

    /**
     * Get the scanner status indicator setting.
     * @return The scanner status indicator {@link ScannerIndicator}.
     */
    public ScannerIndicator getScannerIndicator() throws ReaderException {
        try {
            if (!isParameterSupported(DeviceParameter.scannerIndicator)) {
                throw new ReaderException(ErrorCode.NotSupported);
            }
            throw new UnsupportedOperationException("Need to implement getScannerIndicator() method.");
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw statement only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets the screen off time settings.
     * @return The screen off time setting.
     */
    public ScreenOffTime getScreenOffTime() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.screenOffTime)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getScreenOffTime() method.");
    }

    /**
     * Get the device serial number.
     * @return The serial number.
     */
    public String getSerialNumber() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.serialNumber)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getSerialNumber() method.");
    }

    /**
     * Determines whether or not a scanner decoded label will be processed as a
     * settings barcode or will be processed into a final output buffer.
     * @return True if settings mode; false if scan mode.
     */
    public boolean getSettingByLabel() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.settingByLabel)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getSettingByLabel() method.");
    }

    /**
     * Get sku type.
     * @return The SKU type{@link RegionCode}.
     */
    public RegionCode getSkuType() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.skuType)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getSkuType() method.");
    }

    /**
     * Gets the supported parameter identifiers.
     * @return The supported parameter identifiers.
     */
    public DeviceParameter[] getSupportedParameterIds() {
        return supportedParameterIds;
    }

    /**
     * Gets the supported parameters.
     * @return The supported parameters.
     */
    public DeviceParam[] getSupportedParameters() {
        return supportedParameters;
    }

    /**
     * Gets the system time.
     * @return The system time.
     */
    public Date getSystemTime() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.systemTime)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getSystemTime() method.");
    }

    /**
     * Gets TID unique status.
     * @return The read type.
     */
    public ReadType getTagUnique() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.tagUnique)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getTagUnique() method.");
    }

    /**
     * Gets the temperature.
     * @return The temperature.
     */
    public double getTemperature() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.temperature)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getTemperature() method.");
    }

    /**
     * Gets the temperature protection mode.
     * @return The trigger mode.
     */
    public TriggerMode getTemperatureProtectionMode() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.temperatureProtectionMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getTemperatureProtectionMode() method.");
    }

    /**
     * Gets the transport device.
     * @return The transport device.
     */
    public Device getTransport() {
        // Throws NullPointerException when protocol has not been assigned, since the field starts
        // as null.
        return protocol.getTransport();
    }

    /**
     * Gets the user data set in the device.
     * @return The user data set in the device.
     */
    public byte[] getUserData() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.userData)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getUserData() method.");
    }

    /**
     * Gets the vibrator status.
     * @return The vibrator status.
     */
    public OnOffState getVibrator() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.vibrator)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement getVibrator() method.");
    }

    /**
     * Gets the engine status.
     * @return The available or non-available engine status.
     */
    public boolean hasEngine() {
        return engineAvailable;
    }

    /**
     * Handles a protocol event. Does nothing by default.
     * @param e The event.
     */
    public void pumpEvent(ProtocolEvent e) {
    }

    /**
     * Reboots the device.
     */
    public void reboot() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.reboot)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement reboot() method.");
    }

    /**
     * Retrieves the batched data from the device.
     */
    public void retrieveBatchedData() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.retrieveBatchedData)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement retrieveBatchedData() method.");
    }

    /**
     * Set ambient temperature protection offset.
     * @param value The Ambient temperature offset.
     */
    public void setAmbientTemperatureProtection(int value) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.ambientTemperatureProtection)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setAmbientTemperatureProtection() method.");
    }

    /**
     * Sets the auto off time.
     * @param timeout The auto off time.
     */
    public void setAutoOffTime(int timeout) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.autoOffTime)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setAutoOffTime() method.");
    }

    /**
     * Sets the beeper volume.
     * @param volume The beeper volume.
     */
    public void setBeeper(LevelSetting volume) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.beeperVolume)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setBeeperVolume() method.");
    }

    /**
     * Sets the bluetooth simple pairing value
     * @param enableSimplePairing True to enable simple pairing; otherwise false.
     */
    public void setBluetoothSecuritySimplePairing(boolean enableSimplePairing) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.bluetoothSecuritySimplePairing)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setBluetoothSecuritySimplePairing() method.");
    }

    /**
     * Sets the communication mode.
     * @param mode The communication mode.
     */
    public void setConnectionMode(CommunicationMode mode) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.connectionMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setConnectionMode() method.");
    }

    /**
     * Sets the control character filter mode.
     * @param mode The control character filter mode.
     */
    public void setControlCharacterFilter(TransmitMode mode) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.controlCharacterFilter)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setControlCharacterFilter() method.");
    }

    /**
     * Sets the data collection mode.
     * @param mode The data collection mode.
     */
    public void setDataCollectionMode(ScanTriggerMode mode) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataCollectionMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDataCollectionMode() method.");
    }

    /**
     * Sets the data display mode.
     * @param mode The data display mode.
     * @throws ReaderException Exception with ErrorCode.NotSupported if the parameter is not supported.
     */
    public void setDataDisplayMode(CondenseMode mode) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataDisplayMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDataDisplayMode() method.");
    }

    /**
     * Sets the data display time.
     * @param time The data display time.
     */
    public void setDataDisplayTime(int time) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataDisplayTime)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDataDisplayTime() method.");
    }

    /**
     * Sets the data format.
     * @param format The data format.
     */
    public void setDataFormat(DataEncoding format) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataFormat)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDataFormat() method.");
    }

    /**
     * Sets the tag information.
     * @param info The information of tag memory bank to return.
     */
    public void setDataInfo(MemoryBank info) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataInfo)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDataInfo() method.");
    }

    /**
     * Sets the tag data range.
     * @param range The range parameter contains the start and end index used to define a range.
     */
    public void setDataRange(DataRange range) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataRange)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDataRange() method.");
    }

    /**
     * Sets the data terminator.
     * @param terminator The data terminator.
     */
    public void setDataTerminator(Terminator terminator) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.dataTerminator)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDataTerminator() method.");
    }

    /**
     * Sets the device indicator object
     * @param indicator The indicator object.
     */
    public void setDeviceIndicator(DeviceIndicator indicator) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.deviceIndicator)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDeviceIndicator() method.");
    }

    /**
     * Sets the display output value.
     * @param output The display output value.
     */
    public void setDisplayOutput(DisplayOutput output) throws ReaderException {
        // Guarded by the displayMessage id, which setParameter maps onto this setter.
        if (!isParameterSupported(DeviceParameter.displayMessage)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setDisplayOutput() method.");
    }

    /**
     * Sets the engine ready event.
     * @throws ReaderException Exception with ErrorCode.NotSupported if there is no engine available.
     */
    public void setEngineReadyEvent() throws ReaderException {
        // Guarded by engineAvailable rather than by the supported parameter list.
        if(!engineAvailable){
            throw new ReaderException(ErrorCode.NotSupported);
        }
        else{
            throw new UnsupportedOperationException("Need to implement setEngineReadyEvent() method.");
        }
    }

    /**
     * Sets the event notification.
     * @param notification The information of event notification.
     */
    public void setEventNotification(EventNotification notification) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.eventNotification)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setEventNotification() method.");
    }

    /**
     * Activates or deactivates the find device function.
     * @param find The find device setting.
     */
    public void setFindDevice(FindDevice find) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.findDevice)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setFindDevice() method.");
    }

    /**
     * Sets the find and replace class.
     * @param pair The find and replace parameters to set post-processing data translation.
     */
    public void setFindReplace(FindReplacePair pair) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.findReplace)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setFindReplace() method.");
    }

    /**
     * Sets the GS1 AI option.
     * @param addOnMode The GS1 AI option.
     */
    public void setGs1Ai(AddOnMode addOnMode) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.gs1AI)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setGs1Ai() method.");
    }

    /**
     * Sets the HID inter character delay setting.
     * @param delay The inter character delay setting.
     */
    public void setHidInterCharacterDelay(DelayTime delay) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.hidInterCharacterDelay)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setHidInterCharacterDelay() method.");
    }

    /**
     * Sets the HID keyboard case option.
     * @param keyboardCase The HID case.
     */
    public void setHidKeyboardCase(CaseMode keyboardCase) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.hidKeyboardCase)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setHidKeyboardCase() method.");
    }

    /**
     * Sets the HID keyboard language and country code.
     * @param keyboardLanguage The HID language/country.
     */
    public void setHidKeyboardLanguage(KeyboardCountry keyboardLanguage) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.hidKeyboardLanguage)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setHidKeyboardLanguage() method.");
    }

    /**
     * Sets inventory data format
     * @param field The data format which is a fields of tag data format.
     */
    public void setInventoryDataFormat(TagField[] field) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.inventoryDataWithCustomizedFormat)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setInventoryDataFormat() method.");
    }

    /**
     * Sets the key function.
     * @param keyStatus The key and its function.
     */
    public void setKeyFunction(TriggerKeyStatus keyStatus) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.triggerKeyStatus)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setKeyFunction() method.");
    }

    /**
     * Sets the LED control.
     * @param enable The boolean value for LED control.
     */
    public void setLedControl(boolean enable) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.ledControl)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setLedControl() method.");
    }

    /**
     * Sets the power amplifier temperature protection offset.
     * @param value The amplifier temperature offset.
     */
    public void setPaTemperatureProtection(int value) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.paTemperatureProtection)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setPaTemperatureProtection() method.");
    }

    /**
     * Sets the specified parameter.
     * @param parameter The parameter object.
     */
    public void setParameter(DeviceParam parameter) throws ReaderException {
        // A null parameter fails here with NullPointerException before any support check.
        DeviceParameter id = parameter.getId();
        checkSupported(id);

        // Only executable and readWrite ids may be set; readOnly ids are rejected with
        // InvalidParameter.
        if (id.getAccessMode() != AccessMode.executable &&
                id.getAccessMode() != AccessMode.readWrite) {
            Logger.e(tag, id + " is not executable or writable!");
            throw new ReaderException(ErrorCode.InvalidParameter);
        }

        // Read-only values reach this switch only when their AccessMode passed the check above;
        // this list rejects them anyway as NotSupported.
        switch (id) {
            case ambientTemperature:
            case autoOffTimeList:
            case batteryStatus:
            case bluetoothAddress:
            case bluetoothName:
            case deviceType:
            case firmwareVersion:
            case engineModel:
            case engineVersion:
            case paTemperature:
            case rfidModuleFirmware:
            case rfidModuleModel:
            case rfidModuleSkuType:
            case serialNumber:
            case skuType:
            case temperature:
            case batteryStatusExtended:
                throw new ReaderException(ErrorCode.NotSupported);

            // Each cast assumes parameter.getValue() holds exactly the type the setter expects. A
            // mismatched value throws ClassCastException, and a null value unboxed to int or
            // boolean throws NullPointerException; neither is wrapped in ReaderException.
            case vibrator:
                this.setVibrator((OnOffState) parameter.getValue());
                break;
            case beeperVolume:
                this.setBeeper((LevelSetting) parameter.getValue());
                break;
            case systemTime:
                this.setSystemTime((Date) parameter.getValue());
                break;
            case autoOffTime:
                this.setAutoOffTime((Integer) parameter.getValue());
                break;
            case readMode:
                this.setReadMode((ReadMode) parameter.getValue());
                break;
            case findDevice:
                this.setFindDevice((FindDevice) parameter.getValue());
                break;
            case dataFormat:
                this.setDataFormat((DataEncoding) parameter.getValue());
                break;
            case dataInfo:
                this.setDataInfo((MemoryBank) parameter.getValue());
                break;
            case dataRange:
                this.setDataRange((DataRange) parameter.getValue());
                break;
            case dataTerminator:
                this.setDataTerminator((Terminator) parameter.getValue());
                break;
            case tagUnique:
                this.setTagUnique((ReadType) parameter.getValue());
                break;
            case displayMessage:
                this.setDisplayOutput((DisplayOutput) parameter.getValue());
                break;
            case screenOffTime:
                this.setScreenOffTime((ScreenOffTime) parameter.getValue());
                break;
            case userData:
                this.setUserData((byte[]) parameter.getValue());
                break;
            case bluetoothSecuritySimplePairing:
                this.setBluetoothSecuritySimplePairing((Boolean) parameter.getValue());
                break;
            // Action ids ignore the value and just invoke the matching operation.
            case factoryReset:
                this.factoryReset();
                break;
            case shutDown:
                shutDown();
                break;
            case findReplace:
                this.setFindReplace((FindReplacePair) parameter.getValue());
                break;
            case triggerKeyStatus:
                setKeyFunction((TriggerKeyStatus) parameter.getValue());
                break;
            case settingByLabel:
                setSettingByLabel((Boolean) parameter.getValue());
                break;
            case dataCollectionMode:
                setDataCollectionMode((ScanTriggerMode) parameter.getValue());
                break;
            case gs1AI:
                setGs1Ai((AddOnMode) parameter.getValue());
                break;
            case hidInterCharacterDelay:
                setHidInterCharacterDelay((DelayTime) parameter.getValue());
                break;
            case hidKeyboardLanguage:
                setHidKeyboardLanguage((KeyboardCountry) parameter.getValue());
                break;
            case hidKeyboardCase:
                setHidKeyboardCase((CaseMode) parameter.getValue());
                break;
            case controlCharacterFilter:
                setControlCharacterFilter((TransmitMode) parameter.getValue());
                break;
            case ledControl:
                setLedControl((Boolean) parameter.getValue());
                break;
            case scannerIndicator:
                setScannerIndicator((ScannerIndicator) parameter.getValue());
                break;
            case unpairBluetooth:
                unpairBluetooth();
                break;
            case deviceIndicator:
                setDeviceIndicator((DeviceIndicator) parameter.getValue());
                break;
            case startDecode:
                startDecode();
                break;
            case stopDecode:
                stopDecode();
                break;
            case reboot:
                reboot();
                break;
            case stagingReset:
                stagingReset();
                break;
            case connectionMode:
                setConnectionMode((CommunicationMode) parameter.getValue());
                break;
            case ambientTemperatureProtection:
                setAmbientTemperatureProtection((Integer) parameter.getValue());
                break;
            case paTemperatureProtection:
                setPaTemperatureProtection((Integer) parameter.getValue());
                break;
            case temperatureProtectionMode:
                setTemperatureProtectionMode((TriggerMode) parameter.getValue());
                break;
            case eventNotification:
                setEventNotification((EventNotification) parameter.getValue());
                break;
            case retrieveBatchedData:
                retrieveBatchedData();
                break;
            case inventoryDataWithCustomizedFormat:
                setInventoryDataFormat((TagField[]) parameter.getValue());
                break;
            case scannerDataWithCustomizedFormat:
                setScannerDataFormat((BarcodeField[])parameter.getValue());
                break;
            case dataDisplayMode:
                setDataDisplayMode((CondenseMode) parameter.getValue());
                break;
            case dataDisplayTime:
                setDataDisplayTime((Integer) parameter.getValue());
                break;
            // Ids with no case here are accepted silently and nothing is sent to the device.
            default:
                break;
        }
    }

    /**
     * Sets the specified parameters.
     * @param parameters The parameter objects.
     */
    public void setParameters(DeviceParam[] parameters)
            throws ReaderException {
        // Parameters are applied in array order and stop at the first exception, so earlier ones
        // stay applied while later ones are never attempted.
        for (DeviceParam param : parameters) {
            this.setParameter(param);
            // Waits 100 ms after each parameter, including the last.
            AppInfo.sleep(100);
        }
    }

    /**
     * Sets the read mode.
     * @param mode The readmode.
     */
    public void setReadMode(ReadMode mode) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.readMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setReadMode() method.");
    }

    /**
     * Sets the scanner data format value.
     * @param field The data format field.
     */
    public void setScannerDataFormat(BarcodeField[] field) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.scannerDataWithCustomizedFormat)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setScannerDataFormat() method.");
    }

    /**
     * Set scanner status indicator setting.
     * @param indicator The scanner status indicator {@link ScannerIndicator}.
     */
    public void setScannerIndicator(ScannerIndicator indicator) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.scannerIndicator)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setScannerIndicator() method.");
    }

    /**
     * Sets the screen off time.
     * @param screenOffTime The screen off time setting.
     */
    public void setScreenOffTime(ScreenOffTime screenOffTime) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.screenOffTime)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setScreenOffTime() method.");
    }

    /**
     * Sets whether scanned labels are processed as settings barcodes.
     * @param enable True if settings mode; false if scanning mode.
     */
    public void setSettingByLabel(boolean enable) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.settingByLabel)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setSettingByLabel() method.");
    }

    /**
     * Sets the system time.
     * @param time The system time.
     */
    public void setSystemTime(Date time) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.systemTime)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setSystemTime() method.");
    }

    /**
     * Sets TID unique status.
     * @param type The read type.
     */
    public void setTagUnique(ReadType type) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.tagUnique)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setTagUnique() method.");
    }

    /**
     * Sets the temperature protection mode.
     * @param mode The trigger mode.
     */
    public void setTemperatureProtectionMode(TriggerMode mode) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.temperatureProtectionMode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setTemperatureProtectionMode() method.");
    }

    /**
     * Sets the user data.
     * @param data The user data.
     */
    public void setUserData(byte[] data) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.userData)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setUserData() method.");
    }

    /**
     * Sets the vibrator status.
     * @param vibrator The vibrator status.
     */
    public void setVibrator(OnOffState vibrator) throws ReaderException {
        if (!isParameterSupported(DeviceParameter.vibrator)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement setVibrator() method.");
    }

    /**
     * Shuts down the device.
     */
    public void shutDown() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.shutDown)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement shutDown() method.");
    }

    /**
     * Performs a staging reset of the device.
     */
    public void stagingReset() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.stagingReset)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement stagingReset() method.");
    }

    /**
     * Starts the transport protocol.
     * @return True when the protocol has started; otherwise false.
     */
    public boolean start() {
        Logger.i(tag, "INFO. start() - Starting protocol...");
        // Requires protocol to be assigned first; a null protocol throws NullPointerException
        // instead of returning false.
        if (!protocol.start()) {
            Logger.e(tag, "ERROR. start() - Failed to start protocol");
            return false;
        }

        Logger.i(tag, "INFO, start()");
        return true;
    }

    /**
     * Starts the decoding.
     */
    public void startDecode() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.startDecode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement startDecode() method.");
    }

    /**
     * Stops the transport protocol.
     */
    public void stop() {
        // Same precondition as start: protocol must be non-null.
        protocol.stop();
        Logger.i(tag, "INFO, stop()");
    }

    /**
     * Stops the decoding.
     */
    public void stopDecode() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.stopDecode)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement stopDecode() method.");
    }

    /**
     * Unpairs the currently paired Bluetooth device.
     */
    public void unpairBluetooth() throws ReaderException {
        if (!isParameterSupported(DeviceParameter.unpairBluetooth)) {
            throw new ReaderException(ErrorCode.NotSupported);
        }
        throw new UnsupportedOperationException("Need to implement unpairBluetooth() method.");
    }

    /**
     * Rethrows any throwable without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable, checked or not,
        // propagates as-is.
        throw (T) thrown;
    }
}
