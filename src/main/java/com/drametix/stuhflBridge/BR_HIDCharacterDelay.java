package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills and set reads the caller's buffer, returning a result code.
 */
public class BR_HIDCharacterDelay
{
  public BR_HIDCharacterDelay()
  {
  }

  public native int _Get_HIDCharacterDelay(byte[] data);

  public native int _Set_HIDCharacterDelay(byte[] data);
}
