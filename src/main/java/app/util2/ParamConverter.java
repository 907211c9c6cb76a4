/*
 * Converts parameter values between the forms the app uses and the ones the device and scanner
 * engine use. valueToObject and valueToString turn hex text from the device into typed objects and
 * back, and their cases pair up by DeviceParameter ordinal. objToStringValue and parseAppSetting
 * make display text from a device value or from stored DeviceSettings. saveEngineParamToConfig and
 * translateEngineParameterOptions turn a symbology setting into its config string, and list its
 * choices under keys that match those strings. Every method is static and keeps no state; some
 * read localized labels through the MainActivity instance.
 */
package app.util2;

import app.device.api.BarcodeField;
import app.device.api.BatteryExtendedField;
import app.device.api.BatteryState;
import app.device.api.BatteryStatusField;
import app.device.api.CommunicationMode;
import app.device.api.ConnectionType;
import app.device.api.DataEncoding;
import app.device.api.DeviceParameter;
import app.device.api.FeedbackMode;
import app.device.api.MemoryBank;
import app.device.api.NotificationType;
import app.device.api.ReadMode;
import app.device.api.ReaderModel;
import app.device.api.ReaderModel2;
import app.device.api.ScanTriggerMode;
import app.device.api.ScannerModel;
import app.device.api.SymbologyType;
import app.device.api.TagField;
import app.device.api.Terminator;
import app.device.types.KeyType;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import app.device.types.WorkMode;
import app.engine.BatteryStatus;
import app.engine.BatteryStatusExtended;
import app.engine.DeviceIndicator;
import app.engine.EngineParam;
import app.engine.EventNotification;
import app.engine.FindReplacePair;
import app.engine.TriggerKeyStatus;
import scanner.ScannerIndicator;
import rfid.reader.log.Logger;
import app.params.ParameterGroup;
import app.params.ScanParameter;
import app.reader.error.ReaderException;
import app.region.RegionCode;
import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.scanner.engine.DefaultEngineParameters;
import app.scanner.engine.ScannerEngineSettings;
import device.DeviceSettings;
import barcode.AddOnMode;
import barcode.CaseMode;
import barcode.DelayTime;
import barcode.KeyboardCountry;
import barcode.TransmitMode;
import com.drametix.lib.reader.params.DataRange;
import com.drametix.lib.reader.params.DisplayOutput;
import com.drametix.lib.reader.params.FindDevice;
import com.drametix.lib.reader.params.ScreenOffTime;
import com.drametix.rfidsdk.RfidUtils;
import com.drametix.tagaccess2.MainActivity;
import reader.settings.RepeatMode;
import reader.settings.SaveMode;
import reader.settings.TriggerMode;
import rfid.reader.log.ApiUtils;
import rfid.reader.log.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Every method picks its mapping either by instanceof checks or by enum ordinals, so the results
 * depend on the declaration order of DeviceParameter, SymbologyType, ScannerModel and the device
 * RegionCode.
 */
public class ParamConverter {

	/**
	 * Any argument that is not a device RegionCode, null included, returns Unknown, and so does
	 * any ordinal outside 0 to 4. Ordinals 0 and 2 both give US, so this mapping cannot be
	 * inverted.
	 */
	public static RegionCode convertToSkuMapId(Object regionCode) {
		RegionCode result = RegionCode.Unknown;

		if (regionCode instanceof app.device.api.RegionCode) {
			// Mapped by the ordinal of the device region code
			switch (((app.device.api.RegionCode) regionCode).ordinal()) {
				case 0:
				case 2:
					result = RegionCode.US;
					break;
				case 1:
					result = RegionCode.EU;
					break;
				case 3:
					result = RegionCode.JP;
					break;
				case 4:
					result = RegionCode.USJP;
					break;
			}
		}

		return result;
	}

	/**
	 * Sorts a setting into General or RFID by the runtime type of its value; the name is only
	 * checked when the value is an Integer. Example: an Integer named "Power" gives RFID, while an
	 * Integer with any unlisted name, any unlisted type or a null value falls through to General.
	 * When the value is an Integer, name must be non-null for equals to run.
	 */
	public static ParameterGroup getDifferentItemType(String name, Object value) {
		ParameterGroup result = ParameterGroup.General;

		if (value instanceof LevelSetting || value instanceof OnOffState || value instanceof ScreenOffTime ||
				value instanceof ConnectionType || value instanceof SaveMode) {
			return result;
		} else if (value instanceof reader.settings.RegionCode || value instanceof ReadMode ||
				value instanceof DataEncoding || value instanceof Terminator || value instanceof MemoryBank ||
				value instanceof DataRange || value instanceof RepeatMode) {
			return ParameterGroup.RFID;
		} else if (value instanceof Integer) {
			// Name matches are exact and case-sensitive, so "power" would not match "Power".
			if (name.equals("AutoOffTime")) {
				return ParameterGroup.General;
			} else if (name.equals("Power")
					|| name.equals("DwellTime")
					|| name.equals("LbtEnable")) {
				return ParameterGroup.RFID;
			}
		}

		return result;
	}

