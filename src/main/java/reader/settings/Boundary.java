/*
 * Maps the two boundary positions to codes 0 and 1. Unlike the other lookups in this package, both
 * converters reject input they cannot match instead of supplying a default.
 */
package reader.settings;

import app.device.api.CodedValue;
import app.util.RadioUtils;

public enum Boundary implements CodedValue {
  Begin(0, "Begin"),
  End(1, "End");

  public final int code;
  public final String label;

  /**
   * Code 1 returns End, while code 2 throws IllegalArgumentException with a message built from the
   * rejected code.
   */
  public static Boundary valueOf(int boundaryCode) {
    for (Boundary boundary : Boundary.values()) {
      if (boundary.getCode() == boundaryCode) {
        return boundary;
      }
    }
    throw new IllegalArgumentException(RadioUtils.appendInt(boundaryCode, "Invalid value: "));
  }

  Boundary(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Case-insensitive label match: "end" returns End, and anything else, null included, throws.
   */
  public static Boundary valueOfName(String name) {
    for (final Boundary value : Boundary.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    throw new IllegalArgumentException(RadioUtils.concat2("Invalid name: ", name));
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
