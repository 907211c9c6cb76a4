/*
 * Keeps one device parameter as raw text, mostly uppercase hex pairs, and converts between that
 * text and typed values. The constructor picks a per-parameter default value and runs it through
 * formatValue, so defaultValue and rawValue start as the same string; the second constructor
 * replaces both with a given value. Reads go through fromRawString on demand, so getValue,
 * getDefaultValue and getOptions rebuild objects on each call, while setValue, setCurrentValue and
 * setRawValue only rewrite the stored string. formatValue and fromRawString must keep matching
 * layouts for each parameter, since a string written by one is read back by the other.
 */
package app.engine;

import app.device.api.AccessMode;
import app.device.api.BarcodeField;
import app.device.api.BatteryExtendedField;
import app.device.api.BatteryState;
import app.device.api.BatteryStatusField;
import app.device.api.CommunicationMode;
import app.device.api.ComponentKind;
import app.device.api.DataEncoding;
import app.device.api.DeviceParameter;
import app.device.api.FeedbackMode;
import app.device.api.RepeatCount;
import app.device.api.LedColor;
import app.device.api.MemoryBank;
import app.device.api.NotificationType;
import app.device.api.ReadMode;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.RegionCode;
import app.device.api.ScanTriggerMode;
import app.device.api.ScannerModel;
import app.device.api.TagField;
import app.device.api.Terminator;

import app.device.types.CondenseMode;
import app.device.types.KeyType;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import app.device.types.ReadType;
import app.device.types.WorkMode;

import app.reader.error.ReaderException;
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
import reader.settings.TriggerMode;
import rfid.reader.log.ApiUtils;
import rfid.reader.log.Logger;
import rfid.reader.log.StringUtils;
import scanner.ScannerIndicator;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.lib.reader.params.DisplayOutput;
import com.drametix.lib.reader.params.FindDevice;
import com.drametix.lib.reader.params.ScreenOffTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds one device parameter as a raw hex/ASCII string, with the default and current raw forms
 * kept apart and converted to and from typed values per DeviceParameter.
 */
public class DeviceParam extends ParamBase {

    /**
     * Selects the layout used by every conversion in this object; being final, the layout cannot
     * change after construction.
     */
    public final DeviceParameter paramId;

