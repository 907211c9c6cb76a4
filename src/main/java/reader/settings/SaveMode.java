/*
 * Maps the two save modes to codes 0 and 1. Unmatched codes or labels resolve to
 * SaveToRamAndFlash, and there is no names() helper.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum SaveMode implements CodedValue {
  SaveToRamAndFlash(0, "Save to RAM/Flash Mode"),
  SaveToRamOnly(1, "Save to RAM Only Mode");

  public final int code;
  public final String label;

  public static SaveMode valueOf(int saveModeCode) {
    for (SaveMode saveMode : SaveMode.values()) {
      if (saveMode.getCode() == saveModeCode) {
        return saveMode;
      }
    }
    return SaveToRamAndFlash;
  }

  SaveMode(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * The whole label is required: "save to ram only mode" returns SaveToRamOnly, but
   * "SaveToRamOnly" returns SaveToRamAndFlash.
   */
  public static SaveMode valueOfName(String name) {
    for (final SaveMode value : SaveMode.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return SaveToRamAndFlash;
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
