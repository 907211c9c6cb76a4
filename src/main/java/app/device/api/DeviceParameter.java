/*
 * Lists the device parameter IDs with their codes and labels, looks them up by code, and sorts
 * each into read-only, read-write or executable through getAccessMode. fromValue, getCode and
 * value all work on the same code field. names gives the labels in declaration order, for display
 * or selection lists.
 */
package app.device.api;

import rfid.reader.log.Logger;

public enum DeviceParameter {
  /**
   * Codes are not contiguous: 0x12, 0x16, 0x1A, 0x23 and 0x27 have no constant, so fromValue
   * throws for them.
   */
  firmwareVersion(0x00, "Firmware Version"),
  deviceType(0x01, "Device Type"),
  serialNumber(0x02, "Serial Number"),
  bluetoothAddress(0x03, "Bluetooth Address"),
  bluetoothName(0x04, "Bluetooth Name"),
  batteryStatus(0x05, "Battery Status"),
  temperature(0x06, "Temperature"),
  vibrator(0x07, "Vibrator"),
  beeperVolume(0x08, "Beeper Volume"),
  systemTime(0x09, "System Time"),
  autoOffTime(0x0a, "Auto Off Time"),
  readMode(0x0B, "Read Mode"),
  findDevice(0x0C, "Find Device"),
  dataFormat(0x0D, "Data Format"),
  dataInfo(0x0E, "Data Info"),
  dataRange(0x0F, "Data Range"),
  dataTerminator(0x10, "Data Terminator"),
  tagUnique(0x11, "Tag Unique"),
  displayMessage(0x13, "Display Message"),
  screenOffTime(0x14, "Screen Off Time"),
  userData(0x15, "User Data"),
  bluetoothSecuritySimplePairing(0x17, "Bluetooth Security Simple Pairing"),
  factoryReset(0x18, "Factory Reset"),
  shutDown(0x19, "Shut Down"),
  autoOffTimeList(0x1B, "Auto Off Time List"),
  rfidModuleFirmware(0x1C, "RFID Module Firmware"),
  rfidModuleModel(0x1D, "RFID Module Model"),
  rfidModuleSkuType(0x1E, "RFID Module SkuType"),
  engineModel(0x1F, "Engine Model"),
  engineVersion(0x20, "Engine Version"),
  findReplace(0x21, "Find Replace"),
  triggerKeyStatus(0x22, "Trigger Key Status"),
  settingByLabel(0x24, "Setting By Label"),
  dataCollectionMode(0x25, "Data Collection Mode"),
  gs1AI(0x26, "GS1 AI"),
  hidInterCharacterDelay(0x28, "HID Inter Character Delay"),
  hidKeyboardLanguage(0x29, "HID Keyboard Language"),
  hidKeyboardCase(0x2A, "HID Keyboard Case"),
  controlCharacterFilter(0x2B, "Control Character Filter"),
  ledControl(0x2C, "LED Control"),
  scannerIndicator(0x2D, "Scanner Indicator"),
  unpairBluetooth(0x2E, "Unpair Bluetooth"),
  deviceIndicator(0x2F, "Device Indicator"),
  startDecode(0x30, "Start Decode"),
  stopDecode(0x31, "Stop Decode"),
  reboot(0x32, "Reboot"),
  stagingReset(0x33, "Staging Reset"),
  skuType(0x34, "SKU Type"),
  connectionMode(0x35, "Connection Mode"),
  ambientTemperature(0x36, "Ambient Temperature"),
  paTemperature(0x37, "PA Temperature"),
  ambientTemperatureProtection(0x38, "Ambient Temperature Protection"),
  paTemperatureProtection(0x39, "PA Temperature Protection"),
  temperatureProtectionMode(0x3A, "Temperature Protection Mode"),
  eventNotification(0x3B, "Event Notification"),
  retrieveBatchedData(0x3C, "Retrieve Batched Data"),
  batteryStatusExtended(0x3D, "Battery Status Extended"),
  inventoryDataWithCustomizedFormat(0x3E, "Inventory Data With Customized Format"),
  scannerDataWithCustomizedFormat(0x3F, "Scanner Data With Customized Format"),
  dataDisplayMode(0x40, "Data Display Mode"),
  dataDisplayTime(0x41, "Data Display Time"),
  ;

  /**
   * Held as an int, though every declared code fits in one byte, from 0x00 to 0x41.
   */
  public final int code;
  public final String label;

  private DeviceParameter(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Each constant now declared sits in exactly one of the three case groups below (17 read-only,
   * 32 read-write, 12 executable), so a new constant needs a case here or it reaches the default
   * branch.
   */
  public AccessMode getAccessMode() {
    switch(this) {
      case firmwareVersion:
      case deviceType:
      case serialNumber:
      case bluetoothAddress:
      case bluetoothName:
      case batteryStatus:
      case temperature:
      case autoOffTimeList:
      case rfidModuleFirmware:
      case rfidModuleModel:
      case rfidModuleSkuType:
      case engineModel:
      case engineVersion:
      case skuType:
      case ambientTemperature:
      case paTemperature:
      case batteryStatusExtended:
        return AccessMode.readOnly;

      case vibrator:
      case beeperVolume:
      case systemTime:
      case autoOffTime:
      case readMode:
      case dataFormat:
      case dataInfo:
      case dataRange:
      case dataTerminator:
      case tagUnique:
      case screenOffTime:
      case userData:
      case bluetoothSecuritySimplePairing:
      case findReplace:
      case triggerKeyStatus:
      case settingByLabel:
      case dataCollectionMode:
      case gs1AI:
      case hidInterCharacterDelay:
      case hidKeyboardLanguage:
      case hidKeyboardCase:
      case controlCharacterFilter:
      case ledControl:
      case scannerIndicator:
      case connectionMode:
      case ambientTemperatureProtection:
      case paTemperatureProtection:
      case temperatureProtectionMode:
      case inventoryDataWithCustomizedFormat:
      case scannerDataWithCustomizedFormat:
      case dataDisplayMode:
      case dataDisplayTime:
        return AccessMode.readWrite;

      case findDevice:
      case displayMessage:
      case factoryReset:
      case shutDown:
      case unpairBluetooth:
      case deviceIndicator:
      case startDecode:
      case stopDecode:
      case reboot:
      case stagingReset:
      case eventNotification:
      case retrieveBatchedData:
        return AccessMode.executable;

      // Reached only by a constant missing from every case list; it logs an error through Logger.e
      // under the tag "DeviceParamID" and returns AccessMode.feature instead of throwing, so
      // callers still get a non-null result.
      default:
        Logger.e("DeviceParamID", "ERROR. Unknown access mode for " + this + ". Returning feature.");
        return AccessMode.feature;
    }
  }

  /**
   * Compares through value(), which returns the same code as getCode(); looking up 0x12, for
   * example, finds no constant and throws IllegalArgumentException.
   */
  public static DeviceParameter fromValue(int value) {
    for (DeviceParameter item : DeviceParameter.values()) {
      if (item.value() == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }

  public int getCode() {
    return code;
  }

  /**
   * Returns the same field as getCode, so the two accessors are interchangeable.
   */
  public int value() {
    return code;
  }

  public String toString() {
    return label;
  }

  /**
   * Builds a new array each call, with index i holding the label of values()[i]; index 0 is
   * "Firmware Version".
   */
  public static String[] names() {
    DeviceParameter[] v = values();
    String[] s = new String[v.length];
    for (int i=0; i < v.length; i++) {
      s[i] = v[i].toString();
    }
    return s;
  }
}
