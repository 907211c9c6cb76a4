/*
 * Pairs HEX and ASCII with codes 0x00 and 0x01 and offers lookups by code or by label that never
 * throw, falling back to HEX.
 */
package app.device.api;

public enum DataEncoding implements CodedValue {
  HEX (0x00, "HEX"),
  ASCII (0x01, "ASCII"),
  ;

  public final int code;
  public final String label;

  private DataEncoding(int code, String label) {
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
    for (DataEncoding val : DataEncoding.values()) {
      result[i++] = val.toString();
    }
    return result;
  }

  /**
   * Overloads the built-in valueOf(String), which matches constant names exactly and throws; this
   * int form returns HEX for any unmatched code, so valueOf(5) and valueOf(0) both give HEX.
   */
  public static DataEncoding valueOf(int code) {
    for(DataEncoding val : DataEncoding.values()) {
      if(val.getCode() == code) {
        return val;
      }
    }
    // return the default value
    return HEX;
  }

  public static DataEncoding valueOfName(String name) {
    for(DataEncoding val : DataEncoding.values()) {
      if(val.toString().equalsIgnoreCase(name)) {
        return val;
      }
    }
    // return the default value
    return HEX;
  }
}
