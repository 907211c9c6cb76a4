/*
 * Maps whole or partial EPC scope to codes 0 and 1. There is no name lookup, and unknown codes
 * default to EntireEPC.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum EpcScope implements CodedValue {
  EntireEPC(0, "Entire EPC"),
  PartialEPC(1, "Partial EPC");

  public final int code;
  public final String label;

  /**
   * Code 1 returns PartialEPC, and any other value, such as -1, returns EntireEPC.
   */
  public static EpcScope valueOf(int epcScopeCode) {
    for (EpcScope epcScope : EpcScope.values()) {
      if (epcScope.getCode() == epcScopeCode) {
        return epcScope;
      }
    }
    return EntireEPC;
  }

  EpcScope(final int code, String label) {
    this.code = code;
    this.label = label;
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
