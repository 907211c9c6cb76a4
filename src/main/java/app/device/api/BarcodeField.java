/*
 * Names the fields a barcode result can carry, each with a numeric code and a display label that
 * toString returns.
 */
package app.device.api;

import app.util.RadioUtils;

public enum BarcodeField {
  barcodeData(0, "Barcode Data"),
  barcodeId(1, "Barcode ID"),
  timestamp(2, "Timestamp");

  public final int code;
  public final String label;

  BarcodeField(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Returns the constant whose code equals value; anything other than 0, 1 or 2 throws
   * IllegalArgumentException, with a message built by RadioUtils.appendInt from the value.
   */
  public static BarcodeField fromValue(int value) {
    for (BarcodeField field : BarcodeField.values()) {
      if (field.code == value) {
        return field;
      }
    }
    throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value: "));
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }
}
