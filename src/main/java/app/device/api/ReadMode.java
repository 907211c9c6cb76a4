/*
 * Lists the reading modes with codes 0 to 3 and display labels; the lookups by code and by label
 * never throw and fall back to SingleRead.
 */
package app.device.api;

public enum ReadMode implements CodedValue {
  SingleRead(0, "Single Read"),
  MultiRead(1, "Multiple Read"),
  CounterRead(2, "Counter Read"),
  RapidRead(3, "Rapid Read");

  public final int code;
  public final String label;

  /**
   * An unknown code such as 4 returns SingleRead, the same result as code 0.
   */
  public static ReadMode valueOf(int code) {
    for (ReadMode t : values())
      if (t.getCode() == code)
        return t;
    return SingleRead;
  }

  ReadMode(int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    String[] names = new String[ReadMode.values().length];
    int i = 0;
    for (ReadMode e : ReadMode.values())
      names[i++] = e.toString();

    return names;
  }

  /**
   * Matches labels, not constant names, ignoring case: "multiple read" gives MultiRead, but
   * "MultiRead" matches no label and returns SingleRead.
   */
  public static ReadMode valueOfName(String name) {
    for (ReadMode e : ReadMode.values())
      if (e.toString().equalsIgnoreCase(name))
        return e;

    return SingleRead;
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
