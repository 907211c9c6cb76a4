/*
 * Repeats Bluetooth discovery every 5 s until the controller's discoveryStopped flag is set, which
 * BluetoothScanReceiver does once it finds the home device. While the adapter is missing or
 * disabled, it only waits and checks again.
 */
package app.compliance;

import app.reader.service.AppInfo;

import com.drametix.tagaccess2.service.MainWorker;

import rfid.reader.log.Logger;

public final class DiscoveryTask implements Runnable {
    public final ReaderManager controller;

    public DiscoveryTask(ReaderManager c) {
        this.controller = c;
    }

    @Override
    public void run() {
        while (!controller.discoveryStopped) {
            if (MainWorker.getInstance().bluetoothAdapter != null) {
                if (MainWorker.getInstance().bluetoothAdapter.isEnabled()) {
                    Logger.debug("start discovery");
                    MainWorker.getInstance().bluetoothAdapter.startDiscovery();
                    MainWorker.getInstance().bluetoothAdapter.getState();
                } else {
                    Logger.debug("pass discovery");
                }
            }
            // The flag is read once per 5 s pass.
            AppInfo.sleep(5000);
        }
    }
}
