/*
 * Maps codes 0x00 and 0x01 to continuous and non-continuous scanning; fromValue throws
 * IllegalArgumentException for any other code, such as 2.
 */
package app.device.api;

public enum ScanContinuity implements CodedValue{
  Continuous (0x00, "Continuous"),
  NonContinuous (0x01, "NonContinuous"),
  ;

  public final int code;
  public final String label;

  private ScanContinuity(int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static ScanContinuity fromValue(int value) {
    for (ScanContinuity item : values()) {
      if(item.getCode() == value) {
        return item;
      }
    }
    throw new IllegalArgumentException("Unknown enum value: " + value);
  }

  /**
   * Fulfils the CodedValue contract, so these constants can be handled alongside the other coded
   * enums.
   */
  @Override
  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }
}
