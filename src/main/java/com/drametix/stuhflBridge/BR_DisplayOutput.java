/*
 * Native write-only hook that passes a DisplayOutput object and returns an int status; there is no
 * matching getter.
 */
package com.drametix.stuhflBridge;

import com.drametix.lib.reader.params.DisplayOutput;

public class BR_DisplayOutput
{
  public BR_DisplayOutput()
  {
  }

  public native int _Set_DisplayOutput(DisplayOutput output);
}
