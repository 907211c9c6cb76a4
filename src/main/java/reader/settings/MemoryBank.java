/*
 * Maps the four tag memory banks to codes 0 to 3 and converts both ways. Failed lookups return
 * EPC, which is the second constant, not the first.
 */
package reader.settings;

import app.device.api.CodedValue;

public enum MemoryBank implements CodedValue {
  Reserved(0, "Reserved"),
  EPC(1, "EPC"),
  TID(2, "TID"),
  User(3, "User");

  public final int code;
  public final String label;

  /**
   * Code 3 returns User, and code 5 returns EPC rather than Reserved.
   */
  public static MemoryBank valueOf(int memoryBankCode) {
    for (MemoryBank memoryBank : MemoryBank.values()) {
      if (memoryBank.getCode() == memoryBankCode) {
        return memoryBank;
      }
    }
    return EPC;
  }

  MemoryBank(final int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static String[] names() {
    final String[] names = new String[MemoryBank.values().length];
    int idx = 0;
    for (final MemoryBank value : MemoryBank.values()) {
      names[idx++] = value.toString();
    }
    return names;
  }

  /**
   * "tid" returns TID, and an unmatched name also lands on EPC.
   */
  public static MemoryBank valueOfName(String name) {
    for (final MemoryBank value : MemoryBank.values()) {
      if (value.toString().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return EPC;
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
