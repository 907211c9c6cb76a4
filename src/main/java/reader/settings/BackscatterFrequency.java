/*
 * Pairs backscatter frequency settings with sparse device codes (0, 6, 8, 9, 12, 15) and numeric
 * labels, and converts both ways. Unknown codes and names become BLF_640, the last constant,
 * instead of throwing.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum BackscatterFrequency implements CodedValue {
  BLF_40(0, "40"),
  BLF_160(6, "160"),
  BLF_213(8, "213"),
  BLF_256(9, "256"),
  BLF_320(12, "320"),
  BLF_640(15, "640");

  public final int code;
  public final String label;

  /**
   * Overloads the implicit valueOf(String): code 8 returns BLF_213, while code 7 falls in a gap
   * and returns BLF_640.
   */
  public static BackscatterFrequency valueOf(int backscatterFreqCode) {
    for (BackscatterFrequency backscatterFrequency : BackscatterFrequency.values()) {
      if (backscatterFrequency.getCode() == backscatterFreqCode) {
        return backscatterFrequency;
      }
    }
    return BLF_640;
  }

  BackscatterFrequency(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[BackscatterFrequency.values().length];
    int idx = 0;
    for (final BackscatterFrequency value : BackscatterFrequency.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Matches labels only: "213" finds BLF_213, but "BLF_213" falls back to BLF_640.
   */
  public static BackscatterFrequency valueOfName(String name) {
    for (final BackscatterFrequency value : BackscatterFrequency.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return BLF_640;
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
