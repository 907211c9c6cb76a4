/*
 * Native get and set of the data format through a byte buffer, each returning an int status.
 */
package com.drametix.stuhflBridge;

public class BR_DataFormat
{
  public BR_DataFormat()
  {
  }

  public native int _Get_DataFormat(byte[] data);

  public native int _Set_DataFormat(byte[] data);
}
