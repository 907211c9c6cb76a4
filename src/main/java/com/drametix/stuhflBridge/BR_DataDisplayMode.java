package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills and set reads the caller's buffer, returning a result code.
 */
public class BR_DataDisplayMode
{
  public BR_DataDisplayMode()
  {
  }

  public native int _Get_DataDisplayMode(byte[] data);

  public native int _Set_DataDisplayMode(byte[] data);
}