	/**
	 * Finds the settings group of a symbology parameter from its ordinal. Most groups are runs of
	 * ordinals, but some ordinals from 300 up join earlier groups: 300 goes to Interleaved2of5,
	 * and 301 and 302 go to Codabar. Gaps such as 15, 16, 29 to 64 and 309 fall to Unknown. id
	 * must be non-null.
	 */
	public static ScanParameter getEngineParameterType(SymbologyType id) {
		ScanParameter groupId;

		// Grouped by the ordinal of the symbology parameter
		switch (id.ordinal()) {
			case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
			case 8: case 9: case 10: case 11: case 12: case 13: case 14:
			case 17: case 18: case 19: case 20: case 21: case 22: case 23:
			case 24: case 25: case 26: case 27: case 28:
				groupId = ScanParameter.UPC_EAN_JAN;
				break;
			case 65: case 66: case 67: case 68: case 69: case 70: case 71:
			case 72: case 73: case 74: case 75:
				groupId = ScanParameter.Code128;
				break;
			case 83: case 84: case 85: case 86: case 87: case 88: case 89:
			case 90: case 91: case 92: case 93:
				groupId = ScanParameter.Code39;
				break;
			case 101: case 102: case 103:
				groupId = ScanParameter.Code93;
				break;
			case 108: case 109: case 110: case 111: case 112:
				groupId = ScanParameter.Code11;
				break;
			case 116: case 117: case 118: case 119: case 120: case 121:
			case 122: case 123: case 300:
				groupId = ScanParameter.Interleaved2of5;
				break;
			case 126: case 127: case 128:
				groupId = ScanParameter.Discrete2of5;
				break;
			case 129: case 130: case 131: case 132: case 133: case 134:
			case 135: case 301: case 302:
				groupId = ScanParameter.Codabar;
				break;
			case 147: case 148: case 149: case 150: case 151: case 152: case 153:
				groupId = ScanParameter.MSI;
				break;
			case 157:
				groupId = ScanParameter.Chinese2of5;
				break;
			case 158:
				groupId = ScanParameter.Korean3of5;
				break;
			case 159: case 160: case 161: case 163: case 164:
				groupId = ScanParameter.Matrix2of5;
				break;
			case 167:
				groupId = ScanParameter.Inverse1D;
				break;
			case 168: case 169: case 170: case 171: case 172: case 173: case 174:
				groupId = ScanParameter.GS1DataBar;
				break;
			case 181: case 182: case 183: case 184: case 185: case 303: case 304:
				groupId = ScanParameter.SymbologySpecificSecurityFeatures;
				break;
			case 186: case 187: case 188: case 189: case 190: case 191: case 192:
				groupId = ScanParameter.Composite;
				break;
			case 196: case 197: case 198: case 199: case 200: case 201: case 202:
			case 203: case 204: case 205: case 206: case 207: case 208: case 209:
			case 210: case 211: case 212: case 213: case 214: case 215: case 216:
			case 217: case 218: case 219: case 220: case 319:
				groupId = ScanParameter.TwoDimensional;
				break;
			case 246: case 247: case 248: case 249: case 250: case 251: case 252:
			case 253: case 254: case 255: case 256: case 305:
				groupId = ScanParameter.PostalCodes;
				break;
			case 306: case 307: case 308: case 310: case 311: case 312: case 313: case 314:
				groupId = ScanParameter.ScannerOperationSettings;
				break;
			default:
				groupId = ScanParameter.Unknown;
				break;
		}

		return groupId;
	}

	/**
	 * Turns a value read from the device into the text the settings show. Simple enum-like types
	 * use toString, ScreenOffTime becomes a total of seconds, SaveMode becomes one of two
	 * localized labels, and fixed frequencies become a bracketed list. Any other type, or null,
	 * gives an empty string.
	 */
	public static String objToStringValue(Object obj) {
		if (obj instanceof LevelSetting || obj instanceof OnOffState || obj instanceof ConnectionType ||
				obj instanceof reader.settings.RegionCode || obj instanceof ReadMode || obj instanceof DataEncoding ||
				obj instanceof Terminator || obj instanceof MemoryBank || obj instanceof DataRange) {
			return obj.toString();
		} else if (obj instanceof ScreenOffTime) {
			ScreenOffTime screenOffTime = (ScreenOffTime) obj;
			// Example: 2 minutes 5 seconds gives 2 * 60 + 5 = 125, so the result is the string
			// "125".
			int timeInSec = screenOffTime.getMinute() * 60 + screenOffTime.getSecond();
			return String.valueOf(timeInSec);
		} else if (obj instanceof SaveMode) {
			SaveMode saveMode = (SaveMode) obj;

			// Labels are read through the MainActivity instance, so this only works while that
			// instance is available. The storage-mode array needs at least two entries.
			String[] storageModeList = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.cfg_storage_mode);
			// Codes are compared, not identity, so any SaveMode whose code differs from
			// SaveToRamAndFlash's code gets the second label.
			return (saveMode.getCode() == SaveMode.SaveToRamAndFlash.getCode()) ? storageModeList[0] : storageModeList[1];
		} else if (obj instanceof RfidUtils.FIXEDFREQ_PARMS) {
			RfidUtils.FIXEDFREQ_PARMS fixedFrequency = (RfidUtils.FIXEDFREQ_PARMS) obj;
			StringBuilder sb = new StringBuilder("[");

			// An empty frequencies array gives "[]" whatever number says. Otherwise only the first
			// number entries are printed, with commas only between them. Example: number 2 over
			// {10, 20, 30} gives "[10,20]".
			if (fixedFrequency.frequencies.length == 0) {
				sb.append("]");
			} else {
				for (int i = 0; i < fixedFrequency.number; i++) {
					sb.append(fixedFrequency.frequencies[i]);
					if (i + 1 < fixedFrequency.number) {
						sb.append(",");
					}
				}
				sb.append("]");
			}
			return sb.toString();
		}

