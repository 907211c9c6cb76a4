/*
 * Maps stop and non-stop polling to codes 0 and 1. Both lookups default to Stop, and there is no
 * names() helper.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum PollMode implements CodedValue {
  Stop(0, "Stop"),
  NonStop(1, "Non-Stop");

  public final int code;
  public final String label;

  public static PollMode valueOf(int pollModeCode) {
    for (PollMode pollMode : PollMode.values()) {
      if (pollMode.getCode() == pollModeCode) {
        return pollMode;
      }
    }
    return Stop;
  }

  PollMode(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * The label is hyphenated, so "non-stop" returns NonStop, but "NonStop" falls back to Stop.
   */
  public static PollMode valueOfName(String name) {
    for (final PollMode value : PollMode.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return Stop;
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
