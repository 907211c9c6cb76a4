/*
 * Handles a detected attached reader according to its kind code and can open a UART connection to
 * it through the controller. Kinds 0 and 1 connect as RG768 and RG768P without recording anything.
 * Every other kind first records a home device named RG768 with an empty address on UART, then
 * connects as RG768.
 */
package app.compliance;

import rfid.reader.log.Logger;
import types.ConnectType;
import app.device.api.ReaderModel2;

public final class HomeDeviceTask implements Runnable {
    /**
     * Selects the branch in run(); for example, kind 1 connects as RG768P.
     */
    public final int kind;
    public final ReaderManager controller;
    /**
     * When false, kinds 0 and 1 only log, while other kinds still record the home device.
     */
    public final boolean connect;

    public HomeDeviceTask(ReaderManager c, boolean connect, int kind) {
        this.kind = kind;
        this.controller = c;
        this.connect = connect;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                //RG768
                Logger.debug("gunAttached detect: Home device is RG768");
                if(connect) {
                    controller.connectToUARTHomeDevice(ReaderModel2.RG768);
                }
                break;
            case 1:
                //RG768P
                Logger.debug("gunAttached detect: Home device is RG768");
                if(connect) {
                    controller.connectToUARTHomeDevice(ReaderModel2.RG768P);
                }
                break;
            case 2:
                //PA768e
                Logger.debug("gunAttached detect: Home device is PA768e");
                controller.setHomeDevice("RG768", "", ConnectType.UART);
                if (connect) {
                    controller.connectToUARTHomeDevice(ReaderModel2.RG768);
                }
                break;
            case 3:
                //PA768
                Logger.debug("gunAttached detect: Detect device is PA768");
                controller.setHomeDevice("RG768", "", ConnectType.UART);
                if (connect) {
                    controller.connectToUARTHomeDevice(ReaderModel2.RG768);
                }
                break;
            // Any kind outside 0 to 3, negative ones included, is handled here in the same way as
            // kinds 2 and 3.
            default:
                //PA768E
                Logger.debug("gunAttached detect: Detect device is PA768E");
                controller.setHomeDevice("RG768", "", ConnectType.UART);
                if (connect) {
                    controller.connectToUARTHomeDevice(ReaderModel2.RG768);
                }
                break;
        }
    }
}
