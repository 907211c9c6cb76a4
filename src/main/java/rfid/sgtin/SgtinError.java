/*
 * Enumerates SGTIN validation outcomes, each pairing an integer code with a message; NO_ERROR
 * holds code 0 and the failures run from 1 to 0x0E with no code repeated. All three static lookups
 * treat a negative code as absent and otherwise scan values() in order, differing only in how a
 * miss is reported.
 */
package rfid.sgtin;

import app.util.RadioUtils;

public enum SgtinError {
  
  NO_ERROR(0x00000000, "No Error"),
  
  ERROR_SGTIN96_SERIAL(0x00000001, "SGTIN-96 serial must be numeric"),
  ERROR_SGTIN198_SERIAL_CHAR(0x00000002, "SGTIN-198 Not an allowed character"),
  ERROR_SGTIN198_SERIAL_HEX(0x00000003, "SGTIN-198 Not an allowed hex"),
  ERROR_SGTIN_TAG_FORMAT(0x00000004, "Tag must be include (01) and (21)"),
  ERROR_SGTIN_AI01_INDEX(0x00000005, "AI01(01) must be start index"),
  ERROR_SGTIN_AI01_LENGTH(0x00000006, "AI01(01) is limited to a maximum of 14 characters"),
  ERROR_SGTIN_TAG_CHECK_DIGIT(0x00000007, "Tag's check digit isn't match"),
  
  ERROR_SGTIN_RFID_LENGTH(0x00000008, "SGTIN RFID Length must be 24 or 50"),
  ERROR_SGTIN_RFID_HEADER(0x00000009, "SGTIN RFID Header must be 0x30 or 0x36"),
  ERROR_SGTIN_RFID_FILTER(0x0000000A, "SGTIN Filter must be 0~7"),
  ERROR_SGTIN_RFID_PARTITION(0x0000000B, "SGTIN Partition must be 6~12"),
  ERROR_SGTIN198_RFID_SERIAL_LENGTH(0x0000000C, "SGTIN-198 serial length is limited 20"),
  ERROR_SGTIN96_RFID_SERIAL_LENGTH(0x0000000D, "SGTIN-96 serial length is limited 12"),
  /**
   * 274877906943 is 2^38 − 1, the largest value the 38-bit SGTIN-96 serial field can hold.
   */
  ERROR_SGTIN96_RFID_SERIAL_VALUE(0x0000000E, "SGTIN-96 serial number is limited 274877906943L"),
  
  ;
  
  public final int code;
  
  public final String message;
  
  
  private SgtinError(int code, String message) {
    this.code = code;
    this.message = message;
  }
  
  public int key() {
    return this.code;
  }
  
  public String value() {
    return this.message;
  }
  
  /**
   * Returns the message of the single constant with this code, or null on a miss, e.g. Msg(0x0A)
   * gives the filter message.
   */
  public static String Msg(int code) {
    if (code < 0)
      return null;
    for (SgtinError s : SgtinError.values()) {
      if (s.code == code)
        return s.message;
    }
    return null;
  }
  
  public static boolean contain(int code) {
    if (code < 0)
      return false;
    SgtinError[] arr = SgtinError.values();
    for (SgtinError be : arr) {
      if (be.code == code)
        return true;
    }
    return false;
  }

  /**
   * Unlike Msg and contain, a negative or unknown code is an error here rather than a null or
   * false result.
   */
  public static SgtinError fromValue(int code) {
    if (code < 0)
      throw new IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum key: "));
    for (SgtinError be : SgtinError.values()) {
      if (be.code == code)
        return be;
    }
    throw new IllegalArgumentException(RadioUtils.appendInt(code, "Unknown enum key: "));
  }
}
