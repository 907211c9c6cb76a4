/*
 * Lists tag report fields with display labels. Codes are ordinals, not fixed numbers.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum TagDataField implements CodedValue {
  Antenna("Antenna"),
  Frequency("Frequency"),
  RSSI("RSSI"),
  PC("PC"),
  EPC("EPC"),
  TID("TID"),
  RoundCount("Round Count"),
  Q("Q"),
  TagCount("Tag Count"),
  XPC("XPC"),
  UserData("User Data"),
  RN16Data("RN16 Data"),
  PhaseData("Phase Data"),
  Timestamp("Timestamp"),
  ;

  public final String label;

  TagDataField(String label) {
    this.label = label;
  }

  @Override
  public int getCode() {
    // Code equals declaration position, so Antenna is 0 and Timestamp is 13; reordering or
    // inserting constants changes codes.
    return ordinal();
  }

  @Override
  public String toString() {
    return this.label;
  }
}
