/*
 * Native get and set of the beeper setting through a byte buffer, each returning an int status.
 */
package com.drametix.stuhflBridge;

public class BR_Beeper
{
  public BR_Beeper()
  {
  }

  public native int _Get_Beeper(byte[] data);

  public native int _Set_Beeper(byte[] data);
}
