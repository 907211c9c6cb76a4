/*
 * Maps the numeric charging codes 0 to 2 to named states with display labels; fromValue scans
 * every constant and throws IllegalArgumentException for any other code, such as 3.
 */
package app.device.api;

public enum ChargingState {
  discharging(0, "Discharging"),
  charging(1, "Charging"),
  chargingError(2, "Charging Error"),
  ;

  public final int code;
  public final String label;

  private ChargingState(int i, String s) {
    code = i;
    label = s;
  }

  public static ChargingState fromValue(int value) {
    for (ChargingState item : ChargingState.values()) {
      if (item.getCode() == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }

  public int getCode() {
    return code;
  }

  public String toString() {
    return label;
  }
}