    public DeviceParam(DeviceParameter paramId) {
        // Tags this parameter as a device component for the fields it inherits from ParamBase.
        super(ComponentKind.device);

        this.paramId = paramId;
        // Default value per parameter
        Object value = "";
        switch (paramId) {
            case firmwareVersion:
            case serialNumber:
            case bluetoothAddress:
            case bluetoothName:
            case factoryReset:
            case shutDown:
            case rfidModuleFirmware:
            case engineVersion:
            case unpairBluetooth:
            case startDecode:
            case stopDecode:
            case reboot:
            case stagingReset:
            case retrieveBatchedData:
                // These break with value still "", so text parameters start from an empty string
                // passed through StringUtils.toHex, and command parameters start from the "" that
                // formatValue returns for them directly.
                break;
            case deviceType:
                value = ReaderModel2.Unknown;
                break;
            case batteryStatus:
                value = new BatteryStatus(0);
                break;
            case temperature:
            case ambientTemperature:
            case paTemperature:
                // Autoboxes to a Double, which formatValue checks with instanceof Double; an int
                // literal here would box to Integer and fail that check.
                value = 0.0;
                break;
            case vibrator:
                value = OnOffState.Off;
                break;
            case beeperVolume:
                value = LevelSetting.Low;
                break;
            case systemTime:
                // Captures the clock at construction; formatValue keeps only whole seconds, so the
                // stored default is this moment truncated to the second.
                value = new Date();
                break;
            case autoOffTime:
            case ambientTemperatureProtection:
            case paTemperatureProtection:
                // Boxed Integer for all three cases: autoOffTime formats it as "0000", while the
                // two temperature protections store the decimal text "0".
                value = 0;
                break;
            case readMode:
                value = ReadMode.RapidRead;
                break;
            case findDevice:
                value = new FindDevice(FeedbackMode.Off, 0);
                break;
            case dataFormat:
                value = DataEncoding.HEX;
                break;
            case dataInfo:
                value = MemoryBank.EPC;
                break;
            case dataRange:
                value = new DataRange(0, 0);
                break;
            case dataTerminator:
                value = Terminator.None;
                break;
            case tagUnique:
                value = ReadType.EPC;
                break;
            case displayMessage:
                value = new DisplayOutput((byte)0, "");
                break;
            case screenOffTime:
                // Two minutes and zero seconds, stored by formatValue as "0200".
                value = new ScreenOffTime(2, 0);
                break;
            case userData:
                value = new byte[0];
                break;
            case bluetoothSecuritySimplePairing:
                value = Boolean.TRUE;
                break;
            case autoOffTimeList:
                // An empty array formats to "", and fromRawString reads "" back as a zero-length
                // array because 0 / 4 is 0.
                value = new int[0];
                break;
            case rfidModuleModel:
                value = ReaderModel.None;
                break;
            case rfidModuleSkuType:
            case skuType:
                value = RegionCode.Unknown;
                break;
            case engineModel:
                value = ScannerModel.Unknown;
                break;
            case findReplace:
                value = new FindReplacePair((byte)0xFF, (byte)0xFF);
                break;
            case triggerKeyStatus:
                value = new TriggerKeyStatus(KeyType.UpperKey, WorkMode.ScannerScan);
                break;
            case settingByLabel:
            case ledControl:
                value = Boolean.FALSE;
                break;
            case dataCollectionMode:
                value = ScanTriggerMode.auto;
                break;
            case gs1AI:
                value = AddOnMode.noApply;
                break;
            case hidInterCharacterDelay:
                value = DelayTime.delay5ms;
                break;
            case hidKeyboardLanguage:
                value = KeyboardCountry.us;
                break;
            case hidKeyboardCase:
                value = CaseMode.auto;
                break;
            case controlCharacterFilter:
                value = TransmitMode.send;
                break;
            case scannerIndicator:
                value = new ScannerIndicator(ScanFeedback.beeper,
                        GoodReadFeedback.beeper,
                        ReadFeedback.beeper,
                        ErrorFeedback.beeper,
                        NoReadFeedback.beeper,
                        ConfigFeedback.beeper);
                break;
            case deviceIndicator:
                value = new DeviceIndicator(LedColor.none, false, RepeatCount.none);
                break;
            case connectionMode:
                value = CommunicationMode.btSPP;
                break;
            case temperatureProtectionMode:
                value = TriggerMode.NonStop;
                break;
            case eventNotification:
                value = new EventNotification(NotificationType.KeyEvent, true);
                break;
            case batteryStatusExtended:
                value = new BatteryStatusExtended(0, new byte[] {});
                break;
            case inventoryDataWithCustomizedFormat:
                value = new TagField[] {};
                break;
            case scannerDataWithCustomizedFormat:
                value = new BarcodeField[] {};
                break;
            case dataDisplayMode:
                value = CondenseMode.CondenseEnd;
                break;
            case dataDisplayTime:
                // Stored as the single hex byte "03".
                value = 3;
                break;
            default:
                // Any parameter without a case, including new enum constants, fails construction
                // rather than getting an empty default.
                throw new IllegalArgumentException("Unknown enum value: " + paramId.toString());
        }

        // The chained assignment puts the same string in both fields, so the current value equals
        // the default until a setter runs; a default of the wrong type would leave both as ""
        // after a logged error.
        this.defaultValue = this.rawValue = formatValue(paramId, value);
    }

    /**
     * The given value becomes both the default and the current value.
     */
    public DeviceParam(DeviceParameter paramId, Object value) {
        // Runs the per-parameter default first, which also rejects unknown parameters, before the
        // given value replaces it.
        this(paramId);

        // Overwrites the default computed by this(paramId); a value of the wrong type yields ""
        // here instead.
        this.defaultValue = formatValue(paramId, value);
        this.rawValue = this.defaultValue;
    }

