/*
 * Maps scanner model codes 0 to 11 to named models, looks them up by code or label, and assigns
 * each one a Vendor through getVendor.
 */
package app.device.api;

public enum ScannerModel {
  Unknown(0, "Unknown"),
  SE4770 (1, "SE4770"),
  SE4107 (2, "SE4107"),
  SE2707 (3, "SE2707"),
  SE965 (4, "SE965"),
  SE4850 (5, "SE4850"),
  N4603 (6, "N4603"),
  N6703 (7, "N6703"),
  N6803 (8, "N6803"),
  XL3030ER(9, "XL3030ER"),
  SE5500(10, "SE5500"),
  N5703(11, "N5703"),
  ;

  public final int code;
  public final String label;

  private ScannerModel(int c, String l) {
    code = c;
    label = l;
  }

  /**
   * Reads the label field directly and ignores case; unlike the Vendor name lookup, it throws for
   * an unmatched or null name.
   */
  public static ScannerModel fromName(String name) {
    for (ScannerModel item : ScannerModel.values()) {
      if (item.label.equalsIgnoreCase(name)) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum name: " + name);
  }

  public static ScannerModel fromValue(int value) {
    for (ScannerModel item : ScannerModel.values()) {
      if (item.value() == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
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

  /**
   * Each model constant except Unknown is listed under one case group, so only Unknown, or a
   * constant added without a case, reaches the default and yields Vendor.unknown.
   */
  public Vendor getVendor() {
    switch(this) {
      case SE4770:
      case SE4107:
      case SE965:
      case SE4850:
      case SE2707:
      case SE5500:
        return Vendor.zebra;

      case N4603:
      case N6703:
      case N6803:
      case N5703:
        return Vendor.honeywell;

      case XL3030ER:
        return Vendor.sunlux;

      default:
        return Vendor.unknown;
    }
  }
}
