/*
 * Rp902Reader maps the generic reader-device API onto command objects from the stuhfl library for
 * one reader model. Nearly every accessor works the same way. It builds a fresh STUHFL_T_* object
 * and calls fetch() to read, commit() to write, or execute() for one-shot actions. It then maps
 * the library return code to an ErrorCode through ResultMapper and, on anything but NoError,
 * throws the exception built by ErrorFactory, so success is only logged. Several settings are
 * gated on the inherited integer firmwareVersion, which this class refreshes only in
 * getFirmwareVersion and on an EngineVersion protocol event, so one of those must run before a
 * gated call can give an accurate answer. Protocol events that reach onProtocolEvent are routed by
 * id to the ReaderListener or to the inherited notification and action handlers.
 */
package app.device.rp300;

import app.device.DeviceType;

import app.device.api.CommunicationMode;
import app.device.api.ConnectionType;
import app.device.api.DataEncoding;
import app.device.api.DeviceParameter;
import app.device.api.ErrorCode;
import app.device.api.FeedbackMode;
import app.device.api.MemoryBank;
import app.device.api.ReadMode;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.RegionCode;
import app.device.api.Terminator;

import app.device.types.CondenseMode;
import app.device.types.DeviceEvent;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import app.device.types.ReadType;

import app.engine.BatteryStatus;
import app.engine.DeviceParam;

import app.reader.AbstractReaderDevice;
import app.reader.error.ReaderException;
import app.reader.service.ByteUtil;

import app.rfid.reader.RfidReader;

import app.scanner.config.ReaderListener;

import barcode.DelayTime;

import device.Device;

import reader.settings.FrequencyRegion;

import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;

import rfid.reader.protocol.ActionEventArgs;
import rfid.reader.protocol.KeyInfo;
import rfid.reader.protocol.NotificationEventArgs;

import event.EventType;
import event.ProtocolEvent;
import rfid.reader.protocol2.TransportListener;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.lib.reader.params.DisplayOutput;
import com.drametix.lib.reader.params.FindDevice;
import com.drametix.lib.reader.params.ScreenOffTime;
import com.drametix.stuhfl.STUHFL_E;
import com.drametix.stuhfl.STUHFL_T_AutoOffTime;
import com.drametix.stuhfl.STUHFL_T_BatteryInfo;
import com.drametix.stuhfl.STUHFL_T_Beeper;
import com.drametix.stuhfl.STUHFL_T_BluetoothSSP;
import com.drametix.stuhfl.STUHFL_T_DataDisplayMode;
import com.drametix.stuhfl.STUHFL_T_DataDisplayTime;
import com.drametix.stuhfl.STUHFL_T_DataFormat;
import com.drametix.stuhfl.STUHFL_T_DataInfo;
import com.drametix.stuhfl.STUHFL_T_DataRange;
import com.drametix.stuhfl.STUHFL_T_DataTerminator;
import com.drametix.stuhfl.STUHFL_T_DisplayOutput;
import com.drametix.stuhfl.STUHFL_T_FactoryReset;
import com.drametix.stuhfl.STUHFL_T_FindDevice;
import com.drametix.stuhfl.STUHFL_T_HIDCharacterDelay;
import com.drametix.stuhfl.STUHFL_T_MultiCmdFlag;
import com.drametix.stuhfl.STUHFL_T_OperatingMode;
import com.drametix.stuhfl.STUHFL_T_ReadMode;
import com.drametix.stuhfl.STUHFL_T_SKU;
import com.drametix.stuhfl.STUHFL_T_ST25RU3993_FreqProfile;
import com.drametix.stuhfl.STUHFL_T_ScreenOffTime;
import com.drametix.stuhfl.STUHFL_T_SerialNumber;
import com.drametix.stuhfl.STUHFL_T_ShutDown;
import com.drametix.stuhfl.STUHFL_T_TagUnique;
import com.drametix.stuhfl.STUHFL_T_Temperature;
import com.drametix.stuhfl.STUHFL_T_Time;
import com.drametix.stuhfl.STUHFL_T_UserData;
import com.drametix.stuhfl.STUHFL_T_VersionBoardInfo;
import com.drametix.stuhfl.STUHFL_T_Vibrator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The class is passed as the listener argument when its RfidReader is built, and it handles
 * incoming protocol events in onProtocolEvent; device settings are never cached here, so each
 * getter performs a fresh fetch.
 */
public class Rp902Reader extends AbstractReaderDevice implements TransportListener {
    /**
     * Exact values accepted by setAutoOffTime: 4 is rejected before any command is sent, while 5
     * is committed. The array is public and getAutoOffTimeList returns this same instance, so
     * changing an element here also changes what the setter will accept.
     */
    public final int[] autoOffTimeList = { 0, 1, 2, 3, 5, 10 };

    /**
     * Only local state is prepared here: the tag, the listener, the protocol object built with
     * this reader as its listener, and the cached parameter table. No command is sent, so
     * firmwareVersion is not refreshed by construction.
     */
    public Rp902Reader(Device device, ReaderListener listener) {
        tag = Rp902Reader.class.getSimpleName();

        this.listener = listener;

        protocol = new RfidReader(device, this);

        // 設置支援的 DeviceParam 清單。
        supportedParameters = deviceSupportedParameters();

        // The id array is filled index for index from the table, so supportedParameterIds[i]
        // always names supportedParameters[i]; the static deviceSupportedParameterIds builds the
        // same array the same way, and the two must stay in step if the table changes.
        supportedParameterIds = new DeviceParameter[supportedParameters.length];
        for (int i = 0; i < supportedParameters.length; i++) {
            supportedParameterIds[i] = supportedParameters[i].getId();
        }
    }

    //region Device Supported Parameter List
    public static DeviceParameter[] deviceSupportedParameterIds() {
        // The whole table, with fresh DeviceParam objects, is rebuilt on every call, so the ids
        // come out in exactly the order deviceSupportedParameters produces, without needing an
        // instance.
        DeviceParam[] array = deviceSupportedParameters();
        DeviceParameter[] ids = new DeviceParameter[array.length];

        for (int i=0; i<array.length; i++) {
            ids[i] = array[i].getId();
        }

        return ids;
    }

