/*
 * Converts battery state codes to constants and labels; the real states use 0 to 4, while unknown
 * uses 255.
 */
package app.device.api;

import app.util.RadioUtils;

public enum BatteryState {
  unknown(255, "Unknown"),
  charging(0, "Charging"),
  veryLow(1, "Very Low"),
  low(2, "Low"),
  normal(3, "Normal"),
  fullCharged(4, "Full Charged");

  public final int code;
  public final String label;

  BatteryState(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Codes 5 to 254 and negative codes throw IllegalArgumentException; 255 does not throw and
   * returns unknown.
   */
  public static BatteryState fromValue(int value) {
    for (BatteryState status : BatteryState.values()) {
      if (status.getCode() == value) {
        return status;
      }
    }
    throw new IllegalArgumentException(RadioUtils.appendInt(value, "Invalid BatteryState code: "));
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }
}
