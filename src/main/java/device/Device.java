/*
 * Base for a reader connection. It holds the identity fields (model, name, MAC and transport
 * address), the current ConnectionState and the receiveBuffer byte queue, and declares the
 * lifecycle and I/O calls each transport implements. State changes go through setState, which
 * reports them to an optional StateListener on a new thread. The short read and write overloads
 * forward to the offset forms with offset 0.
 */
package device;

import app.device.api.ReaderModel2;

import listener.StateListener;

import types.ConnectType;
import types.ConnectionState;

import buffer.ByteQueue;

import java.util.Locale;

public abstract class Device {

    public String tag = Device.class.getSimpleName();
    public StateListener stateListener = null;
    /**
     * Volatile because subclass worker threads change it through setState while other threads call
     * getState.
     */
    public volatile ConnectionState state = ConnectionState.Disconnected;
    public volatile ConnectType connectType = ConnectType.Unknown;
    public volatile ReaderModel2 deviceType = ReaderModel2.Unknown;
    public volatile String deviceName = "";
    public volatile String macAddress = "";
    public volatile String address = "";
    /** Received bytes waiting to be read */
	public final ByteQueue receiveBuffer = new ByteQueue();

    /** Constructor */
    public Device() {

        this.stateListener = null;
    }

    public void setStateListener(StateListener stateListener) {

        this.stateListener = stateListener;
    }

    /** Constructor */
    public Device(ReaderModel2 deviceType, String deviceName, String address) {

        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.macAddress = "";
        this.address = address;
        this.stateListener = null;
    }

    /** Constructor */
    public Device(ReaderModel2 deviceType, String deviceName, String macAddress, String address) {

        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.address = address;
        this.stateListener = null;
    }

    public void setState(ConnectionState state, Object param) {

        // Only a real change is stored and reported, so repeating the current state notifies
        // nothing. Each change starts a new thread running StateNotifier, which reads device.state
        // when it runs rather than the value set here. After two quick changes, both notifications
        // may therefore carry the later state; param is passed through as given.
        if (this.state != state) {
            this.state = state;
            if (this.stateListener != null) {
                new Thread(new StateNotifier(this, param)).start();
            }
        }
    }

    public abstract void destroy();

    public abstract void listen();

    public abstract boolean connect();

    public abstract void disconnect();

    /**
     * available
     *
     * @return return available data size.
     */
    public abstract int available();

    /*********************************************************************************************
     * Methods
     *********************************************************************************************/
    public ReaderModel2 getDeviceType() {

        return this.deviceType;
    }

    public void setDeviceType(ReaderModel2 deviceType) {

        this.deviceType = deviceType;
    }

    public String getDeviceName() {

        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {

        this.deviceName = deviceName;
    }

    public String getMacAddress() {

        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {

        this.macAddress = macAddress;
    }

    public ConnectType getConnectType() {

        return this.connectType;
    }

    public String getAddress() {

        return this.address;
    }

    public void setAddress(String address) {

        this.address = address;
    }

    public ConnectionState getState() {

        return this.state;
    }

    @Override
    public String toString() {

        return String.format(Locale.US, "[%s], [%s], [%s], %s, %s, %s", this.deviceName, this.macAddress, this.address,
                this.deviceType, this.connectType, this.state);
    }

    /** 데이터 전송 (USB, BT) */
    public int write(byte[] data) {

        // A null array throws NullPointerException here, before any subclass code runs.
        return this.write(data, 0, data.length);
    }

    public int write(byte[] data, int length) {

        return this.write(data, 0, length);
    }

    public abstract int write(byte[] data, int offset, int length);

    public abstract int write(byte[] data, int offset, int length, int timeout);

    /** 데이터 수신 */
    public int read(byte[] data) {

        return this.read(data, 0, data.length);
    }

    public int read(byte[] data, int length) {

        return this.read(data, 0, length);
    }

    public abstract int read(byte[] data, int offset, int length);

    public abstract int read(byte[] data, int offset, int length, int timeout);

    /**
     * Hook that BluetoothDevice2's receive thread calls with the byte count of each enqueued
     * chunk; empty here.
     */
    public void checkBufferSize(int size) {
    }

    public void resetBuffer() {
		// Drops any received bytes that have not yet been read.
		receiveBuffer.clear();
    }
}
