/*
 * Native read of battery information into a caller-supplied byte buffer, returning an int status.
 */
package com.drametix.stuhflBridge;

public class BR_BatteryInfo
{
  public BR_BatteryInfo()
  {
  }

  public native int _GetBatteryInfo(byte[] data);
}
