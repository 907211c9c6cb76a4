/*
 * Runs the device discovery loop for the device list screen on its own thread while
 * fragment.running is true. Each pass starts a Bluetooth scan if the adapter is present, enabled
 * and idle. Then, based on Build.PRODUCT, it either lists a built-in reader through
 * DeviceListFragment.handleFoundDevice or restarts the fragment's DeviceScanner. Known products
 * wait 12000 before the next pass.
 */
package app.inventory.listeners;

import android.annotation.SuppressLint;
import android.os.Build;

import app.reader.service.AppInfo;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.DeviceListFragment;
import reader.core.DeviceScanner;
import rfid.reader.log.Logger;

public final class DeviceDiscoveryTask implements Runnable {

    public final DeviceListFragment fragment;

    public DeviceDiscoveryTask(DeviceListFragment deviceListFragment) {
        this.fragment = deviceListFragment;
    }

    // -------------------------------------------------------------------------
    // Runnable
    // -------------------------------------------------------------------------

    @SuppressLint("MissingPermission")
    @Override
    public final void run() {
        Logger.info("Discovery thread start");

        // running is read once per pass, so clearing it stops the loop only after the current
        // wait.
        while (fragment.running) {
            try
            {
                // Checking isDiscovering keeps a scan already in progress from being restarted on
                // every pass.
                if (MainWorker.getInstance().bluetoothAdapter != null
                        && MainWorker.getInstance().bluetoothAdapter.isEnabled()
                        && !MainWorker.getInstance().bluetoothAdapter.isDiscovering())
                {
                    MainWorker.getInstance().bluetoothAdapter.startDiscovery();
                }
                switch (Build.PRODUCT) {
                    case "HT730":
                        DeviceListFragment.handleFoundDevice(fragment,"HT730", "HT730UHF");
                        break;
                    case "PA768":
                        DeviceListFragment.handleFoundDevice(fragment,"PA768", "RG768");
                        break;
                    // This product lists two built-in entries, its own and a second one, with a
                    // pause of 200 between them.
                    case "PA768e":
                        DeviceListFragment.handleFoundDevice(fragment,"PA768e", "PA768e");
                        AppInfo.sleep(200);
                        DeviceListFragment.handleFoundDevice(fragment,"PA768", "RG768");
                        break;
                    case "EA530":
                        DeviceListFragment.handleFoundDevice(fragment, "EA530", "EA530");
                        // The scanner is created once, lazily, then stopped and started on every
                        // pass so that it scans again.
                        if (fragment.usbMonitor == null)
                            fragment.usbMonitor = new DeviceScanner(fragment.mainActivity.getApplicationContext(), fragment);
                        fragment.usbMonitor.stop();
                        fragment.usbMonitor.start();
                        break;
                    case "HT730P":
                        DeviceListFragment.handleFoundDevice(fragment,"HT730P", "HT730P");
                        break;
                    // This product lists no built-in entry and only restarts the scanner.
                    case "EA660":
                        if (fragment.usbMonitor == null)
                            fragment.usbMonitor = new DeviceScanner(fragment.mainActivity.getApplicationContext(), fragment);
                        fragment.usbMonitor.stop();
                        fragment.usbMonitor.start();
                        break;
                    default:
                        // Other products only start Bluetooth discovery when idle, checked every 500 ms
                        Thread.sleep(500L);
                        // continue skips the 12000 wait at the end of the loop.
                        continue;
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, is logged, and the loop goes on
                // to the 12000 wait.
                Logger.error("BluetoothAdapter not ready yet or something else error");
                Logger.error(e.getMessage());
            }
            AppInfo.sleep(12000);
        }
    }
}
