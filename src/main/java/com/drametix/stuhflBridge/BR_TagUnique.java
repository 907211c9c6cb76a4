package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills and set reads the caller's buffer, returning a result code.
 */
public class BR_TagUnique
{
  public BR_TagUnique()
  {
  }

  public native int _Get_TagUnique(byte[] data);

  public native int _Set_TagUnique(byte[] data);
}
