/*
 * Names the data fields a tag result can contain, with codes 0 to 9 and labels, and maps a code
 * back to its field.
 */
package app.device.api;

import app.util.RadioUtils;

public enum TagField {
  
  epc(0, "EPC"),
  pc(1, "PC"),
  rssi(2, "RSSI"),
  antennaId(3, "Antenna ID"),
  tid(4, "TID"),
  userSpecifiedMemory(5, "User Specified Memory"),
  phase(6, "Phase"),
  frequency(7, "Frequency"),
  timestamp(8, "Timestamp"),
  rn16(9, "RN16");

  public final int code;
  public final String label;

  TagField(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Codes outside 0 to 9 throw IllegalArgumentException, unlike the enums in this package that
   * fall back to a default constant.
   */
  public static TagField fromValue(int code) {
    for (TagField tagField : TagField.values()) {
      if (tagField.getCode() == code) {
        return tagField;
      }
    }
    throw new IllegalArgumentException(RadioUtils.appendInt(code, "Invalid code: "));
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }
}
