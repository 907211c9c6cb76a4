/*
 * Maps stop and non-stop repetition to codes 0 and 1, with the same constants and labels as
 * PollMode. Both lookups fall back to Stop.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum RepeatMode implements CodedValue {
  Stop(0, "Stop"),
  NonStop(1, "Non-Stop");

  public final int code;
  public final String label;

  /**
   * Code 1 returns NonStop; anything else returns Stop.
   */
  public static RepeatMode valueOf(int repeatModeCode) {
    for (RepeatMode repeatMode : RepeatMode.values()) {
      if (repeatMode.getCode() == repeatModeCode) {
        return repeatMode;
      }
    }
    return Stop;
  }

  RepeatMode(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * "NON-STOP" matches NonStop, but "NonStop" without the hyphen returns Stop.
   */
  public static RepeatMode valueOfName(String name) {
    for (final RepeatMode value : RepeatMode.values()) {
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
