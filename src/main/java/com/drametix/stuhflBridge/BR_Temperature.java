package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills the caller's buffer, returning a result code.
 */
public class BR_Temperature
{
  public BR_Temperature()
  {
  }

  public native int _Get_Temperature(byte[] data);
}
