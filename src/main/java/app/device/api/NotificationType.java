/*
 * Maps the notification type codes 0xE0, 0xE1, 0xE4 and 0xE5 to named types; unlike the lookups
 * that fall back to a default, both lookups here throw IllegalArgumentException for unmatched
 * input.
 */
package app.device.api;

public enum NotificationType implements CodedValue {
  AntennaBeginEnd (0xE0, "Antenna Begin End"),
  LbtStatus (0xE1, "LBT Status"),
  KeyEvent (0xE4, "Key Event"),
  BatchDataBeginEnd (0xE5, "Batch Data Begin End"),
  ;
  public final int code;
  public final String label;

  private NotificationType(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }

  /**
   * Codes lying between the listed ones, such as 0xE2, match nothing and throw.
   */
  public static NotificationType valueOf(int code) {
    for(NotificationType val : NotificationType.values()) {
      if(val.getCode() == code) {
        return val;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + code);
  }

  /**
   * The label match ignores case; a null name matches no label and throws with "null" in the
   * message.
   */
  public static NotificationType valueOfName(String name) {
    for(NotificationType val : NotificationType.values()) {
      if(val.toString().equalsIgnoreCase(name)) {
        return val;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + name);
  }
}
