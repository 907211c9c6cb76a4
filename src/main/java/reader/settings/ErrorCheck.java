/*
 * Maps error check modes to codes 0 to 3 and labels, converting both ways. Unknown codes or names
 * default to NoProtection.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum ErrorCheck implements CodedValue {
  NoProtection(0, "No Protection"),
  Parity(1, "Parity"),
  CRC5(2, "CRC5"),
  CRCPlus(3, "CRC5Plus");
  public final int code;
  public final String label;

  /**
   * Code 2 returns CRC5, and code 9 returns NoProtection.
   */
  public static ErrorCheck fromValue(final int code) {
    for (final ErrorCheck value : ErrorCheck.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return NoProtection;
  }

  ErrorCheck(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[ErrorCheck.values().length];
    int idx = 0;
    for (final ErrorCheck value : ErrorCheck.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * The CRCPlus constant carries the label "CRC5Plus", so only that text, in any case, finds it;
   * "CRCPlus" falls back to NoProtection.
   */
  public static ErrorCheck valueOfName(String name) {
    for (final ErrorCheck value : ErrorCheck.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return NoProtection;
  }

  @Override
  public int getCode() {
    return this.code;
  }

  @Override
  public String toString() {
    return this.label;
  }
}
