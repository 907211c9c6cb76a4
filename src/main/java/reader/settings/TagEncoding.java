package reader.settings;

import app.device.api.CodedValue;

/**
 * Encodings with codes 0 to 3 in declaration order; fallback is FM0.
 */
public enum TagEncoding implements CodedValue {
  FM0(0, "FM0"),
  M2(1, "M2"),
  M4(2, "M4"),
  M8(3, "M8");

  public final int code;
  public final String label;

  /**
   * Unknown codes, such as 4, map to FM0.
   */
  public static TagEncoding valueOf(int tagEncodingCode) {
    for (TagEncoding tagEncoding : TagEncoding.values()) {
      if (tagEncoding.getCode() == tagEncodingCode) {
        return tagEncoding;
      }
    }
    return FM0;
  }

  TagEncoding(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[TagEncoding.values().length];
    int idx = 0;
    for (final TagEncoding value : TagEncoding.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Case-insensitive match on labels, e.g. "m4" gives M4; null or unknown gives FM0.
   */
  public static TagEncoding valueOfName(String name) {
    for (final TagEncoding value : TagEncoding.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return FM0;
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
