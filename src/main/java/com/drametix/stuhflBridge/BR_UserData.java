package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills and set reads the caller's buffer, returning a result code.
 */
public class BR_UserData
{
  public BR_UserData()
  {
  }

  public native int _Get_UserData(byte[] data);

  public native int _Set_UserData(byte[] data);
}
