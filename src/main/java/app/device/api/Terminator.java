/*
 * Pairs line terminator choices with codes 0x00 to 0x04 and offers label lists plus lookups by
 * code or label that fall back to None.
 */
package app.device.api;

public enum Terminator implements CodedValue {
  None (0x00, "None"),
  CR (0x01, "CR"),
  LF (0x02, "LF"),
  CR_LF (0x03, "CRLF"),
  Tab (0x04, "TAB"),
  ;

  public final int code;
  public final String label;

  private Terminator(int code, String label) {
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
    for (Terminator val : Terminator.values()) {
      result[i++] = val.toString();
    }
    return result;
  }

  /**
   * Codes above 0x04, or negative ones, give None.
   */
  public static Terminator valueOf(int code) {
    for(Terminator val : Terminator.values()) {
      if(val.getCode() == code) {
        return val;
      }
    }
    // return the default value
    return None;
  }

  /**
   * Matches labels, not constant names, so "crlf" gives CR_LF but "CR_LF" matches no label and
   * returns None; "tab" gives Tab.
   */
  public static Terminator valueOfName(String name) {
    for(Terminator val : Terminator.values()) {
      if(val.toString().equalsIgnoreCase(name)) {
        return val;
      }
    }
    // return the default value
    return None;
  }
}
