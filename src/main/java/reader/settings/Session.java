/*
 * Maps sessions S0 to S4 to codes 0 to 4, with labels equal to the constant names. Unknown input
 * becomes S0.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum Session implements CodedValue {
  S0(0, "S0"),
  S1(1, "S1"),
  S2(2, "S2"),
  S3(3, "S3"),
  S4(4, "S4");

  public final int code;
  public final String label;

  /**
   * Code 4 returns S4, and code 5 or -1 returns S0.
   */
  public static Session valueOf(int sessionCode) {
    for (Session session : Session.values()) {
      if (session.getCode() == sessionCode) {
        return session;
      }
    }
    return S0;
  }

  Session(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Array of five labels, "S0" through "S4", in declaration order.
   */
  public static String[] names() {
    final String[] names = new String[Session.values().length];
    int idx = 0;
    for (final Session value : Session.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * "s2" returns S2, and null or "S5" returns S0.
   */
  public static Session valueOfName(String name) {
    for (final Session value : Session.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return S0;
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
