/*
 * Declares one native call that takes a caller-supplied byte array and returns an int.
 */
package com.drametix.stuhflBridge;

public class BR_SKU {
    public native int _Get_SKU(byte[] sku);
}
