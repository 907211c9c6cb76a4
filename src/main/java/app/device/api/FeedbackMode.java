/*
 * Pairs feedback settings with codes 0x00 to 0x03 and offers label lists plus lookups by code or
 * label that fall back to Off instead of throwing.
 */
package app.device.api;

public enum FeedbackMode implements CodedValue {
  Off (0x00, "Off"),
  Vibrate (0x01, "Vibrate"),
  Beep (0x02, "Beep"),
  VibrateBeep (0x03, "Vibrate and Beep"),
  ;

  public final int code;
  public final String label;

  private FeedbackMode(int code, String label) {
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
    for (FeedbackMode val : FeedbackMode.values()) {
      result[i++] = val.toString();
    }
    return result;
  }

  /**
   * Matches the whole code by equality, so 0x03 yields VibrateBeep directly and an unknown code
   * such as 0x04 yields Off.
   */
  public static FeedbackMode valueOf(int code) {
    for(FeedbackMode val : FeedbackMode.values()) {
      if(val.getCode() == code) {
        return val;
      }
    }
    // return the default value
    return Off;
  }

  /**
   * Matches labels ignoring case, so "vibrate and beep" finds VibrateBeep, while the constant name
   * "VibrateBeep" matches no label and gives Off.
   */
  public static FeedbackMode valueOfName(String name) {
    for(FeedbackMode val : FeedbackMode.values()) {
      if(val.toString().equalsIgnoreCase(name)) {
        return val;
      }
    }
    // return the default value
    return Off;
  }
}
