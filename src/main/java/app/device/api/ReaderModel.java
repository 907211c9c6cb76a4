/*
 * Identifies the reader module model by code and label; None, at code 0, is also the result for
 * any model code that is not recognised.
 */
package app.device.api;

public enum ReaderModel implements CodedValue {
  None(0, "None"),
  ST25RU3993(1, "ST25RU3993"),
  RM100(2, "RM100"),
  UTE1717(3, "UTE1717"),
  UTE7180(4, "UTE7180");

  public final int code;
  public final String label;

  /**
   * Any code outside 1 to 4, such as 9, returns None rather than throwing.
   */
  public static ReaderModel valueOf(int code) {
    for (ReaderModel t : values())
      if (t.getCode() == code)
        return t;
    return None;
  }

  ReaderModel(int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    String[] names = new String[ReaderModel.values().length];
    int i = 0;
    for (ReaderModel e : ReaderModel.values())
      names[i++] = e.toString();

    return names;
  }

  /**
   * Here each label equals its constant name, so "rm100" and "RM100" both give RM100; unmatched
   * text or null returns None.
   */
  public static ReaderModel valueOfName(String name) {
    for (ReaderModel e : ReaderModel.values())
      if (e.toString().equalsIgnoreCase(name))
        return e;

    return None;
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
