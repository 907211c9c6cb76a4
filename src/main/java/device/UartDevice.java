/*
 * Describes a serial-port reader by device path and baud rate. Every Device operation is present
 * but fixed: read, write and available return 0, connect returns false, and listen, destroy and
 * disconnect do nothing.
 */
package device;

import app.device.api.ReaderModel2;

import types.ConnectType;
import types.ConnectionState;

/**
 * Uart Connector
 */
public class UartDevice extends Device {
    
    /** uart path */
    public String path = "";
    /** baudRate Like, 115200 */
    public int baudRate = 115200;

    /************************************************************
     * Constructor Method
     ************************************************************/
    public UartDevice(ReaderModel2 model, String path, int baudRate) {

        // Relies on the implicit Device() constructor, so name and addresses stay empty; only
        // model, path and baud rate are set.
        this.tag = UartDevice.class.getSimpleName();
        this.deviceType = model;
        this.connectType = ConnectType.UART;
        this.path = path;
        this.baudRate = baudRate;
    }

    public int getBaudRate() {

        return this.baudRate;
    }

    public String getPath() {

        return this.path;
    }

    /************************************************************
     * Device Implement Methods
     ************************************************************/
    public int available() {

        return 0;
    }

    public void changeState(ConnectionState state, Object param) {

        // Lets outside code drive the reported state, with the same change-only notification rule
        // as setState.
        this.setState(state, param);
    }

    public int write(byte[] data, int offset, int length) {

        return 0;
    }

    public int write(byte[] data, int offset, int length, int timeout) {

        return 0;
    }

    public int read(byte[] data, int offset, int length) {

        return 0;
    }

    public int read(byte[] data, int offset, int length, int timeout) {

        return 0;
    }

    public void listen() {

        // There is no process
    }

    public boolean connect() {

        return false;
    }

    public void destroy() {

        // There is no process
    }

    public void disconnect() {

        // There is no process
    }
}
