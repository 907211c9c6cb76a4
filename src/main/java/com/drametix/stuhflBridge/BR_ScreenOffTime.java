package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills and set reads the caller's buffer, returning a result code.
 */
public class BR_ScreenOffTime
{
  public BR_ScreenOffTime()
  {
  }

  public native int _Get_ScreenOffTime(byte[] data);

  public native int _Set_ScreenOffTime(byte[] data);
}
