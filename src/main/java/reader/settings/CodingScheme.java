/*
 * Maps coding scheme settings to codes 0 to 3 and display labels, converting either way. Misses on
 * either lookup yield Rfu, so invalid stored data silently turns into the reserved value.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum CodingScheme implements CodedValue {
  Rfu(0, "Reserved for future use"),
  Antipodal(1, "Antipodal"),
  CCOneHalf(2, "CC One-Half"),
  CCThreeQuarter(3, "CC Three-Quarters");
  public final int code;
  public final String label;

  CodingScheme(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Code 3 returns CCThreeQuarter, and code 4 returns Rfu.
   */
  public static CodingScheme fromValue(final int code) {
    for (final CodingScheme value : CodingScheme.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return Rfu;
  }

  public static String[] names() {
    final String[] names = new String[CodingScheme.values().length];
    int idx = 0;
    for (final CodingScheme value : CodingScheme.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Needs the full label text: "cc one-half" returns CCOneHalf, but "CCOneHalf" returns Rfu
   * because toString yields labels.
   */
  public static CodingScheme valueOfName(String name) {
    for (final CodingScheme value : CodingScheme.values()) {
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
