/*
 * Declares a native getter and setter pair, each taking a caller-supplied byte array and returning
 * an int.
 */
package com.drametix.stuhflBridge;

public class BR_ReadMode {
    public native int _Get_ReadMode(byte[] _Mode);
    public native int _Set_ReadMode(byte[] _Mode);
}
