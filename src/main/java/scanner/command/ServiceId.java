/*
 * Maps each scanner service name to a numeric code in the 0xf0xx range. getCode exposes that code
 * through CodedValue, and valueOf(int) turns a received code back into its constant. In each
 * get/set pair, the set code is the get code plus one, as with 0xf0c0 and 0xf0c1 for beeper
 * volume.
 */
package scanner.command;

import app.device.api.CodedValue;

public enum ServiceId implements CodedValue {
		btAddress(0xf051),
		btName(0xf052),
		btUnpair(0xf053),
		scannerData(0xf080),
		indicator(0xf081),
		batteryStatus(0xf082),
		startDecode(0xf083),
		stopDecode(0xf084),
		retrieveBatchedData(0xf085),
		getTriggerButtonStatus(0xf090),
		setTriggerButtonStatus(0xf091),
		scannerEngineParameter(0xf094),
		getDataAckSetting(0xf096),
		setDataAckSetting(0xf097),
		getDataTerminatorSetting(0xf09c),
		setDataTerminatorSetting(0xf09d),
		engineModel(0xf025),
		engineVersion(0xf026),
		getScannerDataSendMode(0xf0a8),
		setScannerDataSendMode(0xf0a9),		
		getFindReplace(0xf038),
		setFindReplace(0xf039),
		getPreambleString(0xf03a),
		setPreambleString(0xf03b),
		getPostambleString(0xf03c),
		setPostambleString(0xf03d),
		getSettingByLabel(0xf0a2),
		setSettingByLabel(0xf0a3),
		getConnectionMode(0xf0a4),
		setConnectionMode(0xf0a5),
		getDataCollectionMode(0xf0a6),
		setDataCollectionMode(0xf0a7),
		getGs1AiSetting(0xf0aa),
		setGs1AiSetting(0xf0ab),
		getAutoPowerOffSetting(0xf0ac),
		setAutoPowerOffSetting(0xf0ad),
		getHidInterCharacterDelay(0xf0b2),
		setHidInterCharacterDelay(0xf0b3),
		getHidKeyboardLanguage(0xf0b4),
		setHidKeyboardLanguage(0xf0b5),
		getHidKeyboardCase(0xf0b6),
		setHidKeyboardCase(0xf0b7),
		getControlCharacterFilter(0xf0bc),
		setControlCharacterFilter(0xf0bd),
		getBeeperVolume(0xf0c0),
		setBeeperVolume(0xf0c1),
		getLedSetting(0xf0c4),
		setLedSetting(0xf0c5),
		getScannerIndicator(0xf0c6),
		setScannerIndicator(0xf0c7),
		batteryStatusExtended(0xf08e),
		getScannerDataWithCustomizedFormat(0xf060),
		setScannerDataWithCustomizedFormat(0xf061),
		scannerDataWithCustomizedFormat(0xf0a0),
		executeResetDevice(0xf02f),
		;

        /**
         * Set once per constant by the constructor; no two listed codes are equal, so each code
         * identifies exactly one constant.
         */
        public final int code;
        
        @Override
        public int getCode() {
            return code;
        }
        
        @Override
        public String toString() {
            // Gives the declared name, such as getBeeperVolume, rather than the hex code.
            return name();
        }
        /**
         * Scans values() for the constant whose code equals the argument and throws
         * IllegalArgumentException instead of returning null. Callers must pass the unsigned
         * value: 0xf0c0 finds getBeeperVolume, but the same bits read as a signed short (-3904)
         * match nothing.
         */
        public static ServiceId valueOf(int code) {
            for(ServiceId id : ServiceId.values()) {
                if(id.getCode() == code) {
                    return id;
                }
            }
            throw new IllegalArgumentException("No command with code " + code +
                    " exists.");
        }

        private ServiceId(int code) {
            this.code = code;
        }
}
