/*
 * Pairs Off and On with codes 0x00 and 0x01 and offers label lists plus lookups by code or label
 * that fall back to Off.
 */
package app.device.api;

public enum OnOffSwitch implements CodedValue {
  Off (0x00, "Off"),
  On (0x01, "On"),
  ;

  public final int code;
  public final String label;

  private OnOffSwitch(int code, String label) {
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
    for (OnOffSwitch val : OnOffSwitch.values()) {
      result[i++] = val.toString();
    }
    return result;
  }

  /**
   * Any code other than 0x01 gives Off, so valueOf(2) or valueOf(-1) reads as Off rather than
   * failing.
   */
  public static OnOffSwitch valueOf(int code) {
    for(OnOffSwitch val : OnOffSwitch.values()) {
      if(val.getCode() == code) {
        return val;
      }
    }
    // return the default value
    return Off;
  }

  /**
   * Case-insensitive, so "ON" gives On; null or any other text gives Off.
   */
  public static OnOffSwitch valueOfName(String name) {
    for (OnOffSwitch val : OnOffSwitch.values()) {
      if(val.toString().equalsIgnoreCase(name)) {
        return val;
      }
    }
    return Off;
  }
}
