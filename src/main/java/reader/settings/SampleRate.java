/*
 * Maps three sample rates to codes 0 to 2 with decimal labels, converting both ways. Unmatched
 * input defaults to T_6_25.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum SampleRate implements CodedValue {
  T_6_25(0, "6.25"),
  T_12_50(1, "12.5"),
  T_25_00(2, "25");
  public final int code;
  public final String label;

  /**
   * Code 2 returns T_25_00, and code 3 returns T_6_25.
   */
  public static SampleRate valueOf(int sampleRateCode) {
    for (SampleRate sampleRate : SampleRate.values()) {
      if (sampleRate.getCode() == sampleRateCode) {
        return sampleRate;
      }
    }
    return T_6_25;
  }

  SampleRate(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[SampleRate.values().length];
    int idx = 0;
    for (final SampleRate value : SampleRate.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * The match is textual, not numeric: "12.5" returns T_12_50, but "12.50" or "25.0" return
   * T_6_25.
   */
  public static SampleRate valueOfName(String name) {
    for (final SampleRate value : SampleRate.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return T_6_25;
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
