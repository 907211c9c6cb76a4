package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills and set reads the caller's buffer, returning a result code.
 */
public class BR_DataDisplayTime
{
  public BR_DataDisplayTime()
  {
  }

  public native int _Get_DataDisplayTime(byte[] data);

  public native int _Set_DataDisplayTime(byte[] data);
}
