package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills and set reads the caller's buffer, returning a result code.
 */
public class BR_Vibrator
{
  public BR_Vibrator()
  {
  }

  public native int _Get_Vibrator(byte[] data);

  public native int _Set_Vibrator(byte[] data);
}
