package com.drametix.stuhflBridge;

/**
 * Native bridge for the reader clock: timeData is year - 2000, month, day, hour, minute, second.
 */
public class BR_Time
{
  public byte[] timeData = new byte[6];

  public BR_Time()
  {
  }

  public native int _GetTime(byte[] data);

  public native int _SetTime(byte[] data);
}