    /**
     * 設定支援的 parameter，包含設定和預設值。
     * @return a list of supported parameter setting.
     */
    public static DeviceParam[] deviceSupportedParameters() {
        // A list is used while scanning because the number of supported ids is known only after
        // every enum value has been checked.
        ArrayList<DeviceParam> list = new ArrayList<>();

        // Because the loop walks DeviceParameter.values(), the result follows the enum's
        // declaration order rather than the order of the cases below, and each id appears at most
        // once. An id with no case falls into default and is left out, so supporting a new
        // parameter means adding a case here; the constructor and deviceSupportedParameterIds then
        // pick it up automatically.
        for (DeviceParameter id : DeviceParameter.values()) {
            switch (id) {
                // Supported parameters without a default value
                case firmwareVersion:
                case deviceType:
                case serialNumber:
                case batteryStatus:
                case temperature:
                case systemTime:
                case displayMessage:
                case factoryReset:
                case shutDown:
                case autoOffTimeList:
                case skuType:
                    list.add(new DeviceParam(id));
                    break;

                case vibrator:
                    list.add(new DeviceParam(DeviceParameter.vibrator, OnOffState.Off));
                    break;

                case beeperVolume:
                    list.add(new DeviceParam(DeviceParameter.beeperVolume, LevelSetting.Low));
                    break;

                case autoOffTime:
                    // The default of 2 is one of the values in autoOffTimeList, so writing this
                    // default back through setAutoOffTime passes its membership check.
                    list.add(new DeviceParam(DeviceParameter.autoOffTime, 2));
                    break;

                case readMode:
                    list.add(new DeviceParam(DeviceParameter.readMode, ReadMode.MultiRead));
                    break;

                case findDevice:
                    // The timeout of 10 lies inside the 0 to 255 range that setFindDevice
                    // enforces, so this default can be committed as is.
                    list.add(new DeviceParam(DeviceParameter.findDevice,  new FindDevice(FeedbackMode.VibrateBeep, 10)));
                    break;

                case dataFormat:
                    list.add(new DeviceParam(DeviceParameter.dataFormat, DataEncoding.HEX));
                    break;

                case dataInfo:
                    list.add(new DeviceParam(DeviceParameter.dataInfo, MemoryBank.EPC));
                    break;

                case dataRange:
                    list.add(new DeviceParam(DeviceParameter.dataRange, new DataRange(2, 6)));
                    break;

                case dataTerminator:
                    list.add(new DeviceParam(DeviceParameter.dataTerminator, Terminator.None));
                    break;

                case tagUnique:
                    list.add(new DeviceParam(DeviceParameter.tagUnique, ReadType.EPC));
                    break;

                case screenOffTime:
                    // getScreenOffTime builds ScreenOffTime from Minutes then Seconds, so this
                    // default reads as 2 minutes and 0 seconds; writing it back is still subject
                    // to the screen-off firmware gate.
                    list.add(new DeviceParam(DeviceParameter.screenOffTime, new ScreenOffTime(2, 0)));
                    break;

                case userData:
                    list.add(new DeviceParam(DeviceParameter.userData));
                    break;

                case bluetoothSecuritySimplePairing:
                    list.add(new DeviceParam(DeviceParameter.bluetoothSecuritySimplePairing, true));
                    break;

                case hidInterCharacterDelay:
                    // delay10ms is also the value getHidInterCharacterDelay falls back to when the
                    // reader reports a delay it cannot map.
                    list.add(new DeviceParam(DeviceParameter.hidInterCharacterDelay, DelayTime.delay10ms));
                    break;

                case connectionMode:
                    list.add(new DeviceParam(DeviceParameter.connectionMode, CommunicationMode.btSPP));
                    break;

                case dataDisplayMode:
                    // Reading or writing this parameter is firmware-gated, so a default listed
                    // here can still be refused with NotSupported on older firmware.
                    list.add(new DeviceParam(DeviceParameter.dataDisplayMode, CondenseMode.CondenseEnd));
                    break;

                case dataDisplayTime:
                    // This number is passed straight into setDataDisplayTime, which stores it in
                    // displayTime without conversion; the setting is firmware-gated like the
                    // display mode.
                    list.add(new DeviceParam(DeviceParameter.dataDisplayTime, 3));
                    break;

                // Not supported by RP902
                default:
                    break;
            }
        }

        // Copying element by element keeps the enum order gathered above; the constructor relies
        // on this array's indexes lining up with the id array it derives.
        DeviceParam[] result = new DeviceParam[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }

        return result;
    }
    //endregion

    //region Device Factory Reset
    @Override
    public void factoryReset() throws ReaderException {
        // Factory reset this reader and restore it to initial state.
        STUHFL_T_FactoryReset rfidData = new STUHFL_T_FactoryReset();
        // A factory reset carries no fields, so the empty command object is run with execute()
        // instead of commit(), and its return code is mapped like any other.
        ErrorCode result = ResultMapper.valueOf(rfidData.execute());

        if (result != ErrorCode.NoError) {
            // On failure the message format, its arguments and the mapped code go to ErrorFactory,
            // and the ReaderException it returns is thrown; the info log below runs only on
            // success.
            throw ErrorFactory.create(tag, "ERROR. reset() - Failed to ret [%s]", new Object[]{result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. reset()");
        }
    }
    //endregion

    //region getXXX
    @Override
    public int getAutoOffTime() throws ReaderException {
        int autoOffTime;
        // The value is returned exactly as the reader reports it; it is not checked against
        // autoOffTimeList, so a getter result need not be one the setter would accept.
        STUHFL_T_AutoOffTime rfidData = new STUHFL_T_AutoOffTime();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            autoOffTime = rfidData.autoOffTime;
            Logger.info(tag, 7, "INFO. getAutoOffTime() - auto off time[%s]", autoOffTime);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getAutoOffTime() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return autoOffTime;
    }

    @Override
    public int[] getAutoOffTimeList() {
        // Returns the field itself rather than a copy, so callers see and share the same array
        // that setAutoOffTime validates against.
        return autoOffTimeList;
    }

    @Override
    public BatteryStatus getBatteryStatus() throws ReaderException {
        int batteryLevel;
        // Besides returning a BatteryStatus, a successful read also raises a BatteryPercentage
        // protocol event, so battery listeners hear about the level as a side effect of this
        // getter.
        STUHFL_T_BatteryInfo rfidData = new STUHFL_T_BatteryInfo();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // Set unsigned byte value
            batteryLevel = rfidData.batteryPercent & 0xff;
            Logger.info(tag, 7, "INFO. getBatteryRemains() - [%d]", batteryLevel);

            // notify to listener
            getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.BatteryPercentage, batteryLevel));
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getBatteryRemains() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        // Only the masked level is kept; the BatteryStatus carries nothing else from the command
        // object.
        return new BatteryStatus(batteryLevel);
    }

