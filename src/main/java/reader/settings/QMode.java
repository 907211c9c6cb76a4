/*
 * Maps fixed and dynamic Q modes to codes 0 and 1. Unmatched input defaults to DynamicQ, the
 * second constant.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum QMode implements CodedValue {
  FixedQ(0, "Fixed"),
  DynamicQ(1, "Dynamic");
  public final int code;
  public final String label;

  /**
   * Code 0 returns FixedQ, and code 5 returns DynamicQ.
   */
  public static QMode valueOf(int qCode) {
    for (QMode q : QMode.values()) {
      if (q.getCode() == qCode) {
        return q;
      }
    }
    return DynamicQ;
  }

  QMode(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[QMode.values().length];
    int idx = 0;
    for (final QMode value : QMode.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Labels drop the Q suffix: "fixed" returns FixedQ, while "FixedQ" returns DynamicQ.
   */
  public static QMode valueOfName(String name) {
    for (final QMode value : QMode.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return DynamicQ;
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
