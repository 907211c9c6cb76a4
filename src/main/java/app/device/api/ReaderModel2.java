/*
 * Maps reader model codes 0 to 9 to named models with labels, with lookups by code or label that
 * fall back to Unknown instead of throwing.
 */
package app.device.api;

public enum ReaderModel2 implements CodedValue {
  Unknown (0, "Unknown"),
  RP902 (1, "RP902"),
  HT730 (2, "HT730"),
  RG768 (3, "RG768"),
  /**
   * This label differs from the constant name only in letter case; the case-insensitive name
   * lookups match either spelling.
   */
  PA768E(4, "PA768e"),
  RM300P(5, "RM300P"),
  RP300(6, "RP300"),
  EA530(7, "EA530"),
  RG768P(8, "RG768P"),
  HT730P(9, "HT730P"),
  ;

  public final int code;
  public final String label;

  private ReaderModel2(int code, String label) {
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

  public static String[] names() {
    String[] result = new String[values().length];
    int i=0;
    for (ReaderModel2 val : ReaderModel2.values()) {
      result[i++] = val.toString();
    }
    return result;
  }

  /**
   * Behaves the same as valueOfName: a case-insensitive label match that returns Unknown for null
   * or unmatched names.
   */
  public static ReaderModel2 fromName(String name) {
    for (ReaderModel2 item : ReaderModel2.values()) {
      if (item.toString().equalsIgnoreCase(name)) {
        return item;
      }
    }
    return Unknown;
  }

  /**
   * Code 0 and any unmatched code, such as 10, both give Unknown.
   */
  public static ReaderModel2 valueOf(int code) {
    for(ReaderModel2 val : ReaderModel2.values()) {
      if(val.getCode() == code) {
        return val;
      }
    }
    // return the default value
    return Unknown;
  }

  public static ReaderModel2 valueOfName(String name) {
    for(ReaderModel2 val : ReaderModel2.values()) {
      if(val.toString().equalsIgnoreCase(name)) {
        return val;
      }
    }
    // return the default value
    return Unknown;
  }
}
