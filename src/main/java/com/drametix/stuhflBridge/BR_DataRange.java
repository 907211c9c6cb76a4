/*
 * Native get and set of the data range, exchanged as a DataRange object rather than a byte buffer,
 * each returning an int status.
 */
package com.drametix.stuhflBridge;

import com.drametix.lib.reader.params.DataRange;

public class BR_DataRange
{
  public BR_DataRange()
  {
  }

  public native int _Get_DataRange(DataRange dataRange);

  public native int _Set_DataRange(DataRange dataRange);
}
