package com.drametix.stuhflBridge;

/**
 * Byte stream the native STUHFL library talks to the reader through. Both calls return the
 * number of bytes moved.
 */
public interface ISerialStream {
    int read(byte[] bytes, int n);

    int write(byte[] bytes, int n);
}
