/*
 * Pairs File and YModem with codes 0x01 and 0x02, with lookups by code or label that fall back to
 * File.
 */
package app.device.api;

public enum TransferProtocol implements CodedValue {
  File (0x01, "File"),
  YModem (0x02, "YModem"),
  ;

  public final int code;
  public final String label;

  private TransferProtocol(int code, String label) {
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

  /**
   * No constant has code 0, so valueOf(0) and valueOf(1) both return File; only 2 yields YModem.
   */
  public static TransferProtocol valueOf(int code) {
    for(TransferProtocol val : TransferProtocol.values()) {
      if(val.getCode() == code) {
        return val;
      }
    }
    // return the default value
    return File;
  }

  /**
   * Case-insensitive; a null or unknown name gives File.
   */
  public static TransferProtocol valueOfName(String name) {
    for(TransferProtocol val : TransferProtocol.values()) {
      if(val.toString().equalsIgnoreCase(name)) {
        return val;
      }
    }
    // return the default value
    return File;
  }
}
