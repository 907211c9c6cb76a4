/*
 * Catalogues the result codes reported by the device and by the library, each with a code and a
 * readable message. Codes are grouped by value range, from 0x000 up to 0xFFFF. Every code is
 * distinct, so a lookup can match at most one constant. valueOf maps a raw code to a constant, and
 * getMessage and toString both give the label for display.
 */
package app.device.api;

import java.util.Locale;

public enum ErrorCode implements CodedValue {

  /**
   * The low range leaves gaps: 0x007 to 0x00A and 0x00E have no constant, so valueOf returns
   * UnknownError for them.
   */
  NoError(0x000, "No Error"),
  OtherError(0x001, "Other Error"),
  Undefined(0x002, "Undefined"),
  MemoryOverrun(0x003, "Memory Overrun"),
  MemoryLocked(0x004, "Memory Locked"),
  ResponseBufferOverflow(0x005, "Response Buffer Overflow"),
  CommandNotEncapsulated(0x006, "Command Not Encapsulated"),
  InsufficientPower(0x00B, "Insufficient Power"),
  InsufficientPrivilege(0x00C, "Insufficient Privilege"),
  CryptoSuiteError(0x00D, "Crypto Suite Error"),
  NonSpecificError(0x00F, "Non-Specific Error"),

  // Modules
  InvalidModule(0x4000, "Invalid Module Object"),
  NotSupported(0x4001, "Not Supported"),
  InOperation(0x4002, "In Operation"),
  OutOfRange(0x4003, "Out of Range"),
  NotSupportedBeep(0x4010, "Not Supported Beep Function"),
  NotSupportedVibrate(0x4011, "Not Supported Vibration Function"),
  NotSupportedLight(0x4012, "Not Supported Light Function"),
  NotSupportedNormalMode(0x4013, "Not Supported Normal Mode"),
  NotSupportedBarcodeMode(0x4014, "Not Supported Barcode Mode"),
  NotSupportedKeyMode(0x4015, "Not Supported Key Mode"),

  // Communication
  InvalidResponse(0x5000, "Invalid Response"),
  InvalidResponseIndex(0x5001, "Invalid Response Index"),
  InvalidParameter(0x5002, "Invalid Parameter"),
  InvalidResponseData(0x5003, "Invalid Response Data"),
  InvalidResponseExParam(0x5004, "Invalid Response Extend Parameter"),
  FailedParameter(0x5005, "Failed to Process Parameter"),
  NotFoundParameter(0x5006, "Not Found Parameter"),

  // Host-Device Communication
  SendFail(0x6000, "Send Failed"),
  ReceiveFail(0x6001, "Receive Failed"),
  SendTimeout(0x6002, "Send Timeout"),
  ReceiveTimeout(0x6003, "Receive Timeout"),
  InvalidSendPacket(0x6004, "Invalid Send Packet"),
  InvalidReceivePacket(0x6005, "Invalid Receive Packet"),
  ConnectFail(0x6006, "Connect Failed"),
  Timeout(0x7000, "Timeout"),
  UnknownError(0x7ffe, "Unknown Error"),
  SystemError(0x7fff, "System Error"),

  // Tag
  HandleMismatch(0xF001, "Handle Mismatch"),
  CRCError(0xF002, "CRC error on tag response"),
  NoTagReply(0xF003, "No tag reply"),
  InvalidPassword(0xF004, "Invalid password"),
  ZeroKillPassword(0xF005, "Zero kill password"),
  TagLost(0xF006, "Tag lost"),
  CommandFormatError(0xF007, "Command format error"),
  ReadCountInvalid(0xF008, "Read count invalid"),
  OutOfRetries(0xF009, "Out of retries"),
  InventoryException(0xF00A, "Inventory exception"),

  // API
  ParamError(0xFFFB, "Parameter error"),
  BusyDevice(0xFFFC, "Busy Device"),
  InvalidCommand(0xFFFD, "Invalid command"),
  LowBattery(0xFFFE, "Low battery"),
  OperationFailed(0xFFFF, "Operation failed");


  public final int code;
  public final String label;

  /**
   * Searches every constant in a linear scan. Any unmatched code, such as 0x4020, returns
   * UnknownError (0x7ffe) instead of throwing. Because of this, the result alone cannot tell a
   * code missing from this list apart from a reported UnknownError.
   */
  public static ErrorCode valueOf(int code) {
    for (ErrorCode t : values())
      if (t.getCode() == code)
        return t;
    return UnknownError;
  }

  ErrorCode(int code, String label) {
    this.code = code;
    this.label = label;
  }

  @Override
  public int getCode() {
    return code;
  }

  /**
   * Returns the same label text that toString gives.
   */
  public String getMessage() { return label; }

  @Override
  public String toString() {
    return String.format(Locale.US, "" + label);
  }
}
