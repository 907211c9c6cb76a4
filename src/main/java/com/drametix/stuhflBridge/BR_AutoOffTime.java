/*
 * Native get and set of the auto-off time through a caller-supplied byte buffer, each returning an
 * int status.
 */
package com.drametix.stuhflBridge;

public class BR_AutoOffTime
{
  public BR_AutoOffTime()
  {
  }

  public native int _Get_AutoOffTime(byte[] data);

  public native int _Set_AutoOffTime(byte[] data);
}
