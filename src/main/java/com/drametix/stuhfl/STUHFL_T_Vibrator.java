/*
 * Keeps a vibrator on/off state and moves it to and from the connected reader through the native
 * bridge. commit sends the current state as a single byte, and fetch reads a single byte back.
 * fetch replaces the state only when the call returns NONE. Both methods return IO without any
 * native call when no reader is connected.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Vibrator;

import app.device.types.OnOffState;

public class STUHFL_T_Vibrator extends BR_Vibrator
{
  public OnOffState vibratorInfo = OnOffState.Off;

  public STUHFL_E.RET_CODE commit()
  {
    if (!STUHFL.getInstance().isConnected())
      return STUHFL_E.RET_CODE.IO;

    byte[] data = new byte[1];

    data[0] = (byte) vibratorInfo.getCode();
    int ret = super._Set_Vibrator(data);

    return STUHFL_E.RET_CODE.int2Enum(ret);
  }

  public STUHFL_E.RET_CODE fetch()
  {
    if (!STUHFL.getInstance().isConnected())
      return STUHFL_E.RET_CODE.IO;

    byte[] data = new byte[1];

    int ret = super._Get_Vibrator(data);
    if (STUHFL_E.RET_CODE.int2Enum(ret) == STUHFL_E.RET_CODE.NONE)
    {
      // Masking with 0xFF turns the signed byte into 0..255 before the lookup, so a raw 0x80 is
      // looked up as 128, not -128.
      vibratorInfo = OnOffState.valueOf(data[0] & 0xFF);
    }

    return STUHFL_E.RET_CODE.int2Enum(ret);
  }

  public String toString()
  {
    return "STUHFL_T_Vibrator [Vibrator info=" + vibratorInfo + "]";
  }
}
