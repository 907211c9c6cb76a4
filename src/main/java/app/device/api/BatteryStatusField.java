/*
 * Names three battery status fields, each given a single bit (0x01, 0x02, 0x04), with a label for
 * display.
 */
package app.device.api;

import app.util.RadioUtils;

public enum BatteryStatusField {

  percentage(0x01, "Percentage"),
  charging(0x02, "Charging"),
  state(0x04, "State");

  public final int code;
  public final String label;

  BatteryStatusField(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Matches one bit only: 0x03, percentage plus charging, equals no code and throws
   * IllegalArgumentException.
   */
  public static BatteryStatusField fromValue(int code) {
    for (BatteryStatusField t : values())
      if (t.getCode() == code)
        return t;
    throw new IllegalArgumentException(RadioUtils.appendInt(code, "Invalid BatteryStatusId code: "));
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }
}
