package com.drametix.stuhflBridge;

/**
 * Loads the native bridge library once for every class that reaches it (SerialPort, STUHFL and
 * the BR_* bridges).
 */
public class LibBridge {
    static {
        System.loadLibrary("stuhflbridge");
    }
}
