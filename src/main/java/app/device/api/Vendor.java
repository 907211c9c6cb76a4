/*
 * Maps vendor codes 0 to 3 to named vendors with labels; both lookups return unknown instead of
 * throwing.
 */
package app.device.api;

public enum Vendor {
  unknown(0, "Unknown"),
  honeywell(1, "Honeywell"),
  zebra(2, "Zebra"),
  sunlux(3, "Sunlux");


  public final int code;
  public final String label;

  private Vendor(int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Matches labels ignoring case, so a null or unmatched name gives unknown.
   */
  public static Vendor fromName(String name) {
    for (Vendor reader : Vendor.values()) {
      if (reader.label.equalsIgnoreCase(name)) {
        return reader;
      }
    }
    return unknown;
  }

  /**
   * Code 0 and any unmatched code both give unknown.
   */
  public static Vendor fromValue(int value) {
    for (Vendor item : Vendor.values()) {
      if (item.value() == value) {
        return item;
      }
    }
    return unknown;
  }

  public int getCode() {
    return code;
  }

  public int value() {
    return code;
  }

  public String toString() {
    return label;
  }
}
