/*
 * Maps byte codes 0 to 3 to repeat counts with labels; both fromValue overloads throw
 * IllegalArgumentException for an unmatched code.
 */
package app.device.api;

public enum RepeatCount {
  none((byte)0, "None"),
  once((byte)1, "Once"),
  twice((byte)2, "Twice"),
  threeTimes((byte)3, "Three Times")
  ;

  public final byte code;
  public final String label;

  private RepeatCount(byte code, String label) {
    this.code = code;
    this.label = label;
  }

  public static RepeatCount fromValue(byte value) {
    for (RepeatCount item : RepeatCount.values()) {
      if(item.value() == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }

  /**
   * Truncates to a byte before comparing, so 256 becomes 0 and returns none and 257 returns once,
   * while -1 stays -1 and throws.
   */
  public static RepeatCount fromValue(int value) {
    for (RepeatCount item : RepeatCount.values()) {
      if(item.value() == (byte) value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }

  public byte getCode() {
    return code;
  }

  public byte value() {
    return code;
  }

  public String toString() {
    return label;
  }

  /**
   * Returns the labels in declaration order, with index 0 being "None".
   */
  public static String[] names() {
    RepeatCount[] v = values();
    String[] s = new String[v.length];
    for (int i=0; i < v.length; i++) {
      s[i] = v[i].toString();
    }
    return s;
  }
}
