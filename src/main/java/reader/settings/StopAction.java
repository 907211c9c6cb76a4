/*
 * Maps no action and stop inventory to codes 0 and 1 with readable labels. Both lookups default to
 * NoAction, so unknown input stops nothing.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum StopAction implements CodedValue {
  NoAction(0, "No Action"),
  StopInventory(1, "Stop Inventory");

  public final int code;
  public final String label;

  /**
   * Code 1 returns StopInventory; any other code, including 2, returns NoAction.
   */
  public static StopAction fromValue(final int code) {
    for (final StopAction value : StopAction.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return NoAction;
  }

  StopAction(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[StopAction.values().length];
    int idx = 0;
    for (final StopAction value : StopAction.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * "stop inventory" matches StopInventory, but "StopInventory" without the space returns
   * NoAction.
   */
  public static StopAction valueOfName(String name) {
    for (final StopAction value : StopAction.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return NoAction;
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
