/*
 * Maps byte codes 0 to 3 to scan trigger modes with labels, which fromValue looks up by code and
 * names lists by label.
 */
package app.device.api;

public enum ScanTriggerMode {
  wedge((byte)0, "Wedge"),
  auto((byte)1, "Auto"),
  batch((byte)2, "Batch"),
  semiAuto((byte)3, "Semi-Auto")
  ;

  public final byte code;
  public final String label;

  private ScanTriggerMode(byte code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * The byte code widens to int for the comparison with no truncation, so fromValue(256) throws
   * instead of matching wedge.
   */
  public static ScanTriggerMode fromValue(int value) {
    for (ScanTriggerMode item : ScanTriggerMode.values()) {
      if (item.getCode() == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }

  public byte getCode() {
    return code;
  }

  public String toString() {
    return label;
  }

  public static String[] names() {
    ScanTriggerMode[] v = values();
    String[] s = new String[v.length];
    for (int i=0; i < v.length; i++) {
      s[i] = v[i].toString();
    }
    return s;
  }
}
