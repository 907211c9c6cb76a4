/*
 * Two-state switch with codes 0 and 1; the lookups by code and by label both return Off for
 * anything they do not recognise.
 */
package app.device.api;

public enum OnOffState implements CodedValue {
  Off(0, "Off"),
  On(1, "On");

  public final int code;
  public final String label;

  /**
   * Any code other than 1, such as 2 or -1, yields Off rather than an error.
   */
  public static OnOffState valueOf(int code) {
    for (OnOffState t : values())
      if (t.getCode() == code)
        return t;
    return Off;
  }

  OnOffState(int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    String[] names = new String[OnOffState.values().length];
    int i = 0;
    for (OnOffState e : OnOffState.values())
      names[i++] = e.toString();

    return names;
  }

  /**
   * Matches labels ignoring case, so "ON" gives On; null or any other text gives Off.
   */
  public static OnOffState valueOfName(String name) {
    for (OnOffState e : OnOffState.values())
      if (e.toString().equalsIgnoreCase(name))
        return e;

    return Off;
  }

  @Override
  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }
}
