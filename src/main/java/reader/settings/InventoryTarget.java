/*
 * Maps the two inventory targets to codes 0 and 1, with labels equal to the constant names.
 * Unmatched codes or names resolve to A.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum InventoryTarget implements CodedValue {
  A(0, "A"),
  B(1, "B");

  public final int code;
  public final String label;

  /**
   * Code 1 returns B, and code 2 returns A.
   */
  public static InventoryTarget valueOf(int inventoryTargetCode) {
    for (InventoryTarget inventoryTarget : InventoryTarget.values()) {
      if (inventoryTarget.getCode() == inventoryTargetCode) {
        return inventoryTarget;
      }
    }
    return A;
  }

  InventoryTarget(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * Labels in declaration order: {"A", "B"}.
   */
  public static String[] names() {
    final String[] names = new String[InventoryTarget.values().length];
    int idx = 0;
    for (final InventoryTarget value : InventoryTarget.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * Since labels equal constant names here, "b" returns B, and null or "C" returns A.
   */
  public static InventoryTarget valueOfName(String name) {
    for (final InventoryTarget value : InventoryTarget.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return A;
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
