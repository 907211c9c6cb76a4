/*
 * Native read of the BTMAC value into a caller-supplied byte buffer, returning an int status.
 */
package com.drametix.stuhflBridge;

public class BR_BTMAC
{
  public BR_BTMAC()
  {
  }

  public native int _Get_BTMAC(byte[] data);
}
