/*
 * Maps the numeric mode codes 0 to 7 to named communication modes, each with a display label that
 * toString returns.
 */
package app.device.api;

public enum CommunicationMode {
  btHID(0, "BT HID"),
  btSPP(1, "BT SPP"),
  usbHID(2, "USB HID"),
  usbSPP(3, "USB SPP"),
  bleHID(4, "BLE HID"),
  bleSPP(5, "BLE SPP"),
  buffer(6, "Buffer Mode"),
  ePaper(7, "E-Paper Mode"),
  ;

  public final int code;
  public final String label;

  CommunicationMode(int i, String s) {
    code = i;
    label = s;
  }

  /**
   * Scans all eight constants in declaration order; any code outside 0 to 7, negative ones
   * included, throws IllegalArgumentException instead of falling back to a default.
   */
  public static CommunicationMode fromValue(int value) {
    for (CommunicationMode item : CommunicationMode.values()) {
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
