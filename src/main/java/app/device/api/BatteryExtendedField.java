/*
 * Names battery detail fields, each given its own single bit of a 32-bit mask, from bit 31 for
 * chargingStatus down to bit 19 for designCapacity, with a label for display.
 */
package app.device.api;

import app.util.RadioUtils;

public enum BatteryExtendedField {
  /**
   * 0x80000000 sets the sign bit, so this code is the negative int Integer.MIN_VALUE and sorts
   * below every other code in any numeric comparison.
   */
  chargingStatus(0x80000000, "Charging Status"),
  voltage(0x40000000, "Voltage"),
  current(0x20000000, "Current"),
  percentage(0x10000000, "Percentage"),
  health(0x08000000, "Health"),
  temperature(0x04000000, "Temperature"),
  modelNumber(0x02000000, "Model Number"),
  manufactureDate(0x01000000, "Manufacture Date"),
  fullChargeCapacity(0x00800000, "Full Charge Capacity"),
  cycleCount(0x00400000, "Cycle Count"),
  serialNumber(0x00200000, "Serial Number"),
  remainingCapacity(0x00100000, "Remaining Capacity"),
  designCapacity(0x00080000, "Design Capacity");

  public final int code;
  public final String label;

  BatteryExtendedField(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Matches one exact bit only: a combined mask such as 0xC0000000 (chargingStatus plus voltage)
   * equals no code and throws IllegalArgumentException, so a mask has to be split into single bits
   * before calling.
   */
  public static BatteryExtendedField fromValue(int target) {
    for (BatteryExtendedField type : BatteryExtendedField.values()) {
      if (type.code == target) {
        return type;
      }
    }
    throw new IllegalArgumentException(RadioUtils.appendInt(target, "Unknown BatteryStatusExtendedType value: "));
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }
}
