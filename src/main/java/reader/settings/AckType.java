/*
 * Pairs each acknowledgement type with an integer code from 0 to 3 and a display label, and
 * converts in both directions. Lookup by code or by label never throws; any miss returns
 * NoAckResponse.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum AckType implements CodedValue {
  NoAckResponse(0, "No ACK Response"),
  TMSPlusTSN(1, "TMSPlusTSN"),
  Part(2, "Partial"),
  Full(3, "Full");

  public final int code;
  public final String label;

  /**
   * Linear scan over values(): code 2 returns Part, and code 7 matches nothing and falls back to
   * NoAckResponse.
   */
  public static AckType fromValue(final int code) {
    for (final AckType value : AckType.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return NoAckResponse;
  }

  AckType(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[AckType.values().length];
    int idx = 0;
    for (final AckType value : AckType.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Compares against labels rather than constant names, ignoring case: "partial" finds Part,
   * "Part" falls back, and null never matches.
   */
  public static AckType valueOfName(String name) {
    for (final AckType value : AckType.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return NoAckResponse;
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
