/*
 * Maps regions to sparse device codes with display labels and converts both ways. Codes 4, 12, 15
 * to 19 and 21 have no constant, and any miss returns Unknown.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum RegionCode implements CodedValue {
  Unknown(0, "Unknown"),
  Europe(1, "Europe"),
  USA(2, "USA"),
  Japan(3, "Japan"),
  China(5, "China"),
  Taiwan(6, "Taiwan"),
  Japan250mW(7, "Japan (250mW)"),
  Australia(8, "Australia"),
  Singapore(9, "Singapore"),
  Brazil(10, "Brazil"),
  HongKong(11, "Hong Kong"),
  Israel(13, "Israel"),
  Japan6Channels(14, "Japan (6 Channels)"),
  Vietnam(20, "Vietnam"),
  Russia(22, "Russia");

  public final int code;
  public final String label;

  /**
   * Code 7 returns Japan250mW, and code 4 returns Unknown.
   */
  public static RegionCode valueOf(int regionCode) {
    for (RegionCode regionCodes : RegionCode.values()) {
      if (regionCodes.getCode() == regionCode) {
        return regionCodes;
      }
    }
    return Unknown;
  }

  RegionCode(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * The array includes "Unknown" first, followed by every region label in declaration order.
   */
  public static String[] names() {
    final String[] names = new String[RegionCode.values().length];
    int idx = 0;
    for (final RegionCode value : RegionCode.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Needs the full label: "japan (250mw)" returns Japan250mW, but "Japan250mW" returns Unknown.
   */
  public static RegionCode valueOfName(String name) {
    for (final RegionCode value : RegionCode.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return Unknown;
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