    @Override
    public LevelSetting getBeeper() throws ReaderException {
        LevelSetting enableFlag;
        // The beeper level is returned as the LevelSetting held by the command object, with no
        // mapping in this class, unlike the terminator and delay getters.
        STUHFL_T_Beeper rfidData = new STUHFL_T_Beeper();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            enableFlag = rfidData.beeperInfo;
            Logger.info(tag, 7, "INFO. getBeeper() - beeper[%s]", enableFlag);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getBeeper() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return enableFlag;
    }

    @Override
    public boolean getBluetoothSecuritySimplePairing() throws ReaderException {
        boolean isEnable;
        // The flag is a plain boolean field on the command object, passed through unchanged;
        // setBluetoothSecuritySimplePairing writes the same field.
        STUHFL_T_BluetoothSSP rfidData = new STUHFL_T_BluetoothSSP();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            isEnable = rfidData.isEnable;
            Logger.info(tag, 7, "INFO. getBluetoothSecuritySimplePairing() - simplePairing[%s]", isEnable);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getBluetoothSecuritySimplePairing() - Failed to response [%s]",
                    new Object[]{result.toString()}, result);
        }

        return isEnable;
    }

    @Override
    public CommunicationMode getConnectionMode() throws ReaderException {
        CommunicationMode communicationMode;
        // The connection mode is not a setting of its own: it is derived from the operating mode,
        // so this costs one fetch through getOperatingMode, whose exceptions propagate unchanged.
        ConnectionType connectionType = getOperatingMode();
        // This is a one-to-one mapping that setConnectionMode reverses. Any ConnectionType without
        // a case here is logged and reported as InvalidResponse, so adding a mode means extending
        // both switches.
        switch (connectionType) {
            case BTHID:
                communicationMode = CommunicationMode.btHID;
                break;
            case BTSPP:
                communicationMode = CommunicationMode.btSPP;
                break;
            case BLEHID:
                communicationMode = CommunicationMode.bleHID;
                break;
            case USBSPP:
                communicationMode = CommunicationMode.usbSPP;
                break;
            case Buffer:
                communicationMode = CommunicationMode.buffer;
                break;
            case ePaper:
                communicationMode = CommunicationMode.ePaper;
                break;
            default:
                Logger.error(tag, "ERROR. getConnectionMode() - Unknown connection mode [%s]", connectionType);
                throw new ReaderException(ErrorCode.InvalidResponse);
        }
        Logger.info(tag, 7, "INFO. getConnectionMode() - mode[%s]", communicationMode);
        return communicationMode;
    }

    @Override
    public CondenseMode getDataDisplayMode() throws ReaderException {
        CondenseMode mode;
        // This rejects versions below 10018 and those from 10100 through 10113. For example, 10050
        // gives (false || false), so it is allowed; 10105 gives (false || true) && true, so it is
        // rejected; 10120 fails the final < 10114, so it is allowed. The check runs before any
        // fetch, so an unsupported version never contacts the reader.
        if ((firmwareVersion < 10018 || firmwareVersion >= 10100) && firmwareVersion < 10114) {
            throw new ReaderException(ErrorCode.NotSupported, "Firmware version does not support DataDisplayMode parameter.");
        }

        STUHFL_T_DataDisplayMode rfidData = new STUHFL_T_DataDisplayMode();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // The display mode is passed through as the CondenseMode held by the command object.
            mode = rfidData.displayMode;
            Logger.info(tag, 7, "INFO. getDataDisplayMode() - mode[%s]", mode);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getDataDisplayMode() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return mode;
    }

    @Override
    public int getDataDisplayTime() throws ReaderException {
        int min;
        // This uses the same shape of gate with different bounds: versions 10019 through 10099 and
        // 10115 upward pass, so 10110 is rejected while 10019 is accepted.
        if ((firmwareVersion < 10019 || firmwareVersion >= 10100) && firmwareVersion < 10115) {
            throw new ReaderException(ErrorCode.NotSupported, "Firmware version does not support DataDisplayTime parameter.");
        }

        STUHFL_T_DataDisplayTime rfidData = new STUHFL_T_DataDisplayTime();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // The displayTime value is returned unconverted; setDataDisplayTime writes the same
            // field, so the two use the same unit.
            min = rfidData.displayTime;
            Logger.info(tag, 7, "INFO. getDataDisplayTime() - time[%s]", min);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getDataDisplayTime() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return min;
    }

    @Override
    public DataEncoding getDataFormat() throws ReaderException {
        DataEncoding dataEncoding;
        // The encoding is passed through as the DataEncoding held by the command object, with no
        // mapping in this class.
        STUHFL_T_DataFormat rfidData = new STUHFL_T_DataFormat();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            dataEncoding = rfidData.format;
            Logger.info(tag, 7, "INFO. getDataFormat() - format[%s]", dataEncoding);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getDataFormat() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return dataEncoding;
    }

    @Override
    public MemoryBank getDataInfo() throws ReaderException {
        MemoryBank memoryBank;
        // The selected memory bank is passed through as the command object's MemoryBank field;
        // setDataInfo writes the same field.
        STUHFL_T_DataInfo rfidData = new STUHFL_T_DataInfo();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            memoryBank = rfidData.dataInfo;
            Logger.info(tag, 7, "INFO. getDataInfo() - info[%s]", memoryBank);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getDataInfo() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return memoryBank;
    }

    @Override
    public DataRange getDataRange() throws ReaderException
    {
        DataRange dataRange;
        // The returned DataRange is the object held by the command after fetch(); no copy or
        // bounds check is made here.
        STUHFL_T_DataRange rfidData = new STUHFL_T_DataRange();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            dataRange = rfidData.dataRange;
            Logger.info(tag, 7, "INFO. getDataRange() - range[%s]", dataRange);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getDataRange() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return dataRange;
    }

    @Override
    public Terminator getDataTerminator() throws ReaderException {
        Terminator terminator;
        STUHFL_T_DataTerminator rfidData = new STUHFL_T_DataTerminator();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // The reader reports the terminator as a small code: 0 is None, 1 is CR_LF and 2 is
            // Tab. Any other code is logged and raised as InvalidResponse rather than guessed, and
            // setDataTerminator writes the same codes, so the two tables must change together.
            switch (rfidData.dataTerminator) {
                case 0:
                    terminator = Terminator.None;
                    break;
                case 1:
                    terminator = Terminator.CR_LF;
                    break;
                case 2:
                    terminator = Terminator.Tab;
                    break;
                default:
                    Logger.error(tag, "ERROR. getDataTerminator() - Invalid data terminator value [%d]", rfidData.dataTerminator);
                    throw new ReaderException(ErrorCode.InvalidResponse);
            }
            Logger.info(tag, 7, "INFO. getDataTerminator() - terminator[%s]", terminator);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getDataTerminator() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return terminator;
    }

    @Override
    public ReaderModel2 getDeviceType() {
        // This is a constant for this class and needs no device command, so unlike the other
        // getters it never throws.
        return ReaderModel2.RP902;
    }

    @Override
    public String getFirmwareVersion() throws ReaderException {
        String version;
        // The version command returns software, hardware and firmware strings, but only fw is
        // returned and parsed; sw and hw are only logged.
        STUHFL_T_VersionBoardInfo rfidData = new STUHFL_T_VersionBoardInfo();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // Pick up fw version
            version = rfidData.fw;

            Logger.info(tag, 7, "INFO. getVersion() - sw[%s]", rfidData.sw);
            Logger.info(tag, 7, "INFO. getVersion() - hw[%s]", rfidData.hw);
            Logger.info(tag, 7, "INFO. getVersion() - fw[%s]", rfidData.fw);

            // This side effect feeds every firmware gate in the class, so calling
            // getFirmwareVersion after connecting lets later gated getters and setters judge the
            // real firmware instead of a stale or unset value.
            firmwareVersion = ByteUtil.versionToInt(version);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getVersion() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return version;
    }

    @Override
    public DelayTime getHidInterCharacterDelay() throws ReaderException {
        // The initial value doubles as the fallback. A raw delay outside 1, 5, 10, 20, 50 and 100
        // is logged as an error but returns delay10ms instead of throwing, unlike
        // getDataTerminator, which throws on an unknown code.
        DelayTime delayTime = DelayTime.delay10ms;
        STUHFL_T_HIDCharacterDelay rfidData = new STUHFL_T_HIDCharacterDelay();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // Raw numbers map by their matching enum name, so 20 becomes delay20ms;
            // setHidInterCharacterDelay writes the same numbers back.
            switch (rfidData.delayTime) {
                case 1:
                    delayTime = DelayTime.delay1ms;
                    break;
                case 5:
                    delayTime = DelayTime.delay5ms;
                    break;
                case 10:
                    delayTime = DelayTime.delay10ms;
                    break;
                case 20:
                    delayTime = DelayTime.delay20ms;
                    break;
                case 50:
                    delayTime = DelayTime.delay50ms;
                    break;
                case 100:
                    delayTime = DelayTime.delay100ms;
                    break;
                default:
                    Logger.error(tag,
                            "ERROR. getHidInterCharacterDelay() - Invalid HID inter-character delay value [%d]",
                            rfidData.delayTime);
            }
            Logger.info(tag, 7, "INFO. getHidInterCharacterDelay() - delay[%s]", delayTime);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getHidInterCharacterDelay() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return delayTime;
    }

    @Override
    public int getModuleInfo(DeviceType type) throws ReaderException {
        // No device command is sent. Only RFID_UHF is answered, with the code of
        // ReaderModel.ST25RU3993; every other type leaves the switch and ends in NotSupported with
        // the type named in the message.
        switch (type) {
            case RFID_UHF:
                return ReaderModel.ST25RU3993.getCode();
            default:
                break;
        }

        throw new ReaderException(ErrorCode.NotSupported, "The type is not supported: " + type);
    }

    /**
     * Not an override: this public method returns the raw ConnectionType that getConnectionMode
     * translates, and it throws through ErrorFactory when the fetch fails.
     */
    public ConnectionType getOperatingMode() throws ReaderException {
        ConnectionType connectionType;
        STUHFL_T_OperatingMode rfidData = new STUHFL_T_OperatingMode();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            connectionType = rfidData.mode;
            Logger.info(tag, 7, "INFO. getOperatingMode() - mode[%s]", connectionType);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getOperatingMode() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return connectionType;
    }

    @Override
    public ReadMode getReadMode() throws ReaderException {
        ReadMode readMode;
        STUHFL_T_ReadMode rfidData = new STUHFL_T_ReadMode();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            readMode = rfidData.mode;
            Logger.info(tag, 7, "INFO. getReadMode() - mode[%s]", readMode);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getReadMode() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return readMode;
    }

    @Override
    public ScreenOffTime getScreenOffTime() throws ReaderException {
        ScreenOffTime screenOffTime;
        // This screen-off gate passes versions 10013 through 10099 and 10109 upward; for example
        // 10012 and 10105 are rejected, and 10013 and 10200 are accepted.
        if ((firmwareVersion < 10013 || firmwareVersion >= 10100) && firmwareVersion < 10109) {
            throw new ReaderException(ErrorCode.NotSupported, "Firmware version does not support ScreenOffTime parameter.");
        }

        STUHFL_T_ScreenOffTime rfidData = new STUHFL_T_ScreenOffTime();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // The separate Minutes and Seconds fields are wrapped into one ScreenOffTime, minutes
            // first; setScreenOffTime splits the object back into the same two fields.
            screenOffTime = new ScreenOffTime(rfidData.Minutes, rfidData.Seconds);
            Logger.info(tag, 7, "INFO. getScreenOffTime() - get ScreenOffTime[%s]", screenOffTime);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getScreenOffTime() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return screenOffTime;
    }

    @Override
    public String getSerialNumber() throws ReaderException {
        String serialNo;
        // The serial number string is passed through as the command object holds it.
        STUHFL_T_SerialNumber rfidData = new STUHFL_T_SerialNumber();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            serialNo = rfidData.sn;
            Logger.info(tag, 7, "INFO. getSerialNo() - [%s]", serialNo);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getSerialNo() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return serialNo;
    }

    @Override
    public RegionCode getSkuType() throws ReaderException {
        RegionCode skuType;
        STUHFL_T_SKU rfidData = new STUHFL_T_SKU();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        // Failure of the SKU read throws at once, before any frequency-profile fallback is tried.
        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. getSkuType() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        skuType = rfidData.sku;
        // A known SKU is returned straight away; only Unknown falls through to deriving the answer
        // from the frequency profile, which costs a second fetch.
        if (skuType != RegionCode.Unknown) {
            Logger.info(tag, "INFO. getSkuType() - SKU[%s]", skuType);
            return skuType;
        }

        Logger.info(tag, "INFO. SKU is Unknown, check region setting");

        // SKU 未知時,透過 STUHFL_T_ST25RU3993_FreqProfile 來得到結果
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.GENERIC;
        FrequencyRegion region;
        STUHFL_T_ST25RU3993_FreqProfile freqProfile = new STUHFL_T_ST25RU3993_FreqProfile();
        // Here the raw RET_CODE is compared with NONE before mapping. The mapped code is then used
        // both in the log and in the thrown ReaderException, so a profile failure surfaces as a
        // mapped ReaderException even though the SKU read itself succeeded.
        ret = freqProfile.fetch();

        if (ret != STUHFL_E.RET_CODE.NONE)
        {
            Logger.error(tag, "ERROR. getRegion() - Failed to get region [%s]", ResultMapper.valueOf(ret));
            throw new ReaderException(ResultMapper.valueOf(ret));
        }
        else
        {
            Logger.info(tag, "INFO. getRegion[] - region [%s]", freqProfile.toString());
        }

        // The fetched profile is converted to a FrequencyRegion, which alone decides the derived
        // SKU below.
        region = FrequencyRegion.valueOf(freqProfile.profile);

        // Several regions collapse into three SKU codes: EU and EU2 give EU; US, TW, CH, HK, KR,
        // MY, SA and IN give US; JP, AU and NZ give JP. Any other region is logged as a warning
        // and returned as Unknown without an exception, so callers must still handle Unknown.
        switch (region) {
            case EU:
            case EU2:
                return  RegionCode.EU;
            case US:
            case TW:
            case CH:
            case HK:
            case KR:
            case MY:
            case SA:
            case IN:
                return RegionCode.US;
            case JP:
            case AU:
            case NZ:
                return RegionCode.JP;
            default:
                Logger.warn(tag, "WARNING. getSkuType() - Unknown region, cannot determine SKU type [%s]", region);
                return RegionCode.Unknown;
        }
    }

    @Override
    public Date getSystemTime() throws ReaderException {
        Date systemTime;
        STUHFL_T_Time rfidData = new STUHFL_T_Time();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // The time string is read with fixed offsets as 14 digits in year, month, day, hour,
            // minute, second order. A shorter string throws StringIndexOutOfBoundsException and a
            // non-digit throws NumberFormatException; both are unchecked and not ReaderException.
            String time = rfidData.time;
            Logger.info(tag, 7, "INFO. getSystemTime() - [%s]", time);

            String year, month, day, hour, minute, second;

            year = time.substring(0, 4);
            month = time.substring(4, 6);
            day = time.substring(6, 8);
            hour = time.substring(8, 10);
            minute = time.substring(10, 12);
            second = time.substring(12, 14);

            int iYear, iMonth, iDay, iHour, iMinute, iSecond;
            iYear = Integer.parseInt(year);
            // Calendar months start at zero, so a month field of "03" becomes 2; setSystemTime
            // adds the 1 back when it formats.
            iMonth = Integer.parseInt(month) - 1;
            iDay = Integer.parseInt(day);
            iHour = Integer.parseInt(hour);
            iMinute = Integer.parseInt(minute);
            iSecond = Integer.parseInt(second);

            // Calendar.getInstance uses the default time zone, so the digits are read as local
            // wall-clock time, matching how setSystemTime produces them.
            Calendar calendar = Calendar.getInstance();
            calendar.set(iYear, iMonth, iDay, iHour, iMinute, iSecond);
            systemTime = calendar.getTime();
            Logger.info(tag, "INFO. getSystemTime() - [%s]", systemTime.toString());
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getSystemTime() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return systemTime;
    }

    @Override
    public ReadType getTagUnique() throws ReaderException {
        ReadType readType;
        STUHFL_T_TagUnique rfidData = new STUHFL_T_TagUnique();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            readType = rfidData.tagUnique;
            Logger.info(tag, 7, "INFO. getTagUnique() - tagUnique[%s]", readType);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getTagUnique() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return readType;
    }

    @Override
    public double getTemperature() throws ReaderException {
        double temperature;
        STUHFL_T_Temperature rfidData = new STUHFL_T_Temperature();
        // A successful read also raises a Temperature protocol event before the value is returned;
        // if it reaches onProtocolEvent, the listener receives it through onTemperatureState.
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            temperature = rfidData.temperature;

            // notify to listener
            getProtocol().triggerProtocolEvent(new ProtocolEvent(EventType.Temperature, temperature));
            Logger.info(tag, 7, "INFO. getTemperature() - temperature[%s]", temperature);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getTemperature() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return temperature;
    }

    @Override
    public byte[] getUserData() throws ReaderException {
        byte[] userData;
        STUHFL_T_UserData rfidData = new STUHFL_T_UserData();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            // The byte array is returned as the command object holds it, and it is logged through
            // ApiUtils.toRawString.
            userData = rfidData.userData;
            Logger.info(tag, 7, "INFO. getUserData() - userData[%s]", rfid.reader.log.ApiUtils.toRawString(userData));
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getUserData() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return userData;
    }

    @Override
    public OnOffState getVibrator() throws ReaderException {
        OnOffState isEnable;
        // The vibrator state is passed through as the OnOffState field of the command object;
        // setVibrator writes the same field.
        STUHFL_T_Vibrator rfidData = new STUHFL_T_Vibrator();
        ErrorCode result = ResultMapper.valueOf(rfidData.fetch());

        if (result == ErrorCode.NoError) {
            isEnable = rfidData.vibratorInfo;
            Logger.info(tag, 7, "INFO. getVibrator() - vibrator[%s]", isEnable);
        }
        else {
            throw ErrorFactory.create(tag, "ERROR. getVibrator() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }

        return isEnable;
    }
    //endregion

    //region initXxx
    @Override
    public void initDevice() {
        // N/A
    }

    public void initModuleInfo() throws ReaderException {
        // N/A
    }
    //endregion

    @Override
    public void onProtocolEvent(ProtocolEvent event) {
        // The event id decides how getData() is cast, so each case assumes its matching payload
        // type; a mismatched payload throws ClassCastException out of this handler.
        Logger.debug(tag, "EVENT. onEvent(%s)", event);

        switch (event.getId()) {
            case ActionChanged:
                // Action changes go to processAction whether or not a listener is set.
                processAction((ActionEventArgs) event.getData());
                break;

            // Tag reads and access results are forwarded unchanged, id and payload together, and
            // are dropped silently when no listener is set.
            case AccessResult:
            case TagInfo:
                if (listener != null) {
                    listener.onEvent(event.getId(), event.getData());
                }
                break;

            case BatteryPercentage:
                // The cast unboxes an Integer payload. The low-battery check runs even without a
                // listener, so 10 raises LowBattery while 11 does not, with the percentage passed
                // as text.
                int percent = (int) event.getData();
                if (listener != null) {
                    listener.onBatteryState(percent, null);
                }

                if (percent <= 10) {
                    processNotification(DeviceEvent.LowBattery, String.valueOf(percent));
                }

                break;

            case Temperature:
                // The payload must be a Double for this cast; with no listener the value is simply
                // dropped.
                double temperature = (double) event.getData();
                if (listener != null) {
                    listener.onTemperatureState(temperature, null);
                }
                break;

            case KeyEvent:
                if (listener != null) {
                    // The KeyInfo cast happens only when a listener exists, so without one a key
                    // payload is never inspected.
                    KeyInfo keyInfo = (KeyInfo) event.getData();
                    listener.onKeyEvent(keyInfo.getKeyType(), keyInfo.getKeyState(), null);
                }
                break;

            case Notification:
                NotificationEventArgs notification = (NotificationEventArgs) event.getData();
                // Notifications carry their own type and payload, and both are handed to
                // processNotification, the same path the low-battery check above uses.
                processNotification(notification.notificationType, notification.payload);
                break;

            case EngineVersion:
                // Updating firmwareVersion here keeps the firmware gates current without an
                // explicit getFirmwareVersion call.
                firmwareVersion = ByteUtil.versionToInt((String) event.getData());
                break;

            default:
                // Ids with no case are only logged at warn level, neither forwarded nor raised as
                // errors.
                Logger.warn(tag, "EVENT. Skip Event (%s)", event.getId());
                break;
        }
    }

    @Override
    public void setAutoOffTime(int autoOffTime) throws ReaderException {
        boolean isAvailable = false;

        // A linear search over autoOffTimeList; the loop stops at the first match, and isAvailable
        // stays false when nothing matches.
        for (int i = 0; i < autoOffTimeList.length; i++) {
            if (autoOffTime == autoOffTimeList[i]) {
                isAvailable = true;
                break;
            }
        }

        // Only a listed value is committed; anything else is logged and raised as ParamError
        // without sending a command.
        if (isAvailable) {
            STUHFL_T_AutoOffTime rfidData = new STUHFL_T_AutoOffTime();
            rfidData.autoOffTime = autoOffTime;
            ErrorCode result = ResultMapper.valueOf(rfidData.commit());

            if (result != ErrorCode.NoError) {
                throw ErrorFactory.create(tag, "ERROR. setAutoOffTime(%s) - Failed to response [%s]", new Object[]{autoOffTime, result.toString()}, result);
            }
            else {
                Logger.info(tag, 7, "INFO. setAutoOffTime(%s)", autoOffTime);
            }
        }
        else {
            Logger.error(tag, "ERROR. setAutoOffTime() - Parameter is not valid [%d]", autoOffTime);
            throw new ReaderException(ErrorCode.ParamError);
        }
    }

    @Override
    public void setBeeper(LevelSetting enableFlag) throws ReaderException {
        // No local validation is made: the level goes to the command object as given, and a
        // refusal comes back as a mapped error code and is thrown.
        STUHFL_T_Beeper rfidData = new STUHFL_T_Beeper();
        rfidData.beeperInfo = enableFlag;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setBeeper(%s) - Failed to response [%s]", new Object[]{enableFlag, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setBeeper(%s)", enableFlag);
        }
    }

    @Override
    public void setBluetoothSecuritySimplePairing(boolean isEnable) throws ReaderException {
        // The boolean is committed as given; any failure code from commit() is thrown through
        // ErrorFactory.
        STUHFL_T_BluetoothSSP rfidData = new STUHFL_T_BluetoothSSP();
        rfidData.isEnable = isEnable;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setBluetoothSecuritySimplePairing(%s) - Failed to response [%s]",
                    new Object[]{isEnable, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setBluetoothSecuritySimplePairing(%s)", isEnable);
        }
    }

    @Override
    public void setConnectionMode(CommunicationMode communicationMode) throws ReaderException {
        // This command object only holds the mapped mode. setOperatingMode builds its own command
        // and performs the commit, so write errors surface from there.
        STUHFL_T_OperatingMode rfidData = new STUHFL_T_OperatingMode();
        switch (communicationMode) {
            case btHID:
                rfidData.mode = ConnectionType.BTHID;
                break;
            case btSPP:
                rfidData.mode = ConnectionType.BTSPP;
                break;
            case bleHID:
                rfidData.mode = ConnectionType.BLEHID;
                break;
            case usbSPP:
                rfidData.mode = ConnectionType.USBSPP;
                break;
            case buffer:
                rfidData.mode = ConnectionType.Buffer;
                break;
            case ePaper:
                // Only ePaper is firmware-gated: versions 10014 through 10099 and 10110 upward
                // pass, so on 10105 ePaper is refused while the other modes are still mapped and
                // sent.
                if ((firmwareVersion < 10014 || firmwareVersion >= 10100) && firmwareVersion < 10110) {
                    throw new ReaderException(ErrorCode.NotSupported, "Firmware version does not support ePaper connection mode.");
                }
                rfidData.mode = ConnectionType.ePaper;
                break;
            default:
                Logger.error(tag, "ERROR. setConnectionMode() - Not support connection mode [%s]", communicationMode);
                throw new ReaderException(ErrorCode.InvalidParameter);
        }
        setOperatingMode(rfidData.mode);
    }

    @Override
    public void setDataDisplayMode(CondenseMode displayMode) throws ReaderException {
        // This is the same gate as getDataDisplayMode, and the bounds must change together so
        // reading and writing agree on which firmware supports the setting.
        if ((firmwareVersion < 10018 || firmwareVersion >= 10100) && firmwareVersion < 10114) {
            throw new ReaderException(ErrorCode.NotSupported, "Firmware version does not support DataDisplayMode parameter.");
        }

        STUHFL_T_DataDisplayMode rfidData = new STUHFL_T_DataDisplayMode();
        rfidData.displayMode = displayMode;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setDataDisplayMode(%s) - Failed to response [%s]",
                    new Object[]{displayMode, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setDataDisplayMode(%s)", displayMode);
        }
    }

    @Override
    public void setDataDisplayTime(int min) throws ReaderException {
        // This is the same gate as getDataDisplayTime; the value itself is not range-checked here,
        // so limits on the number are left to the command and the reader's result code.
        if ((firmwareVersion < 10019 || firmwareVersion >= 10100) && firmwareVersion < 10115) {
            throw new ReaderException(ErrorCode.NotSupported, "Firmware version does not support DataDisplayTime parameter.");
        }

        STUHFL_T_DataDisplayTime rfidData = new STUHFL_T_DataDisplayTime();
        rfidData.displayTime = min;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setDataDisplayTime(%s) - Failed to response [%s]",
                    new Object[]{min, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setDataDisplayTime(%s)", min);
        }
    }

    @Override
    public void setDataFormat(DataEncoding dataEncoding) throws ReaderException {
        // The encoding is committed as given, with no mapping; getDataFormat reads back the same
        // field.
        STUHFL_T_DataFormat rfidData = new STUHFL_T_DataFormat();
        rfidData.format = dataEncoding;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setDataFormat(%s) - Failed to response [%s]", new Object[]{dataEncoding, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setDataFormat(%s)", dataEncoding);
        }
    }

    @Override
    public void setDataInfo(MemoryBank memoryBank) throws ReaderException {
        // The memory bank selection is committed as given; getDataInfo reads back the same field.
        STUHFL_T_DataInfo rfidData = new STUHFL_T_DataInfo();
        rfidData.dataInfo = memoryBank;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setDataInfo(%s) - Failed to response [%s]", new Object[]{memoryBank, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setDataInfo(%s)", memoryBank);
        }
    }

    @Override
    public void setDataRange(DataRange dataRange) throws ReaderException
    {
        // The caller's DataRange object is placed on the command as is, with no bounds check in
        // this method.
        STUHFL_T_DataRange rfidData = new STUHFL_T_DataRange();
        rfidData.dataRange = dataRange;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setDataRange(%s) - Failed to response [%s]", new Object[]{dataRange, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setDataRange(%s)", dataRange);
        }
    }

    @Override
    public void setDataTerminator(Terminator terminator) throws ReaderException {
        STUHFL_T_DataTerminator rfidData = new STUHFL_T_DataTerminator();
        // These codes mirror getDataTerminator: None is 0, CR_LF is 1 and Tab is 2. An unmapped
        // value throws InvalidParameter before commit().
        switch (terminator) {
            case None:
                rfidData.dataTerminator = 0;
                break;
            case CR_LF:
                rfidData.dataTerminator = 1;
                break;
            case Tab:
                rfidData.dataTerminator = 2;
                break;
            default:
                Logger.error(tag, "ERROR. setDataTerminator(%s) - Invalid data terminator value [%s]", terminator);
                throw new ReaderException(ErrorCode.InvalidParameter);
        }

        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setDataTerminator(%s) - Failed to response [%s]", new Object[]{terminator, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setDataTerminator(%s)", terminator);
        }
    }

    @Override
    public void setDisplayOutput(DisplayOutput displayOutput) {
        // The display text is fitted to 16 characters by editing the caller's DisplayOutput in
        // place, so the object passed in changes its sdata and parameter.
        STUHFL_T_DisplayOutput rnData = new STUHFL_T_DisplayOutput();
        int charLength = displayOutput.sdata.length();
        // Longer text keeps its first 14 characters, adds "~" and keeps the last character. For
        // example, 20 characters "ABCDEFGHIJKLMNOPQRST" become "ABCDEFGHIJKLMN~T", exactly 16
        // long.
        if (charLength > 16)
        {
            String param = displayOutput.sdata.substring(charLength - 1);
            displayOutput.sdata = displayOutput.sdata.substring(0, 14) + "~" + param;
        }
        // Shorter text ORs half the unused width into parameter: a 10-character string leaves 6,
        // and 6 / 2 is 3. The division is already integer, so an odd gap of 5 gives 2. Text of
        // exactly 16 characters skips both branches.
        if (displayOutput.sdata.length() < 16)
        {
            int mid = 16 - displayOutput.sdata.length();
            displayOutput.parameter |= (byte) Math.floor(mid / 2);
        }
        rnData.displayOutput = displayOutput;
        ErrorCode result = ResultMapper.valueOf(rnData.commit());

        // A failed commit is only logged; the method declares no exception, so callers cannot
        // detect that the display was not updated.
        if (result != ErrorCode.NoError)
        {
            Logger.error(tag, "ERROR. setDisplayOutput(%s) - Failed to response [%s]", rnData, result.toString());
        }
        else
        {
            Logger.info(tag, 7, "INFO. setDisplayOutput(%s)", rnData);
        }
    }

    @Override
    public void setFindDevice(FindDevice device) throws ReaderException {
        STUHFL_T_FindDevice rfidData = new STUHFL_T_FindDevice();
        // The mode is copied before the range check, but nothing is sent unless the timeout
        // passes.
        rfidData.mode = device.getMode();

        int timeOut = device.getTimeout();
        // The timeout is accepted only from 0 through 255 inclusive, so 10 is committed, while -1
        // or 256 raises ParamError without contacting the reader.
        if (timeOut >= 0 && timeOut <= 255) {
            rfidData.timeout = timeOut;

            ErrorCode result = ResultMapper.valueOf(rfidData.commit());

            if (result != ErrorCode.NoError) {
                throw ErrorFactory.create(tag, "ERROR. setFindDevice(%s) - Failed to response [%s]", new Object[]{device, result.toString()}, result);
            }
            else {
                Logger.info(tag, 7, "INFO. setFindDevice(%s)", device);
            }
        }
        else {
            Logger.error(tag, "ERROR. setFindDevice(%s) - Timeout value out of range (0-255) [%s]", device);
            throw new ReaderException(ErrorCode.ParamError);
        }
    }

    @Override
    public void setHidInterCharacterDelay(DelayTime delayTime) throws ReaderException {
        STUHFL_T_HIDCharacterDelay rfidData = new STUHFL_T_HIDCharacterDelay();

        // These numbers mirror the getter's table, each enum value becoming its millisecond count
        // (delay50ms writes 50); an unlisted value throws InvalidParameter before commit().
        switch (delayTime)
        {
            case delay1ms:
                rfidData.delayTime = 1;
                break;
            case delay5ms:
                rfidData.delayTime = 5;
                break;
            case delay10ms:
                rfidData.delayTime = 10;
                break;
            case delay20ms:
                rfidData.delayTime = 20;
                break;
            case delay50ms:
                rfidData.delayTime = 50;
                break;
            case delay100ms:
                rfidData.delayTime = 100;
                break;
            default:
                Logger.error(tag,
                        "ERROR. setHidInterCharacterDelay(%s) - Invalid HID inter-character delay value [%s]",
                        delayTime);
                throw new ReaderException(ErrorCode.InvalidParameter);
        }
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setHidInterCharacterDelay(%s) - Failed to response [%s]",
                    new Object[]{delayTime, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setHidInterCharacterDelay(%s)", delayTime);
        }
    }

    public void setMultiCmdFlag(boolean multiCmdFlag) throws ReaderException {
        // This is the single-flag form sent with commit(); success and failure logs print the
        // command object rather than the boolean.
        STUHFL_T_MultiCmdFlag rfidData = new STUHFL_T_MultiCmdFlag();
        rfidData.multiCmdFlag = multiCmdFlag;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setMultiCmdFlag(%s) - Failed to response [%s]", new Object[]{rfidData, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setMultiCmdFlag(%s)", rfidData);
        }
    }

    public void setMultiCmdFlag2(byte cmdFeedback, byte[] preData, boolean cmdFlag) throws ReaderException {
        // The three arguments go straight to the command's constructor and are sent with commit2()
        // instead of commit(); nothing is validated here, including a null preData.
        STUHFL_T_MultiCmdFlag rfidData = new STUHFL_T_MultiCmdFlag(cmdFeedback, preData, cmdFlag);
        ErrorCode result = ResultMapper.valueOf(rfidData.commit2());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setMultiCmdFlag2(%s) - Failed to response [%s]", new Object[]{rfidData, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setMultiCmdFlag2(%s)", rfidData);
        }
    }

    /**
     * This public method takes a raw ConnectionType, and unlike setConnectionMode it makes no
     * firmware check for any mode.
     */
    public void setOperatingMode(ConnectionType connectionType) throws ReaderException {
        STUHFL_T_OperatingMode rfidData = new STUHFL_T_OperatingMode();
        rfidData.mode = connectionType;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setOperatingMode(%s) - Failed to response [%s]", new Object[]{connectionType, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setOperatingMode(%s)", connectionType);
        }
    }

    @Override
    public void setReadMode(ReadMode readMode) throws ReaderException {
        STUHFL_T_ReadMode rfidData = new STUHFL_T_ReadMode();
        rfidData.mode = readMode;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setReadMode(%s) - Failed to response [%s]", new Object[]{readMode, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setReadMode(%s)", readMode);
        }
    }

    @Override
    public void setScreenOffTime(ScreenOffTime screenOffTime) throws ReaderException {
        // This is the same gate as getScreenOffTime; keep the bounds identical so both directions
        // agree.
        if ((firmwareVersion < 10013 || firmwareVersion >= 10100) && firmwareVersion < 10109) {
            throw new ReaderException(ErrorCode.NotSupported, "Firmware version does not support ScreenOffTime parameter.");
        }

        STUHFL_T_ScreenOffTime rfidData = new STUHFL_T_ScreenOffTime();
        // Minutes and seconds are copied as separate fields with no range check here; an
        // out-of-range value is left for the reader's result code to report.
        rfidData.Minutes = screenOffTime.getMinute();
        rfidData.Seconds = screenOffTime.getSecond();
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setScreenOffTime(%s) - Failed to response [%s]", new Object[]{screenOffTime, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setScreenOffTime(%s)", screenOffTime);
        }
    }

    @Override
    public void setSystemTime(Date date) throws ReaderException {
        STUHFL_T_Time rfidData = new STUHFL_T_Time();

        // The date is split in the default time zone, matching getSystemTime, so a value read back
        // reproduces the same local fields.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime((date));

        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, so March, held as 2, is written as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        StringBuilder sb = new StringBuilder();
        // Zero padding keeps the string at 14 characters in the same field order getSystemTime
        // slices by fixed offsets; for example, month 3 becomes "03" and second 7 becomes "07".
        sb.append(String.format("%04d", year));
        sb.append(String.format("%02d", month));
        sb.append(String.format("%02d", day));
        sb.append(String.format("%02d", hour));
        sb.append(String.format("%02d", minute));
        sb.append(String.format("%02d", second));

        rfidData.time = sb.toString();
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setTime(%s) - Failed to response [%s]", new Object[]{date, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setTime(%s)", date);
        }
    }

    @Override
    public void setTagUnique(ReadType tagUnique) throws ReaderException {
        // The ReadType is committed as given, with no mapping; getTagUnique reads back the same
        // field.
        STUHFL_T_TagUnique rfidData = new STUHFL_T_TagUnique();
        rfidData.tagUnique = tagUnique;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setTagUnique(%s) - Failed to response [%s]", new Object[]{tagUnique, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setTagUnique(%s)", tagUnique);
        }
    }

    @Override
    public void setUserData(byte[] userData) throws ReaderException {
        // Null and arrays over 64 bytes only produce warnings; this method neither clears nor
        // truncates anything itself, so the array reaches the command object exactly as passed.
        if (userData == null)  {
            Logger.warn(tag, "WARNING. setUserData() - Parameter is null, will clear user data");
        }
        else if (userData.length > 64) {
            Logger.warn(tag, "WARNING. setUserData() - Parameter length(%d) exceed max length(%d), will truncate data", userData.length, 64);
        }

        STUHFL_T_UserData rfidData = new STUHFL_T_UserData();
        rfidData.userData = userData;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setUserData(%s) - Failed to response [%s]",
                    new Object[]{rfid.reader.log.ApiUtils.toRawString(userData), result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setUserData(%s)", rfid.reader.log.ApiUtils.toRawString(userData));
        }
    }

    @Override
    public void setVibrator(OnOffState enable) throws ReaderException {
        // The OnOffState is committed as given; a failure code is thrown through ErrorFactory with
        // the requested state in the message.
        STUHFL_T_Vibrator rfidData = new STUHFL_T_Vibrator();
        rfidData.vibratorInfo = enable;
        ErrorCode result = ResultMapper.valueOf(rfidData.commit());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. setVibrator(%s) - Failed to response [%s]", new Object[]{enable, result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. setVibrator(%s)", enable);
        }
    }

    //region shutDown()
    @Override
    public void shutDown() throws ReaderException {
        // Power Off this reader.
        STUHFL_T_ShutDown rfidData = new STUHFL_T_ShutDown();
        // Like factoryReset, shut down sends an empty command through execute(); success is only
        // logged, and failure throws through ErrorFactory.
        ErrorCode result = ResultMapper.valueOf(rfidData.execute());

        if (result != ErrorCode.NoError) {
            throw ErrorFactory.create(tag, "ERROR. shutDown() - Failed to response [%s]", new Object[]{result.toString()}, result);
        }
        else {
            Logger.info(tag, 7, "INFO. shutDown()");
        }
    }
    //endregion
}