		return "";
	}

	/**
	 * Makes the same kind of display text as objToStringValue, but from the stored app settings.
	 * obj only decides which appSettings field is read; its own value is ignored. An unmatched
	 * type or a null obj gives an empty string.
	 */
	public static String parseAppSetting(Object obj, DeviceSettings appSettings) {
		if (obj instanceof LevelSetting) {
			return appSettings.beeper.toString();
		} else if (obj instanceof OnOffState) {
			// The stored vibrator flag is a boolean, so it is turned back into the On/Off names
			// that objToStringValue would print for an OnOffState.
			return (appSettings.vibrator) ? OnOffState.On.toString() : OnOffState.Off.toString();
		} else if (obj instanceof ScreenOffTime) {
			// Returned as stored, with no conversion, unlike the ScreenOffTime branch of
			// objToStringValue.
			return appSettings.autoScreenOffTime;
		} else if (obj instanceof ConnectionType) {
			// This takes two steps. The stored connectionMode is decoded into a CommunicationMode,
			// and the name of that mode is then looked up as a ConnectionType name.
			return ConnectionType.valueOfName(CommunicationMode.fromValue(appSettings.connectionMode).toString()).toString();
		} else if (obj instanceof SaveMode) {
			SaveMode saveMode = appSettings.cfgStorageMode;

			String[] storageModeList = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.cfg_storage_mode);
			// The stored mode is compared by identity here, while objToStringValue compares codes.
			// In both methods, index 0 is chosen for SaveToRamAndFlash.
			return (saveMode == SaveMode.SaveToRamAndFlash) ? storageModeList[0] : storageModeList[1];
		} else if (obj instanceof reader.settings.RegionCode) {
			return appSettings.globalBand.toString();
		} else if (obj instanceof ReadMode) {
			return appSettings.readMode.toString();
		} else if (obj instanceof DataEncoding) {
			return appSettings.format.toString();
		} else if (obj instanceof Terminator) {
			return appSettings.terminator.toString();
		} else if (obj instanceof MemoryBank) {
			return appSettings.tagInfo.toString();
		} else if (obj instanceof DataRange) {
			// userOffset and userLength are stored as strings and must be decimal integers, or
			// parseInt throws NumberFormatException. The text comes from DataRange.toString, as in
			// objToStringValue.
			return new DataRange(Integer.parseInt(appSettings.userOffset),
					Integer.parseInt((appSettings.userLength))).toString();
		} else if (obj instanceof RfidUtils.FIXEDFREQ_PARMS) {
			StringBuilder sb = new StringBuilder("[");

			// Here the stored frequencies are a list and the count is a string. An empty list
			// gives "[]"; otherwise the parsed count limits the loop, as in the array branch of
			// objToStringValue.
			if (appSettings.fixedFrequency.frequencies.isEmpty()) {
				sb.append("]");
			} else {
				int number = Integer.parseInt(appSettings.fixedFrequency.number);
				for (int i = 0; i < number; i++) {
					sb.append(appSettings.fixedFrequency.frequencies.get(i));
					if (i + 1 < number)
						sb.append(",");
				}
				sb.append("]");
			}
			return sb.toString();
		}

		return "";
	}

	/**
	 * Stores one engine parameter in configMap under the parameter's code. configValue is an
	 * Integer index, and it is encoded as the string the engine config expects. Most parameters
	 * keep the index or reduce it to "0"/"1"; a few shift it or remap it, and three translate it
	 * through an option list. The put at the end always runs, so other scanner models and unlisted
	 * ordinals store an empty string.
	 */
	public static void saveEngineParamToConfig(ReaderModel2 readerModel, SymbologyType id, Object configValue,
			LinkedHashMap<Integer, String> configMap, ScannerModel localScanner) {
		String value = "";
		int scanner = localScanner.ordinal();

		// Only scanner models with the ordinals 2 and 10 store engine values
		if (scanner == 2 || scanner == 10) {
			// Encoded by the ordinal of the symbology parameter
			switch (id.ordinal()) {
				case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
				case 8: case 9:
				case 17: case 18: case 19: case 23: case 24: case 25: case 26: case 28:
				case 65: case 68: case 69: case 71: case 73: case 75:
				case 83: case 84: case 85: case 86: case 89: case 90: case 91: case 93:
				case 101:
				case 108: case 112:
				case 116: case 120: case 121: case 123:
				case 126: case 129: case 132: case 133: case 134:
				case 147: case 151: case 152: case 153:
				case 157: case 158: case 159:
				case 163: case 164: case 168: case 169: case 170: case 171:
				case 186: case 187: case 188: case 189: case 192:
				case 196: case 197: case 198: case 199: case 202: case 203: case 204:
				case 205: case 206: case 208: case 210: case 212: case 215: case 218:
				case 219: case 220:
				case 246: case 247: case 248: case 249: case 250: case 251: case 252:
				case 254: case 255: case 256:
				case 300: case 301: case 302: case 304: case 305: case 307: case 314: case 319:
					// For these on/off parameters, 0 stays "0" and any other value, such as 3,
					// becomes "1". configValue must be an Integer or the cast throws
					// ClassCastException.
					value = ((Integer) configValue).intValue() == 0 ? "0" : "1";
					break;
				case 10: case 11: case 12: case 13: case 14:
				case 20: case 21: case 22: case 27:
				case 66: case 67: case 70: case 72: case 74:
				case 87: case 88: case 92:
				case 102: case 103:
				case 109: case 110: case 111:
				case 117: case 118: case 119: case 122:
				case 127: case 128: case 130: case 131: case 135:
				case 148: case 149: case 150:
				case 160: case 161:
				case 167: case 172: case 174: case 182: case 183: case 190: case 191:
				case 200: case 201: case 207: case 209: case 211: case 213: case 214:
				case 216: case 217: case 253: case 311: case 312: case 313:
					// For these multi-choice parameters, the stored value is the chosen index
					// itself.
					value = String.valueOf(((Integer) configValue).intValue());
					break;
				case 173:
				case 181:
					// The index is stored one higher, so index 0 becomes "1". For these ordinals,
					// translateEngineParameterOptions lists labels from key "1" upward, so its
					// keys match the stored values.
					value = String.valueOf(((Integer) configValue).intValue() + 1);
					break;
				case 184:
					// Only two values can be stored: index 0 becomes "6" and any other index
					// becomes "10". These are the same keys that translateEngineParameterOptions
					// gives this ordinal.
					value = ((Integer) configValue).intValue() == 0 ? "6" : "10";
					break;
				case 185:
				case 306:
					// 0 stays "0" and any other value becomes "2", matching the "0" and "2" keys
					// that translateEngineParameterOptions gives these ordinals.
					value = ((Integer) configValue).intValue() == 0 ? "0" : "2";
					break;
				case 303: {
					// The SE4107 reads its supported parameters from DefaultEngineParameters, and
					// every other model reads them from ScannerEngineSettings. The stored value is
					// the option string at the chosen index.
					EngineParam[] params = localScanner == ScannerModel.SE4107
							? DefaultEngineParameters.getEngineSupportedParameters()
							: ScannerEngineSettings.getEngineSupportedParameters();
					// If no MacroPDFSymbols entry is found, the list stays empty and indexing it
					// throws ArrayIndexOutOfBoundsException. An index past the last option throws
					// the same way.
					String[] list = new String[0];
					for (EngineParam parameter : params) {
						if (parameter.getId() == SymbologyType.MacroPDFSymbols) {
							list = parameter.getOptions().toArray(new String[0]);
							break;
						}
					}
					value = list[((Integer) configValue).intValue()];
					break;
				}
				case 308: {
					// Same lookup as the case above, but for the DecodeAimingPattern options.
					EngineParam[] params = localScanner == ScannerModel.SE4107
							? DefaultEngineParameters.getEngineSupportedParameters()
							: ScannerEngineSettings.getEngineSupportedParameters();
					String[] list = new String[0];
					for (EngineParam parameter : params) {
						if (parameter.getId() == SymbologyType.DecodeAimingPattern) {
							list = parameter.getOptions().toArray(new String[0]);
							break;
						}
					}
					value = list[((Integer) configValue).intValue()];
					break;
				}
				case 310: {
					// Same lookup again, for the TriggerMode options.
					// translateEngineParameterOptions uses these option strings as its keys for
					// this ordinal, so the stored value is a key of that map.
					EngineParam[] params = localScanner == ScannerModel.SE4107
							? DefaultEngineParameters.getEngineSupportedParameters()
							: ScannerEngineSettings.getEngineSupportedParameters();
					String[] list = new String[0];
					for (EngineParam parameter : params) {
						if (parameter.getId() == SymbologyType.TriggerMode) {
							list = parameter.getOptions().toArray(new String[0]);
							break;
						}
					}
					value = list[((Integer) configValue).intValue()];
					break;
				}
				default:
					break;
			}
		}
		// The key is id.getCode(), not the ordinal. A previous entry with the same code is
		// replaced.
		configMap.put(id.getCode(), value);
	}

	/**
	 * Builds an ordered map from stored value to display label, listing the choices for one engine
	 * parameter. Keys are mostly string indices into a resource array, but some cases use fixed
	 * keys such as "6"/"10" or "0"/"2", or engine option strings, to match what
	 * saveEngineParamToConfig stores. LinkedHashMap keeps insertion order, so the entries come out
	 * in resource order.
	 */
	public static LinkedHashMap<String, String> translateEngineParameterOptions(
			ScannerModel localScanner ,SymbologyType id) {

		LinkedHashMap<String, String> result = new LinkedHashMap<>();

		// Options exist only for scanner models with the ordinals 2, 3 and 10
		int scanner = localScanner.ordinal();
		if (scanner != 2 && scanner != 3 && scanner != 10) {
			// Other models get an empty map, not null.
			return result;
		}

		String[] stringArray;

		// Options by the ordinal of the symbology parameter
		switch (id.ordinal()) {
			case 111:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.code11_check_digit);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			// On/off parameters get a fixed pair of localized labels, Disable under "0" and Enable
			// under "1". Ordinals 8, 73, 134, 152 and 189 are also stored as "0"/"1" by
			// saveEngineParamToConfig, but they get their own resource lists below.
			case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 9:
			case 17: case 18: case 19: case 23: case 24: case 25: case 26: case 28:
			case 65: case 68: case 69: case 71: case 75:
			case 83: case 84: case 85: case 86: case 89: case 90: case 91: case 93:
			case 101:
			case 108: case 112:
			case 116: case 120: case 121: case 123:
			case 126: case 129: case 132: case 133:
			case 147: case 151: case 153:
			case 157: case 158: case 159:
			case 163: case 164: case 168: case 169: case 170: case 171:
			case 186: case 187: case 188: case 192:
			case 196: case 197: case 198: case 199: case 202: case 203: case 204:
			case 205: case 206: case 208: case 210: case 212: case 215: case 218:
			case 219: case 220:
			case 246: case 247: case 248: case 249: case 250: case 251: case 252:
			case 254: case 255: case 256:
			case 300: case 301: case 302: case 304: case 305: case 307: case 314: case 319:
				result.put("0", MainActivity.getInstance().getString(StringIds.text_disable));
				result.put("1", MainActivity.getInstance().getString(StringIds.text_enable));
				return result;
			case 8:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.bookland_isbn_10_13);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 10: {
				// The SE4107 and SE5500 read their ranges from different tables. For any other
				// model, params stays empty and count stays 0, so the map comes back empty.
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.decode_upc_ean_jans_supplementals);
				EngineParam[] params = new EngineParam[0];
				if (localScanner == ScannerModel.SE4107) {
					params = DefaultEngineParameters.getEngineSupportedParameters();
				} else if (localScanner == ScannerModel.SE5500) {
					params = ScannerEngineSettings.getEngineSupportedParameters();
				}
				int count = 0;
				for (EngineParam parameter : params) {
					if (parameter.getId() == SymbologyType.DecodeUPC_EAN_JANSupplementals) {
						// The count is max - min + 1, so a range of 0 to 2 gives three entries and
						// only the first three labels are listed. The resource array must be at
						// least that long.
						count = parameter.getMaxValue() - parameter.getMinValue() + 1;
						break;
					}
				}
				for (int i = 0; i < count; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			}
			case 14:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.upc_ean_jan_supplemental_aimid_format);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 20:
			case 21:
			case 22:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.upca_upce_upce1_preamble);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 27:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.coupon_report);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 70:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.isbt_concatenation);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 73:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.code128_func4);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 74: case 92: case 122: case 135:
			case 172: case 174: case 182:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.security_level);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 119:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.inter_leaved_2_of_5_check_digit);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 134:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.codabar_start_stop_character_case);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 150:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.msi_check_digit);
				// For the SE2707, the first label is dropped and the rest move down one key, so
				// label 1 is listed under "0". For the SE4107, every label keeps its index; any
				// other model gets an empty map.
				if (localScanner == ScannerModel.SE2707) {
					for (int i = 1; i < stringArray.length; i++) {
						result.put(String.valueOf(i - 1), stringArray[i]);
					}
					return result;
				}
				if (localScanner == ScannerModel.SE4107) {
					for (int i = 0; i < stringArray.length; i++) {
						result.put(String.valueOf(i), stringArray[i]);
					}
				}
				return result;
			case 152:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.msi_check_digit_algorithm);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 167: case 200: case 209: case 211: case 213: case 214: case 216:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.inverse_types);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 173:
			case 181:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.level_types);
				// The loop starts at index 1 and keeps the index as the key, so the first label is
				// never offered. saveEngineParamToConfig adds one to the index for these ordinals.
				for (int i = 1; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 183:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.level_types);
				// Uses the same array as the case above, but drops its last label, so the keys run
				// from 0 to length - 2.
				for (int i = 0; i < stringArray.length - 1; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 184:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.inter_character_gap_size);
				// Fixed keys are used instead of indices: the first label goes under "6" and the
				// second under "10", matching saveEngineParamToConfig.
				result.put("6", stringArray[0]);
				result.put("10", stringArray[1]);
				return result;
			case 185:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.linked_qr_mode);
				// The second label is keyed "2", not "1", matching the 0-or-2 encoding in
				// saveEngineParamToConfig.
				result.put("0", stringArray[0]);
				result.put("2", stringArray[1]);
				return result;
			case 189:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.inverse_types);
				// Same trimming as ordinal 183, applied to the inverse-type labels, so the last
				// label is left out.
				for (int i = 0; i < stringArray.length - 1; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 190:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.upc_composite_mode);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 191:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.composite_beep_mode);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 201:
			case 217:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.decode_data_matrix_mirror_images);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 207:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.linked_qr_mode);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 253:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.australia_post_format);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 303:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.macro_pdf_symbols);
				// Only the SE4107 gets options. The third label is keyed "4", so the keys skip
				// values.
				if (localScanner == ScannerModel.SE4107) {
					result.put("0", stringArray[0]);
					result.put("1", stringArray[1]);
					result.put("4", stringArray[2]);
				}
				return result;
			case 306:
				// Here Enable is under "0" and Disable under "2", the reverse of the on/off case
				// above.
				result.put("0", MainActivity.getInstance().getString(StringIds.text_enable));
				result.put("2", MainActivity.getInstance().getString(StringIds.text_disable));
				return result;
			case 308:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.decode_aiming_pattern);
				result.put("0", stringArray[0]);
				result.put("2", stringArray[1]);
				// The third label, under "3", is only added for the SE4107.
				if (localScanner == ScannerModel.SE4107) {
					result.put("3", stringArray[2]);
				}
				return result;
			case 310: {
				// Keys are the engine's TriggerMode option strings, not indices, so label i is
				// keyed options[i]. For models other than the SE4107 and SE5500, options stays
				// empty, and a non-empty label array makes the first put throw
				// ArrayIndexOutOfBoundsException. The options list must be at least as long as the
				// label array.
				String[] options = new String[0];
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.trigger_mode);
				EngineParam[] params = new EngineParam[0];
				if (localScanner == ScannerModel.SE4107) {
					params = DefaultEngineParameters.getEngineSupportedParameters();
				} else if (localScanner == ScannerModel.SE5500) {
					params = ScannerEngineSettings.getEngineSupportedParameters();
				}
				for (EngineParam parameter : params) {
					if (parameter.getId() == SymbologyType.TriggerMode) {
						options = parameter.getOptions().toArray(new String[0]);
						break;
					}
				}
				for (int i = 0; i < stringArray.length; i++) {
					result.put(options[i], stringArray[i]);
				}
				return result;
			}
			case 312:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.low_light_motion_detection);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			case 313:
				stringArray = MainActivity.getInstance().getResources().getStringArray(ScannerOptionIds.transmit_code_id_character);
				for (int i = 0; i < stringArray.length; i++) {
					result.put(String.valueOf(i), stringArray[i]);
				}
				return result;
			default:
				return result;
		}
	}

	/**
	 * Decodes a parameter value given as hex text into a typed object, choosing the decoding by
	 * the parameter's ordinal. Most fields have a fixed width, two hex digits per byte, read with
	 * substring and parseInt in radix 16. Short or malformed text raises NumberFormatException or
	 * StringIndexOutOfBoundsException. An ordinal with no case throws IllegalArgumentException,
	 * and one group of ordinals returns null.
	 */
	public static Object valueToObject(DeviceParameter name, String value) {
		// Decoded by the ordinal of the device parameter
		switch (name.ordinal()) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 25:
			case 29:
				// These values are text sent as hex, read back with StringUtils.toAscii;
				// valueToString uses StringUtils.toHex for the same ordinals.
				return StringUtils.toAscii(value);
			case 1:
				return ReaderModel2.fromName(StringUtils.toAscii(value));
			case 5:
				// The battery value is four bytes: a field mask, the level, a charging flag and a
				// charge-state code. Example: "07500102" gives mask 7, level 0x50 = 80, charging
				// true and state code 2.
				int state = Integer.parseInt(value.substring(0, 2), 16);
				int level = Integer.parseInt(value.substring(2, 4), 16);
				boolean charging = Integer.parseInt(value.substring(4, 6), 16) == 1;
				BatteryState chargeStatus = BatteryState.fromValue(Integer.parseInt(value.substring(6, 8), 16));
				BatteryStatus batteryStatus = new BatteryStatus();

				// A field is copied only if its code bit is set in the mask, so a mask of 0
				// returns a BatteryStatus with none of these setters called. Which setter runs
				// depends on the BatteryStatusField ordinal, 0 to 2.
				for (BatteryStatusField bf : BatteryStatusField.values()) {
					if ((bf.getCode() & state) != 0) {
						switch (bf.ordinal()) {
						case 0:
							batteryStatus.setPercentage(level);
							break;
						case 1:
							batteryStatus.setCharging(charging);
							break;
						case 2:
							batteryStatus.setState(chargeStatus);
							break;
						}
					}
				}
				return batteryStatus;
			case 6:
			case 49:
			case 50:
				// Parsed as decimal text, not hex, unlike most cases.
				return Double.parseDouble(value);
			case 7:
				return OnOffState.valueOf(Integer.parseInt(value, 16));
			case 8:
				return LevelSetting.valueOf(Integer.parseInt(value, 16));
			case 9:
				// Six two-digit decimal fields, yymmddhhmmss. The year is offset by 2000 and the
				// month is made zero-based for Calendar, so "03" becomes month index 2.
				// Calendar.getInstance() keeps the current milliseconds and the default time zone,
				// and set does not clear them.
				int year = Integer.parseInt(value.substring(0, 2)) + 2000;
				int moth = Integer.parseInt(value.substring(2, 4)) - 1;
				int day = Integer.parseInt(value.substring(4, 6));
				int hour = Integer.parseInt(value.substring(6, 8));
				int minute = Integer.parseInt(value.substring(8, 10));
				int second = Integer.parseInt(value.substring(10, 12));

				Calendar cal = Calendar.getInstance();
				cal.set(year, moth, day, hour, minute, second);
				return cal.getTime();
			case 10:
				// Any number of hex digits parses here, though valueToString writes this ordinal
				// as four digits.
				return Integer.parseInt(value, 16);
			case 11:
				return ReadMode.valueOf(Integer.parseInt(value, 16));
			case 12:
				// The first byte is the feedback mode and the second is the timeout.
				int findDeviceMode = Integer.parseInt(value.substring(0, 2), 16);
				int timeout = Integer.parseInt(value.substring(2, 4), 16);
				return new FindDevice(FeedbackMode.valueOf(findDeviceMode), timeout);
			case 13:
				return DataEncoding.valueOf(Integer.parseInt(value, 16));
			case 14:
				return MemoryBank.valueOf(Integer.parseInt(value, 16));
			case 15:
				int readOffset = Integer.parseInt(value.substring(0, 2), 16);
				int readLength = Integer.parseInt(value.substring(2, 4), 16);
				return new DataRange(readOffset, readLength);
			case 16:
				return Terminator.valueOf(Integer.parseInt(value, 16));
			case 18:
				int parameter = Integer.parseInt(value.substring(0, 2), 16);
				// The first byte is the display parameter; the rest is text sent as hex.
				String sdata = StringUtils.toAscii(value.substring(2));
				return new DisplayOutput((byte) parameter, sdata);
			case 19:
				int minuteTime = Integer.parseInt(value.substring(0, 2), 16);
				// Minutes, then seconds, one hex byte each.
				int secondTime = Integer.parseInt(value.substring(2, 4), 16);

				return new ScreenOffTime(minuteTime, secondTime);
			case 22:
			case 41:
			case 43:
			case 44:
			case 45:
			case 46:
			case 55:
				// These ordinals decode to null; valueToString returns "" for the same set.
				return null;
			case 24:
				// Every four hex digits make one channel value, so "0001000A" gives {1, 10}. A
				// trailing group shorter than four digits is dropped by the integer division.
				int stringLength = 4;
				int count = value.length()/stringLength;
				int[] result = new int[count];
				for(int i=0; i<count; i++){
					result[i] = Integer.parseInt(value.substring(i*stringLength,(i+1)*stringLength), 16);
				}
				return result;
			case 26:
				return ReaderModel.valueOfName(StringUtils.toAscii(value));
			case 27:
			case 47:
				return app.device.api.RegionCode.valueOfName(StringUtils.toAscii(value));
			case 28:
				return ScannerModel.fromName(StringUtils.toAscii(value));
			case 30:
				int find = Integer.parseInt(value.substring(0, 2), 16);
				int replace = Integer.parseInt(value.substring(2, 4), 16);
				return new FindReplacePair((byte) find, (byte) replace);
			case 31:
				int keyType = Integer.parseInt(value.substring(0, 2), 16);
				int workMode = Integer.parseInt(value.substring(2, 4), 16);
				return new TriggerKeyStatus(KeyType.fromValue(keyType), WorkMode.fromValue(workMode));
			case 32:
			case 39:
				// Only exactly "01" is true; "1", "00" and "FF" are all false.
				return value.equals("01");
			case 33:
				return ScanTriggerMode.fromValue(Integer.parseInt(value, 16));
			case 34:
				return AddOnMode.fromValue(Integer.parseInt(value, 16));
			case 35:
				return DelayTime.fromValue(Integer.parseInt(value, 16));
			case 36:
				return KeyboardCountry.fromValue(Integer.parseInt(value, 16));
			case 37:
				return CaseMode.fromValue(Integer.parseInt(value, 16));
			case 38:
				return TransmitMode.fromValue(Integer.parseInt(value, 16));
			case 40:
				try {
					// The hex text is first turned into bytes. If decoding fails, the error is
					// logged and rethrown as IllegalArgumentException, with the ReaderException as
					// its cause.
					return ScannerIndicator.decode(ApiUtils.toBytes(value, 16));
				} catch (ReaderException e) {
					Logger.e("DeviceParam", "ERROR. valueToObject() - Decode ScannerIndicator Fail - " + value);
					throw new IllegalArgumentException("Invalid ScannerIndicator format: " + value, e);
				}
			case 42:
				// A single byte. Values above 0x7F become negative in the byte cast.
				return DeviceIndicator.decode((byte) Integer.parseInt(value, 16));
			case 48:
				return CommunicationMode.fromValue(Integer.parseInt(value, 16));
			case 51:
			case 52:
				// Decoded the same way as ordinal 10, but valueToString writes these as one byte
				// rather than two.
				return Integer.parseInt(value, 16);
			case 53:
				return TriggerMode.fromValue(Integer.parseInt(value, 16));
			case 54:
				int id = Integer.parseInt(value.substring(0, 2), 16);
				// A notification-type byte, then an enable byte; only 1 enables.
				boolean enable = Integer.parseInt(value.substring(2, 4), 16) == 1;
				return new EventNotification(NotificationType.valueOf(id), enable);
			case 56:
				// The first four hex digits are a field mask; the rest is passed on as raw battery
				// bytes.
				int batteryState = Integer.parseInt(value.substring(0, 4), 16);
				byte[] batteryData = ApiUtils.toBytes(value.substring(4), 16);

				return new BatteryStatusExtended(batteryState, batteryData);

			case 57:
				// The field count is half the text length. The round trip through a string and
				// parseInt is just integer division, so an odd last digit is ignored. Example:
				// "0102" gives two fields with codes 1 and 2.
				int offset = Integer.parseInt(value.length() / 2 + "");

				TagField[] tagField = new TagField[offset];
				for (int i = 0; i < offset; i++) {
					tagField[i] = TagField.fromValue(Integer.parseInt(value.substring(i * 2, (i + 1) * 2), 16));
				}
				return tagField;

			case 58:
				// Reuses the offset variable declared in the case above, with the same
				// two-digits-per-field layout.
				offset = Integer.parseInt(value.length() / 2 + "");

				BarcodeField[] barcodeField = new BarcodeField[offset];
				for (int i = 0; i < offset; i++) {
					barcodeField[i] = BarcodeField.fromValue(Integer.parseInt(value.substring(i * 2, (i + 1) * 2), 16));
				}
				return barcodeField;
			default:
				throw new IllegalArgumentException("Unknown enum value: " + name.toString());
		}
	}

	/**
	 * Encodes a typed value as hex text by parameter ordinal, reversing valueToObject case by
	 * case. Each case checks the value's type first. A wrong type breaks out to the shared
	 * log-and-return-empty path at the end, while an unknown ordinal throws. Single-byte codes are
	 * masked with 0xFF, so a negative code still prints as two digits.
	 */
	public static String valueToString(DeviceParameter name, Object value) {
		// Encoded by the ordinal of the device parameter
		switch (name.ordinal()) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 25:
			case 29:
				if (value instanceof String) {
					return StringUtils.toHex((String) value);
				}
				break;
			case 1:
				if (value instanceof ReaderModel2) {
					return StringUtils.toHex(value.toString());
				}
				break;
			case 5:
				if (value instanceof BatteryStatus) {
					BatteryStatus batteryStatus = (BatteryStatus) value;
					int currentStatus = 0;

					// The mask is rebuilt from the fields present, the same mask valueToObject
					// reads. Example: fields with codes 1 and 2, 80 percent, charging and state
					// code 2 give "03500102". getState() must be non-null even if its field is
					// absent.
					for (BatteryStatusField bf : batteryStatus.fields) {
						currentStatus |= bf.getCode();
					}

					String levelString = String.format("%02X", currentStatus);
					levelString += String.format("%02X", batteryStatus.getPercentage());
					levelString += String.format("%02X", batteryStatus.isCharging() ? 1 : 0);
					levelString += String.format("%02X", batteryStatus.getState().getCode());
					return levelString;
				}
				break;
			case 6:
			case 49:
			case 50:
				if (value instanceof Double) {
					return Double.toString((Double) value);
				}
				break;
			case 7:
				if (value instanceof OnOffState) {
					OnOffState onOffState = (OnOffState) value;
					return String.format("%02X", onOffState.getCode());
				}
				break;
			case 8:
				if (value instanceof LevelSetting) {
					LevelSetting onOffState = (LevelSetting) value;
					return String.format("%02X", onOffState.getCode() & 0xFF);
				}
				break;
			case 9:
				if (value instanceof Date) {
					Date date = (Date) value;
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);

					// Each part is printed as two decimal digits, so "03" is written for month
					// index 2. A year outside 2000 to 2099 does not give two digits, and every
					// later field would then shift.
					return String.format("%02d%02d%02d%02d%02d%02d",
							(cal.get(Calendar.YEAR) - 2000),
							cal.get(Calendar.MONTH) + 1,
							cal.get(Calendar.DAY_OF_MONTH),
							cal.get(Calendar.HOUR_OF_DAY),
							cal.get(Calendar.MINUTE),
							cal.get(Calendar.SECOND));
				}
				break;
			case 10:
				if (value instanceof Integer) {

					// Four hex digits are the minimum width. A negative Integer prints as eight
					// digits, because %X formats its two's complement.
					return String.format("%04X", (Integer) value);
				}
				break;
			case 11:
				if (value instanceof ReadMode) {
					ReadMode readMode = (ReadMode) value;
					return String.format("%02X", readMode.getCode() & 0xFF);
				}
				break;
			case 12:
				if (value instanceof FindDevice) {
					FindDevice findDevice = (FindDevice) value;
					return String.format("%02X%02X", findDevice.getMode().getCode() & 0xFF, findDevice.getTimeout() & 0xFF);
				}
				break;
			case 13:
				if (value instanceof DataEncoding) {
					return String.format("%02X", ((DataEncoding) value).getCode() & 0xFF);
				}
				break;
			case 14:
				if (value instanceof MemoryBank) {
					return String.format("%02X", ((MemoryBank) value).getCode() & 0xFF);
				}
				break;
			case 15:
				if (value instanceof DataRange) {
					DataRange dataRange = (DataRange) value;
					return String.format("%02X%02X", dataRange.offset & 0xFF, dataRange.length & 0xFF);
				}
				break;
			case 16:
				if (value instanceof Terminator) {
					return String.format("%02X", ((Terminator) value).getCode() & 0xFF);
				}
				break;
			case 18:
				if (value instanceof DisplayOutput) {
					DisplayOutput displayOutput = (DisplayOutput) value;
					StringBuilder stringBuilder = new StringBuilder();

					// parameter is written as two hex digits, and the text after it is written as
					// hex by StringUtils.toHex.
					stringBuilder.append(String.format("%02X", displayOutput.parameter));
					stringBuilder.append(StringUtils.toHex(displayOutput.sdata));
					return stringBuilder.toString();
				}
				break;
			case 19:
				if (value instanceof ScreenOffTime) {
					ScreenOffTime screenOffTime = (ScreenOffTime) value;
					return String.format("%02X%02X", screenOffTime.getMinute() & 0xFF, screenOffTime.getSecond() & 0xFF);
				}
				break;
			case 22:
			case 41:
			case 43:
			case 44:
			case 45:
			case 46:
			case 55:
				return "";
			case 24:
				if (value instanceof int[]) {
					int[] channels = (int[]) value;
					StringBuilder stringBuilder = new StringBuilder();
					for (int i = 0, arraySize = channels.length; i < arraySize; i++) {
						// Each channel becomes four hex digits, the groups that valueToObject
						// splits back into values.
						stringBuilder.append(String.format("%04X", channels[i]));
					}
					return stringBuilder.toString();
				}
				break;
			case 26:
				if (value instanceof ReaderModel) {
					return StringUtils.toHex(value.toString());
				}
				break;

			case 27:
			case 47:
				if (value instanceof app.device.api.RegionCode) {
					return StringUtils.toHex(value.toString());
				}
				break;
			case 28:
				if (value instanceof ScannerModel) {
					return StringUtils.toHex(value.toString());
				}
				break;
			case 30:
				if (value instanceof FindReplacePair) {
					FindReplacePair findReplacePair = (FindReplacePair) value;
					return String.format("%02X%02X", findReplacePair.getFind(), findReplacePair.getReplace());
				}
				break;
			case 31:
				if (value instanceof TriggerKeyStatus) {
					TriggerKeyStatus triggerKeyStatus = (TriggerKeyStatus) value;
					return String.format("%02X%02X", triggerKeyStatus.getKeyType().getCode() & 0xFF, triggerKeyStatus.getKeyFunction().getCode() & 0xFF);
				}
				break;
			case 32:
			case 39:
				if (value instanceof Boolean) {
					// Matches valueToObject, which reads only "01" as true.
					return ((Boolean) value) ? "01" : "00";
				}
				break;
			case 33:
				if (value instanceof ScanTriggerMode) {
					return String.format("%02X", ((ScanTriggerMode) value).getCode() & 0xFF);
				}
				break;
			case 34:
				if (value instanceof AddOnMode) {
					return String.format("%02X", ((AddOnMode) value).getCode() & 0xFF);
				}
				break;
			case 35:
				if (value instanceof DelayTime) {
					return String.format("%02X", ((DelayTime) value).getCode() & 0xFF);
				}
				break;
			case 36:
				if (value instanceof KeyboardCountry) {
					return String.format("%02X", ((KeyboardCountry) value).getCode() & 0xFF);
				}
				break;
			case 37:
				if (value instanceof CaseMode) {
					return String.format("%02X", ((CaseMode) value).getCode() & 0xFF);
				}
				break;
			case 38:
				if (value instanceof TransmitMode) {
					return String.format("%02X", ((TransmitMode) value).getCode() & 0xFF);
				}
				break;
			case 40:
				if (value instanceof ScannerIndicator) {
					byte[] data = ((ScannerIndicator) value).encode();
					// Only the first two encoded bytes are written. Formatter prints bytes
					// unsigned, so -1 prints as FF.
					return String.format("%02X%02X", data[0], data[1]);
				}
				break;
			case 42:
				if (value instanceof DeviceIndicator) {
					return String.format("%02X", ((DeviceIndicator) value).encode());
				}
				break;
			case 48:
				if (value instanceof CommunicationMode) {
					return String.format("%02X", ((CommunicationMode) value).getCode() & 0xFF);
				}
				break;
			case 51:
			case 52:
				if (value instanceof Integer) {
					// Masked to one byte, so 0x1FF is written as FF.
					return String.format("%02X", (Integer) value & 0xFF);
				}
				break;
			case 53:
				if (value instanceof TriggerMode) {
					return String.format("%02X", ((TriggerMode) value).getCode() & 0xFF);
				}
				break;
			case 54:
				if (value instanceof EventNotification) {
					EventNotification notification = (EventNotification) value;
					return String.format("%02X%02X", notification.getId().getCode() & 0xFF, notification.isEnable() ? 1 : 0);
				}
				break;
			case 56:
				if (value instanceof BatteryStatusExtended) {
					BatteryStatusExtended status = (BatteryStatusExtended) value;
					int code = 0;

					for (BatteryExtendedField be : status.fields) {
						code |= be.getCode();
					}

					byte[] rawData = status.getRawData();

					// Four hex digits of field mask, then the raw bytes via ApiUtils.toRawString.
					// valueToObject splits the text at the same four-digit boundary.
					String hexString = String.format("%04X", code) + ApiUtils.toRawString(rawData);

					return hexString;
				}
				break;
			case 57:
				if (value instanceof TagField[]) {
					TagField[] tagFields = (TagField[]) value;
					StringBuilder stringBuilder = new StringBuilder();
					for (int i = 0, arraySize = tagFields.length; i < arraySize; i++) {
						// Two hex digits per field, the layout valueToObject reads back.
						stringBuilder.append(String.format("%02X", tagFields[i].getCode()));
					}
					return stringBuilder.toString();
				}
				break;
			case 58:
				if (value instanceof BarcodeField[]) {
					BarcodeField[] val = (BarcodeField[]) value;
					StringBuilder stringBuilder = new StringBuilder();
					for (int i = 0, arraySize = val.length; i < arraySize; i++) {
						stringBuilder.append(String.format("%02X", val[i].getCode()));
					}
					return stringBuilder.toString();
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown enum value :" + name.toString());
		}

		// Reached only when a known ordinal gets a value of the wrong type. The caller gets an
		// empty string, not an exception.
		Logger.error("ERROR. valueToString() - Convert Fail - " + name.toString() + " : " + value.toString());
		return "";
	}
}
