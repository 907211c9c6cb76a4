/*
 * Pairs the memory banks EPC, User and TID with codes 0 to 2 and offers lookups by code or label
 * that fall back to EPC for unmatched input.
 */
package app.device.api;

public enum MemoryBank implements CodedValue {
  EPC (0, "EPC"),
  User (1, "User"),
  TID (2, "TID"),
  ;

  public final int code;
  public final String label;

  private MemoryBank(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return label;
  }

  public static String[] names() {
    String[] result = new String[values().length];
    int i=0;
    for (MemoryBank val : MemoryBank.values()) {
      result[i++] = val.toString();
    }
    return result;
  }

  /**
   * Any code other than 0 to 2, such as 3, returns EPC, so the result alone does not show whether
   * the code was really 0.
   */
  public static MemoryBank valueOf(int code) {
    for(MemoryBank val : MemoryBank.values()) {
      if(val.getCode() == code) {
        return val;
      }
    }
    // return the default value
    return EPC;
  }

  public static MemoryBank valueOfName(String name) {
    for(MemoryBank val : MemoryBank.values()) {
      if(val.toString().equalsIgnoreCase(name)) {
        return val;
      }
    }
    // return the default value
    return EPC;
  }
}
