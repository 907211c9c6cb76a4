package com.drametix.rfidsdk;

/**
 * Byte I/O that librfidsdk uses instead of its own port handling once it is registered with
 * {@link RfidUtils#setCustomTransport(ICustomTransport)}. Each open connection is named by the
 * handle that open returns.
 */
public interface ICustomTransport {
    int open(String port);

    int close(int handle);

    int read(int handle, byte[] buffer);

    int write(int handle, byte[] buffer);

    int setBaudRate(int handle, long baudRate);

    long getBaudRate(int handle);

    int purge(int handle);
}
