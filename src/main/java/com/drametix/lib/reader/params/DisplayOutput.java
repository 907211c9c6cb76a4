/*
 * Holds a display command as one packed parameter byte plus a text message. The accessors read and
 * write bit fields of that byte: bits 0–3 hold the character position, bit 5 is the clear-screen
 * flag and bits 6–7 hold the line position. The setters leave bit 4 as it is.
 */
package com.drametix.lib.reader.params;

import android.annotation.SuppressLint;

public class DisplayOutput {
    public byte parameter = 0;
    public String sdata = null ;
    public DisplayOutput(final byte parameter, final String sdata){
        this.parameter = parameter ;
        this.sdata = sdata ;
    }
    public DisplayOutput(){
    }

    /**
     * Each char is cast to a byte, so chars above 255 keep only their low eight bits. A null str
     * throws NullPointerException.
     */
    public static byte[] stringToBytesASCII(String str) {
        byte[] b = new byte[str.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) str.charAt(i);
        }
        return b;
    }

    public byte getCharPosition(){
        return (byte)((parameter & 0x0f) );
    }

    public byte getLinePosition(){
        return (byte)((parameter >> 6) & 0x03);
    }

    public String getMessage(){
        if(sdata == null)
            return "";
        else
            return sdata ;
    }

    public boolean isClearScreen(){
        if ((parameter & 0x20) != 0) {
            return true ;
        } else
            return false ;
    }

    public void setCharPosition(final byte char_position){
        // Only the low four bits of the argument are kept. Char position 0x12 stores 2, and bits
        // 4–7 stay unchanged.
        parameter = (byte)((parameter & 0xf0) | (char_position & 0x0f));
    }

    public void setClearScreen(final boolean clear ){
        if (clear) {
            parameter |= 0x20;
        } else {
            parameter &= (byte) 0xDF;
        }
    }

    public void setLinePosition(final byte line_position){
        parameter = (byte)((parameter & 0x3f) | ((line_position & 0x03) << 6 ));
    }

    public void setMessage(final String sdata){
        this.sdata = sdata ;
    }

    @SuppressLint("DefaultLocale")
	@Override
    public String toString(){
        return String.format("parameter : %x, sdata: %s", parameter, sdata);
    }

}