    // Parses a raw hex/ASCII string into the value object of the given parameter
    public static Object fromRawString(DeviceParameter paramId, String rawValue) {
        // Each case reads the layout that formatValue writes for the same parameter; short or
        // non-hex input throws from substring or parseInt.
        switch (paramId) {
            // These are read back with StringUtils.toAscii, which formatValue pairs with
            // StringUtils.toHex for the same cases.
            case firmwareVersion:
            case serialNumber:
            case bluetoothAddress:
            case bluetoothName:
            case rfidModuleFirmware:
            case engineVersion:
                return StringUtils.toAscii(rawValue);

            case deviceType:
                return ReaderModel2.fromName(StringUtils.toAscii(rawValue));

            case batteryStatus: {
                // Four hex bytes: field flag mask, percentage, charging, state code; for
                // "xx5A0102" percent is 0x5A = 90, charging is 01 so true, and the state code is
                // 2.
                int flag = Integer.parseInt(rawValue.substring(0, 2), 16);
                int percent = Integer.parseInt(rawValue.substring(2, 4), 16);
                boolean charging = (Integer.parseInt(rawValue.substring(4, 6), 16) == 1);
                BatteryState state = BatteryState.fromValue(Integer.parseInt(rawValue.substring(6, 8), 16));

                BatteryStatus bs = new BatteryStatus();
                for (BatteryStatusField field : BatteryStatusField.values()) {
                    // Only fields whose code bit is set in the flag byte are copied; the rest keep
                    // what new BatteryStatus() starts with, so a flag of 00 returns it untouched
                    // even if the other bytes hold data.
                    if ((field.getCode() & flag) == 0)
                        continue;
                    switch (field) {
                        case percentage:
                            bs.setPercentage(percent);
                            break;
                        case charging:
                            bs.setCharging(charging);
                            break;
                        case state:
                            bs.setState(state);
                            break;
                    }
                }
                return bs;
            }

            // Plain decimal text as written by Double.toString, for example "36.5", not hex.
            case temperature:
            case ambientTemperature:
            case paTemperature:
                return Double.parseDouble(rawValue);

            case vibrator:
                // One hex byte parsed to its code before the enum lookup, so "01" becomes 1; the
                // other one-byte enum cases below follow the same pattern.
                return OnOffState.valueOf(Integer.parseInt(rawValue, 16));

            case beeperVolume:
                return LevelSetting.valueOf(Integer.parseInt(rawValue, 16));

            case systemTime: {
                // Six two-digit decimal fields, year, month, day, hour, minute, second, parsed
                // without radix 16 because formatValue writes them with %02d; the year gets 2000
                // added and the month is lowered by one for Calendar's zero-based months.
                int year = Integer.parseInt(rawValue.substring(0, 2)) + 2000;
                int month = Integer.parseInt(rawValue.substring(2, 4)) - 1;
                int day = Integer.parseInt(rawValue.substring(4, 6));
                int hour = Integer.parseInt(rawValue.substring(6, 8));
                int minute = Integer.parseInt(rawValue.substring(8, 10));
                int second = Integer.parseInt(rawValue.substring(10, 12));

                // Calendar.getInstance() starts from the current moment in the default time zone,
                // and set() does not touch milliseconds, so the returned Date keeps the current
                // millisecond count.
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day, hour, minute, second);
                return cal.getTime();
            }

            case autoOffTime:
                // Up to four hex digits as written by %04X, so "012C" parses to 300.
                return Integer.parseInt(rawValue, 16);

            case readMode:
                return ReadMode.valueOf(Integer.parseInt(rawValue, 16));

            case findDevice: {
                // FeedbackMode code byte then timeout byte, both hex; "0105" gives mode 1 and
                // timeout 5.
                int mode = Integer.parseInt(rawValue.substring(0, 2), 16);
                int timeout = Integer.parseInt(rawValue.substring(2, 4), 16);
                return new FindDevice(FeedbackMode.valueOf(mode), timeout);
            }

            case dataFormat:
                return DataEncoding.valueOf(Integer.parseInt(rawValue, 16));

            case dataInfo:
                return MemoryBank.valueOf(Integer.parseInt(rawValue, 16));

            case dataRange: {
                // Offset byte then length byte; "0208" gives start 2 and length 8.
                int start = Integer.parseInt(rawValue.substring(0, 2), 16);
                int len = Integer.parseInt(rawValue.substring(2, 4), 16);
                return new DataRange(start, len);
            }

            case dataTerminator:
                return Terminator.valueOf(Integer.parseInt(rawValue, 16));

            case tagUnique:
                return ReadType.fromValue(Integer.parseInt(rawValue, 16));

            case displayMessage: {
                // First hex byte goes to the parameter; everything after it, of any length, is the
                // message text.
                int parameter = Integer.parseInt(rawValue.substring(0, 2), 16);
                String data = StringUtils.toAscii(rawValue.substring(2));
                return new DisplayOutput((byte)parameter, data);
            }

            case screenOffTime: {
                // Minutes byte then seconds byte; "0200" gives the constructor's default of 2
                // minutes and 0 seconds.
                int minute = Integer.parseInt(rawValue.substring(0, 2), 16);
                int second = Integer.parseInt(rawValue.substring(2, 4), 16);
                return new ScreenOffTime(minute, second);
            }

            case userData:
                return ApiUtils.toBytes(rawValue, 16);

            case bluetoothSecuritySimplePairing:
            case settingByLabel:
            case ledControl:
                // Only the exact string "01" counts as true; "00", "1" or any other text gives
                // false.
                return (rawValue.equals("01"));

            case factoryReset:
            case shutDown:
            case unpairBluetooth:
            case startDecode:
            case stopDecode:
            case reboot:
            case stagingReset:
            case retrieveBatchedData:
                // Command parameters carry no value, so reading one returns null.
                return null;

            case autoOffTimeList: {
                // Four hex digits per entry, so "001E003C" splits into 30 and 60; a trailing group
                // shorter than four characters is dropped by the integer division.
                int count = rawValue.length() / 4;
                int[] values = new int[count];
                for (int i = 0; i < count; i++) {
                    values[i] = Integer.parseInt(rawValue.substring(i * 4, (i + 1) * 4), 16);
                }
                return values;
            }

            // Model and SKU names travel as hex text and are matched by name, while formatValue
            // writes them from toString(), so each enum's toString must agree with its valueOfName
            // or fromName lookup.
            case rfidModuleModel:
                return ReaderModel.valueOfName(StringUtils.toAscii(rawValue));

            case rfidModuleSkuType:
            case skuType:
                return RegionCode.valueOfName(StringUtils.toAscii(rawValue));

            case engineModel:
                return ScannerModel.fromName(StringUtils.toAscii(rawValue));

            case findReplace: {
                int find = Integer.parseInt(rawValue.substring(0, 2), 16);
                int replace = Integer.parseInt(rawValue.substring(2, 4), 16);
                // The parsed ints are narrowed to byte, so "FF" becomes (byte)-1.
                return new FindReplacePair((byte)find, (byte)replace);
            }

            case triggerKeyStatus: {
                // Key type byte then work mode byte, each mapped through its enum's fromValue.
                int type = Integer.parseInt(rawValue.substring(0, 2), 16);
                int key = Integer.parseInt(rawValue.substring(2, 4), 16);
                return new TriggerKeyStatus(KeyType.fromValue(type), WorkMode.fromValue(key));
            }

            // Each of these scanner settings is one hex byte mapped through its enum's fromValue.
            case dataCollectionMode:
                return ScanTriggerMode.fromValue(Integer.parseInt(rawValue, 16));
            case gs1AI:
                return AddOnMode.fromValue(Integer.parseInt(rawValue, 16));
            case hidInterCharacterDelay:
                return DelayTime.fromValue(Integer.parseInt(rawValue, 16));
            case hidKeyboardLanguage:
                return KeyboardCountry.fromValue(Integer.parseInt(rawValue, 16));
            case hidKeyboardCase:
                return CaseMode.fromValue(Integer.parseInt(rawValue, 16));
            case controlCharacterFilter:
                return TransmitMode.fromValue(Integer.parseInt(rawValue, 16));

            case scannerIndicator: {
                try {
                    // The whole hex string becomes bytes for ScannerIndicator.decode; its checked
                    // ReaderException is logged and rethrown unchecked with the original as cause.
                    return ScannerIndicator.decode(ApiUtils.toBytes(rawValue, 16));
                }
                catch (ReaderException e) {
                    Logger.e("DeviceParam", "ERROR. valueToObject() - Decode ScannerIndicator Fail - " + rawValue);
                    throw new IllegalArgumentException("Invalid ScannerIndicator format: " + rawValue, e);
                }
            }

            case deviceIndicator:
                // One hex byte cast to byte before decoding, so "80" arrives as (byte)-128.
                return DeviceIndicator.decode((byte)Integer.parseInt(rawValue, 16));

            case connectionMode:
                return CommunicationMode.fromValue(Integer.parseInt(rawValue, 16));

            case ambientTemperatureProtection:
            case paTemperatureProtection:
                // Decimal text, unlike the hex parse used for autoOffTime and dataDisplayTime.
                return Integer.parseInt(rawValue);

            case temperatureProtectionMode:
                return TriggerMode.fromValue(Integer.parseInt(rawValue, 16));

            case eventNotification: {
                // Notification type code byte, then an enable byte where only 01 means true;
                // "0301" gives type 3, enabled.
                int id = Integer.parseInt(rawValue.substring(0, 2), 16);
                boolean enable = (Integer.parseInt(rawValue.substring(2, 4), 16) == 1);
                return new EventNotification(NotificationType.valueOf(id), enable);
            }

            case batteryStatusExtended: {
                // The first eight hex digits form a 32-bit flag word; parsing as long and then
                // casting accepts "FFFFFFFF", which Integer.parseInt in radix 16 would reject, and
                // yields -1.
                int flags = (int)Long.parseLong(rawValue.substring(0, 8), 16);
                // Everything after the flag word is kept as raw bytes.
                byte[] data = ApiUtils.toBytes(rawValue.substring(8), 16);
                return new BatteryStatusExtended(flags, data);
            }

            case inventoryDataWithCustomizedFormat: {
                // Each hex byte is one TagField code, in order, so "0102" gives two fields; an odd
                // trailing character is ignored by the division.
                int count = rawValue.length() / 2;
                TagField[] data = new TagField[count];
                for (int i = 0; i < count; i++) {
                    data[i] = TagField.fromValue(Integer.parseInt(rawValue.substring(i * 2, (i + 1) * 2), 16));
                }
                return data;
            }

            case scannerDataWithCustomizedFormat: {
                // Same one-byte-per-field layout as the inventory case, mapped through
                // BarcodeField.
                int count = rawValue.length() / 2;
                BarcodeField[] data = new BarcodeField[count];
                for (int i = 0; i < count; i++) {
                    data[i] = BarcodeField.fromValue(Integer.parseInt(rawValue.substring(i * 2, (i + 1) * 2), 16));
                }
                return data;
            }

            case dataDisplayMode:
                return CondenseMode.fromValue(Integer.parseInt(rawValue, 16));

            case dataDisplayTime:
                // One hex byte, since formatValue keeps only the low 8 bits; 3 round-trips as
                // "03".
                return Integer.parseInt(rawValue, 16);

            default:
                throw new IllegalArgumentException("Unknown enum value: " + paramId.toString());
        }
    }

    // Converts a value object of the given parameter into its raw string form; "" when the type does not match
    public static String formatValue(DeviceParameter paramId, Object value) {
        // Each case checks the value's type and returns its layout; a mismatch breaks to the
        // shared error log and "" after the switch, so the caller gets the same result as for an
        // empty value.
        switch (paramId) {
            case firmwareVersion:
            case serialNumber:
            case bluetoothAddress:
            case bluetoothName:
            case rfidModuleFirmware:
            case engineVersion:
                // Text is stored as hex; a value that is not a String, including null, fails the
                // instanceof and takes the error path.
                if (value instanceof String) {
                    return StringUtils.toHex((String)value);
                }
                break;

            case deviceType:
                if (value instanceof ReaderModel2) {
                    return StringUtils.toHex(value.toString());
                }
                break;

            case batteryStatus:
                if (value instanceof BatteryStatus) {
                    BatteryStatus bs = (BatteryStatus)value;
                    // The flag byte is the OR of the codes in bs.fields, so fromRawString copies
                    // back only the fields recorded here; charging is written as 01 or 00.
                    int flag = 0;
                    for (BatteryStatusField field : bs.fields) {
                        flag |= field.getCode();
                    }
                    return String.format("%02X%02X%02X%02X",
                            flag,
                            bs.getPercentage(),
                            bs.isCharging() ? 1 : 0,
                            bs.getState().getCode());
                }
                break;

            case temperature:
            case ambientTemperature:
            case paTemperature:
                // Needs a boxed Double; an Integer or Float fails the check.
                if (value instanceof Double) {
                    return Double.toString((Double)value);
                }
                break;

            case vibrator:
                if (value instanceof OnOffState) {
                    return String.format("%02X", ((OnOffState)value).getCode());
                }
                break;

            case beeperVolume:
                if (value instanceof LevelSetting) {
                    // The & 0xFF mask keeps the code to one byte so it prints as two digits; a
                    // code of -1 becomes "FF".
                    return String.format("%02X", ((LevelSetting)value).getCode() & 0xFF);
                }
                break;

            case systemTime:
                if (value instanceof Date) {
                    Date date = (Date)value;
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // Decimal, not hex, two digits per field; the year is reduced by 2000 and the
                    // month raised by one from Calendar's zero-based value.
                    return String.format("%02d%02d%02d%02d%02d%02d",
                            cal.get(Calendar.YEAR) - 2000,
                            cal.get(Calendar.MONTH) + 1,
                            cal.get(Calendar.DAY_OF_MONTH),
                            cal.get(Calendar.HOUR_OF_DAY),
                            cal.get(Calendar.MINUTE),
                            cal.get(Calendar.SECOND));
                }
                break;

            case autoOffTime:
                if (value instanceof Integer) {
                    // %04X pads to four digits but does not clip: 300 gives "012C", and a value
                    // above 0xFFFF gives more than four digits.
                    return String.format("%04X", (Integer)value);
                }
                break;

            case readMode:
                if (value instanceof ReadMode) {
                    return String.format("%02X", ((ReadMode)value).getCode() & 0xFF);
                }
                break;

            case findDevice:
                if (value instanceof FindDevice) {
                    FindDevice find = (FindDevice)value;
                    // Each field is masked to one byte, so a timeout of 300 would be written as
                    // 0x2C, which is 44.
                    return String.format("%02X%02X",
                            find.getMode().getCode() & 0xFF,
                            find.getTimeout() & 0xFF);
                }
                break;

            case dataFormat:
                if (value instanceof DataEncoding) {
                    return String.format("%02X", ((DataEncoding)value).getCode() & 0xFF);
                }
                break;

            case dataInfo:
                if (value instanceof MemoryBank) {
                    return String.format("%02X", ((MemoryBank)value).getCode() & 0xFF);
                }
                break;

            case dataRange:
                if (value instanceof DataRange) {
                    DataRange range = (DataRange)value;
                    // Offset and length are each masked to one byte, matching the two-character
                    // fields fromRawString reads.
                    return String.format("%02X%02X",
                            range.offset & 0xFF,
                            range.length & 0xFF);
                }
                break;

            case dataTerminator:
                if (value instanceof Terminator) {
                    return String.format("%02X", ((Terminator)value).getCode() & 0xFF);
                }
                break;

            case tagUnique:
                if (value instanceof ReadType) {
                    return String.format("%02X", ((ReadType)value).getCode() & 0xFF);
                }
                break;

            case displayMessage:
                if (value instanceof DisplayOutput) {
                    DisplayOutput output = (DisplayOutput)value;
                    // Parameter byte first, then the message as hex with no length field, so the
                    // text runs to the end of the string.
                    return String.format("%02X", output.parameter) + StringUtils.toHex(output.sdata);
                }
                break;

            case screenOffTime:
                if (value instanceof ScreenOffTime) {
                    ScreenOffTime time = (ScreenOffTime)value;
                    return String.format("%02X%02X",
                            time.getMinute() & 0xFF,
                            time.getSecond() & 0xFF);
                }
                break;

            case userData:
                if (value instanceof byte[]) {
                    // Read back in fromRawString with ApiUtils.toBytes in radix 16.
                    return ApiUtils.toRawString((byte[])value);
                }
                break;

            case bluetoothSecuritySimplePairing:
            case settingByLabel:
            case ledControl:
                if (value instanceof Boolean) {
                    // Written as "01" or "00", the forms fromRawString tests against.
                    return ((Boolean)value ? "01" : "00");
                }
                break;

            case factoryReset:
            case shutDown:
            case unpairBluetooth:
            case startDecode:
            case stopDecode:
            case reboot:
            case stagingReset:
            case retrieveBatchedData:
                // Command parameters format to "" whatever value is passed, so they never reach
                // the error log.
                return "";

            case autoOffTimeList:
                if (value instanceof int[]) {
                    StringBuilder builder = new StringBuilder();
                    for (int number : (int[])value) {
                        // Four hex digits per entry, matching the four-character groups
                        // fromRawString reads; [30, 60] gives "001E003C".
                        builder.append(String.format("%04X", number));
                    }
                    return builder.toString();
                }
                break;

            case rfidModuleModel:
                if (value instanceof ReaderModel) {
                    // The name comes from toString() and is stored as hex text; the SKU and engine
                    // model cases below do the same.
                    return StringUtils.toHex(value.toString());
                }
                break;

            case rfidModuleSkuType:
            case skuType:
                if (value instanceof RegionCode) {
                    return StringUtils.toHex(value.toString());
                }
                break;

            case engineModel:
                if (value instanceof ScannerModel) {
                    return StringUtils.toHex(value.toString());
                }
                break;

            case findReplace:
                if (value instanceof FindReplacePair) {
                    FindReplacePair pair = (FindReplacePair)value;
                    // Find byte then replace byte, the two-character split that fromRawString
                    // reads.
                    return String.format("%02X%02X", pair.getFind(), pair.getReplace());
                }
                break;

            case triggerKeyStatus:
                if (value instanceof TriggerKeyStatus) {
                    TriggerKeyStatus tk = (TriggerKeyStatus)value;
                    // Key type code then key function code, one byte each.
                    return String.format("%02X%02X",
                            tk.getKeyType().getCode() & 0xFF,
                            tk.getKeyFunction().getCode() & 0xFF);
                }
                break;

            case dataCollectionMode:
                if (value instanceof ScanTriggerMode) {
                    return String.format("%02X", ((ScanTriggerMode)value).getCode() & 0xFF);
                }
                break;
            case gs1AI:
                if (value instanceof AddOnMode) {
                    return String.format("%02X", ((AddOnMode)value).getCode() & 0xFF);
                }
                break;
            case hidInterCharacterDelay:
                if (value instanceof DelayTime) {
                    return String.format("%02X", ((DelayTime)value).getCode() & 0xFF);
                }
                break;
            case hidKeyboardLanguage:
                if (value instanceof KeyboardCountry) {
                    return String.format("%02X", ((KeyboardCountry)value).getCode() & 0xFF);
                }
                break;
            case hidKeyboardCase:
                if (value instanceof CaseMode) {
                    return String.format("%02X", ((CaseMode)value).getCode() & 0xFF);
                }
                break;
            case controlCharacterFilter:
                if (value instanceof TransmitMode) {
                    return String.format("%02X", ((TransmitMode)value).getCode() & 0xFF);
                }
                break;

            case scannerIndicator: {
                if (value instanceof ScannerIndicator) {
                    ScannerIndicator indicator = (ScannerIndicator)value;
                    // The first two encoded bytes become four hex digits, which fromRawString
                    // hands back to ScannerIndicator.decode as bytes.
                    byte[] output = indicator.encode();
                    return String.format("%02X%02X", output[0], output[1]);
                }
            }
            break;

            case deviceIndicator:
                if (value instanceof DeviceIndicator) {
                    // The encoded indicator is written with %02X, and fromRawString reads it back
                    // as a single byte.
                    return String.format("%02X", ((DeviceIndicator)value).encode());
                }
                break;

            case connectionMode:
                if (value instanceof CommunicationMode) {
                    return String.format("%02X", ((CommunicationMode)value).getCode() & 0xFF);
                }
                break;

            case ambientTemperatureProtection:
            case paTemperatureProtection:
                if (value instanceof Integer) {
                    // Decimal text, so 75 is stored as "75", matching the decimal parse in
                    // fromRawString.
                    return Integer.toString((Integer)value);
                }
                break;

            case temperatureProtectionMode:
                if (value instanceof TriggerMode) {
                    return String.format("%02X", ((TriggerMode)value).getCode() & 0xFF);
                }
                break;

            case eventNotification:
                if (value instanceof EventNotification) {
                    EventNotification notification = (EventNotification)value;
                    // Notification type code, then 01 or 00 for the enable flag.
                    return String.format("%02X%02X",
                            notification.getId().getCode() & 0xFF,
                            notification.isEnable() ? 1 : 0);
                }
                break;

            case batteryStatusExtended:
                if (value instanceof BatteryStatusExtended) {
                    BatteryStatusExtended bs = (BatteryStatusExtended)value;

                    // ORs the codes of the fields in bs.fields into a 32-bit word printed as eight
                    // hex digits, ahead of the raw data bytes.
                    int version = 0;
                    for (BatteryExtendedField field : bs.fields)
                        version |= field.getCode();
                    byte[] rawData = bs.getRawData();

                    return String.format("%08X", version) + ApiUtils.toRawString(rawData);
                }
                break;

            case inventoryDataWithCustomizedFormat:
                if (value instanceof TagField[]) {
                    StringBuilder builder = new StringBuilder();
                    TagField[] fields = (TagField[])value;
                    for (TagField field : fields) {
                        // One hex byte per field code in array order; an empty array gives "". The
                        // barcode case below uses the same layout.
                        builder.append(String.format("%02X", field.getCode()));
                    }
                    return builder.toString();
                }
                break;

            case scannerDataWithCustomizedFormat:
                if (value instanceof BarcodeField[]) {
                    StringBuilder builder = new StringBuilder();
                    BarcodeField[] fields = (BarcodeField[])value;
                    for (BarcodeField field : fields) {
                        builder.append(String.format("%02X", field.getCode()));
                    }
                    return builder.toString();
                }
                break;

            case dataDisplayMode:
                if (value instanceof CondenseMode) {
                    return String.format("%02X", ((CondenseMode)value).getCode() & 0xFF);
                }
                break;

            case dataDisplayTime:
                if (value instanceof Integer) {
                    // Masked to one byte, so 300 would be stored as "2C", which is 44.
                    return String.format("%02X", ((Integer)value).intValue() & 0xFF);
                }
                break;

            default:
                // Same rejection as in the constructor and fromRawString for a parameter without a
                // case.
                throw new IllegalArgumentException("Unknown enum value :" + paramId.toString());
        }
        // Reached only through a break, when the value's type did not match its case.
        Logger.e("DeviceParam", "ERROR. valueToString() - Convert Fail - " + paramId.toString() + " : " + value.toString());
        return "";
    }

    /**
     * Already a DeviceParam, so this conversion returns the object itself.
     */
    @Override
    public DeviceParam toDeviceParam() {
        return this;
    }

    public DeviceParameter getId() {
        return paramId;
    }

    public Object getDefaultValue() {
        // Rebuilds the default from its stored string on each call; changing a returned mutable
        // object does not alter the default.
        return fromRawString(paramId, defaultValue);
    }

    public Object[] getOptions() {
        // A min/max range fills the option list once when it is still empty
        ArrayList<Object> list = new ArrayList<>();
        // Runs only when a range is set, with either bound nonzero, and the list is still empty,
        // so later calls reuse these strings. Values up to 0xFF get two hex digits and larger ones
        // four: a range of 0x0A to 0x0C adds "0A", "0B", "0C", while 0x100 becomes "0100".
        if ((minValue != 0 || maxValue != 0) && options.isEmpty()) {
            for (int value = minValue; value <= maxValue; value++) {
                if (value > 0xFF) {
                    options.add(String.format("%04X", value));
                }
                else {
                    options.add(String.format("%02X", value));
                }
            }
        }
        // Every stored option string, from the range or added elsewhere, is parsed with this
        // parameter's layout, so one that does not fit the layout throws here.
        for (String option : options) {
            list.add(fromRawString(paramId, option));
        }

        return list.toArray();
    }

    public byte[] getRawValue() {
        // Converts the current raw string with ApiUtils.toBytes in radix 16.
        return ApiUtils.toBytes(rawValue, 16);
    }

    public Object getValue() {
        // Parsed fresh from rawValue on each call, so a string stored through setRawValue is first
        // checked here.
        return fromRawString(paramId, rawValue);
    }

    public void setCurrentValue(Object value) {
        // Unlike setValue, this skips the access-mode check, so it also updates parameters that
        // are not writable.
        rawValue = formatValue(paramId, value);
    }

    public void setRawValue(String rawString) {
        // Stores the string unchecked; a malformed string only fails later, in getValue or
        // getRawValue.
        rawValue = rawString;
    }

    public void setValue(Object value) {
        // Only readWrite and executable parameters accept a value; any other access mode throws
        // before rawValue changes, while a value of the wrong type still passes and stores ""
        // after the logged error.
        if (paramId.getAccessMode() != AccessMode.readWrite && paramId.getAccessMode() != AccessMode.executable) {
            throw new UnsupportedOperationException("The parameter is not writable.");
        }
        rawValue = formatValue(paramId, value);
    }
}
