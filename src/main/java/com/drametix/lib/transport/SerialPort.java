/*
 * Opens a serial device through a native call and wraps the returned file descriptor in an input
 * stream and an output stream that share it. close and setBaudRate read the descriptor's integer
 * from FileDescriptor's private "descriptor" field by reflection and pass it to native methods.
 * The constructor throws IOException when the native open yields null, so a constructed object
 * always holds a descriptor.
 */
package com.drametix.lib.transport;

import android.util.Log;

import com.drametix.stuhflBridge.LibBridge;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class SerialPort extends LibBridge {
    public final FileDescriptor fileDescriptor ;
    public final FileInputStream inputStream ;
    public final FileOutputStream outputStream ;

    public FileDescriptor getFd() {
        return fileDescriptor;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public SerialPort(final String device, final int flags) throws IOException {
        // device and flags go to the native open unchanged.
        fileDescriptor = open(device , flags);
        if(fileDescriptor==null){
            Log.e("SerialPort", "native open returns null");
            throw new IOException();
        }
        // Both streams wrap the same descriptor, so reads and writes go to the same open device.
        inputStream = new FileInputStream(fileDescriptor) ;
        outputStream = new FileOutputStream(fileDescriptor);
    }

    private native FileDescriptor open(final String device, final int flags) ;
    public native int close(final int fd) ;
    /**
     * A reflection failure is logged and not rethrown. The native close result is not passed back
     * to the caller.
     */
    public void close(){
        try {
            Field f = FileDescriptor.class.getDeclaredField("descriptor");
            f.setAccessible(true);
            int fd = f.getInt(fileDescriptor);
            close(fd);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("SerialPort", "close() failed - " + e.getMessage());
        }
    }


    public native int isDataAvailable(final int fd, final int mstime, final int min_bytes) ;
    public native int setBaudRate(final int fd, final long baudrate) ;
    /**
     * Returns true only when the native call returns 0. Any other return code, or a reflection
     * failure, gives false.
     */
    public boolean setBaudRate(final long baudrate){
        try {
            Field f = FileDescriptor.class.getDeclaredField("descriptor");
            f.setAccessible(true);
            int fd = f.getInt(fileDescriptor);
            int result = setBaudRate(fd, baudrate);
            if(result==0) {
                return true;
            } else {
                return false;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("SerialPort", "setBaudRate(" + baudrate + ") failed - " + e.getMessage());
        }
        return false;
    }
}
