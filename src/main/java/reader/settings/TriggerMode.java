/*
 * Maps stop and non-stop triggering to codes 0 and 1. It has no CodedValue interface and no name
 * lookup.
 */
package reader.settings;

public enum TriggerMode {
  Stop(0, "Stop"),
  NonStop(1, "Non-Stop");

  public final int code;
  public final String label;

  /**
   * Code 1 returns NonStop, and any other returns Stop.
   */
  public static TriggerMode fromValue(final int code) {
    for (final TriggerMode value : TriggerMode.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return Stop;
  }

  TriggerMode(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public int getCode() {
    return this.code;
  }

  @Override
  public String toString() {
    return this.label;
  }
}
