/*
 * Native get and set of the data terminator through a byte buffer, each returning an int status.
 */
package com.drametix.stuhflBridge;

public class BR_DataTerminator
{
  public BR_DataTerminator()
  {
  }

  public native int _Get_DataTerminator(byte[] data);

  public native int _Set_DataTerminator(byte[] data);
}
