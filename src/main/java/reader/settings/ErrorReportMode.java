/*
 * Maps the report and suppress error modes to codes 0 and 1 with descriptive labels. Both lookups
 * return Report when nothing matches, so reporting stays on for bad input.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum ErrorReportMode implements CodedValue {
  Report(0, "Report all Ex10 Errors"),
  Suppress(1, "Suppress all Ex10 Errors");

  public final int code;
  public final String label;

  /**
   * Code 1 returns Suppress, and any other code returns Report.
   */
  public static ErrorReportMode fromValue(final int code) {
    for (final ErrorReportMode value : ErrorReportMode.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return Report;
  }

  ErrorReportMode(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[ErrorReportMode.values().length];
    int idx = 0;
    for (final ErrorReportMode value : ErrorReportMode.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * The whole label must match, ignoring case: "suppress all ex10 errors" returns Suppress, but
   * "Suppress" alone falls back to Report.
   */
  public static ErrorReportMode valueOfName(String newMode) {
    for (final ErrorReportMode value : ErrorReportMode.values()) {
      if (value.toString().equalsIgnoreCase(newMode)) {
        return value;
      }
    }
    return Report;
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
