/*
 * Maps tag reply types to codes 0 to 3 and labels, converting both ways. Unknown input defaults to
 * ID32.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum ReplyType implements CodedValue {
  ID32(0, "ID32"),
  ID16(1, "ID16"),
  StoredCRC(2, "Stored CRC"),
  RN16(3, "RN16");

  public final int code;
  public final String label;

  /**
   * Code 3 returns RN16, and code 4 returns ID32.
   */
  public static ReplyType fromValue(final int code) {
    for (final ReplyType value : ReplyType.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return ID32;
  }

  ReplyType(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[ReplyType.values().length];
    int idx = 0;
    for (final ReplyType value : ReplyType.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Labels are matched, so "stored crc" returns StoredCRC, while "StoredCRC" returns ID32.
   */
  public static ReplyType valueOfName(String name) {
    for (final ReplyType value : ReplyType.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return ID32;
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
