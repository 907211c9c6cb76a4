/*
 * Maps bit width settings to codes 0 to 3 and readable labels, and converts both ways. Any
 * unmatched code or label resolves to Rfu rather than raising an error.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum BitWidth implements CodedValue {
  Rfu(0, "Reserved for future use"),
  Bits24(1, "24 Bits"),
  Bits16(2, "16 Bits"),
  Bits8(3, "8 Bits");
  public final int code;
  public final String label;

  /**
   * Codes run opposite to width: Bits24 is 1 and Bits8 is 3.
   */
  BitWidth(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static BitWidth fromValue(final int code) {
    for (final BitWidth value : BitWidth.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return Rfu;
  }

  public static String[] names() {
    final String[] names = new String[BitWidth.values().length];
    int idx = 0;
    for (final BitWidth value : BitWidth.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Label matching ignores case, so "16 bits" returns Bits16, while "Bits16" falls back to Rfu.
   */
  public static BitWidth valueOfName(String name) {
    for (final BitWidth value : BitWidth.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return Rfu;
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
