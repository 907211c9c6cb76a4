package reader.settings;

import app.device.api.CodedValue;

/**
 * Code 0 selects all tags, code 1 only tags with S=1; fallback is AllTags.
 */
public enum TagSelection implements CodedValue {
  AllTags(0, "All tags"),
  OneTagsOnly(1, "S=1 Tags Only");

  public final int code;
  public final String label;

  /**
   * Unknown codes give AllTags, widening the selection rather than failing.
   */
  public static TagSelection fromValue(final int code) {
    for (final TagSelection value : TagSelection.values()) {
      if (value.getCode() == code) {
        return value;
      }
    }
    return AllTags;
  }

  TagSelection(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[TagSelection.values().length];
    int idx = 0;
    for (final TagSelection value : TagSelection.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Needs the label "S=1 Tags Only", not OneTagsOnly; unmatched input gives AllTags.
   */
  public static TagSelection valueOfName(String name) {
    for (final TagSelection value : TagSelection.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return AllTags;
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
