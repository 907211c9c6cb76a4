package stubs.services;

import android.os.Bundle;

import dmservice.aidl.PogoCtrlStub;

/**
 * Stand-in for the device-management service's pogo-pin control ("com.drametix.dmservice.action.pogo"),
 * which powers the attached RFID module, switches its UART clock and names the UART it is wired to.
 * It keeps the power, clock and port state; the UART path is a setting (system property
 * "dmservice.pogo.uart", default "/dev/ttyHS1") so that it names the port the reader stand-in serves.
 */
public class PogoService extends PogoCtrlStub {

    private boolean powered;
    private boolean clock;
    private boolean portOpen;
    private boolean moduleWithPa768e;

    private static Bundle result(int code, String msg) {
        Bundle b = new Bundle();
        b.putInt("errorCode", code);
        b.putString("errorMsg", msg);
        return b;
    }

    public synchronized boolean isPowered() {
        return powered;
    }

    @Override
    public synchronized Bundle powerOn() {
        powered = true;
        return result(0, "power on");
    }

    @Override
    public synchronized Bundle powerOff() {
        powered = false;
        portOpen = false;
        return result(0, "power off");
    }

    @Override
    public synchronized Bundle clockOn() {
        clock = true;
        return result(0, "clock on");
    }

    @Override
    public synchronized Bundle clockOff() {
        clock = false;
        return result(0, "clock off");
    }

    @Override
    public synchronized Bundle getUartPath() {
        Bundle b = result(0, "Success");
        b.putString("UART", System.getProperty("dmservice.pogo.uart", "/dev/ttyHS1"));
        return b;
    }

    @Override
    public synchronized Bundle openSerialPort(String path, int baudRate, int dataBits, int stopBits, int parity, int flowControl, int flags) {
        if (!powered) {
            return result(1, "module is powered off");
        }
        portOpen = true;
        return result(0, "Success");
    }

    @Override
    public synchronized Bundle closeSerialPort() {
        boolean wasOpen = portOpen;
        portOpen = false;
        return wasOpen ? result(0, "Success") : result(1, "serial port is not open");
    }

    @Override
    public synchronized Bundle getGunStatus() {
        Bundle b = result(0, "Success");
        b.putBoolean("Powered", powered);
        b.putBoolean("Clock", clock);
        b.putBoolean("PA768e", moduleWithPa768e);
        return b;
    }

    @Override
    public synchronized void hasModuleWithPA768e(boolean has) {
        moduleWithPa768e = has;
    }
}
