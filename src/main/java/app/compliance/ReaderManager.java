/*
 * Keeps one reader object for the app: it chooses a home device from stored preferences or the
 * build product, creates or hands off a reader for Bluetooth, UART or USB, registers MainWorker as
 * its listener, and tears it down again. Connect work runs off the caller's thread, on
 * MainWorker.workerExecutor, on threadPool, or as delayed Handler tasks, and connectTask holds the
 * latest threadPool submission so it can be cancelled later. The stored home name, address and
 * connect type steer firstConnection, gun attach and detach, and USB events. Before each new
 * attempt, the UART, USB and Bluetooth connect paths clear any current reader and cancel
 * connectTask. setRFIDModule turns an InventoryProfile into an RfidConfig, sends it to the
 * reader's UHF part, and caches the profile so an equal one is not sent again.
 */
package app.compliance;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import rfid.config.Range;
import rfid.config.RfidConfig;
import rfid.config.Gen2XScanSetting;

import reader.settings.TagSelection;
import reader.settings.ErrorCheck;
import reader.settings.RepeatMode;
import reader.settings.CodingScheme;
import reader.settings.ReplyType;
import reader.settings.AckType;

import app.util2.GsonWrapper;
import app.util2.ReaderActionFragment;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DialogConfirmClickListener;

import app.reader.service.AppInfo;

import app.resources2.StringIds;

import app.reader.error.ReaderException;

import app.region.RegionCode;

import app.menu.SpinnerValues;

import app.model2.InventoryProfile;

import app.rfid.reader2.RfidReaderController;

import app.pogo.PogoController;
import app.pogo.HT730pReader;

import app.rfid.RfidReader;

import rfid.reader3.PA768eReader;

import app.uhf.RfidModule;
import app.uhf.UhfReader;

import reader.core.BaseReader;
import reader.core.DeviceScanner;

import rfid.reader.log.StringUtils;

import device.Device;
import device.BluetoothDevice2;

import types.ConnectionState;
import types.ConnectType;

import rfid.reader.log.Logger;

import usb.UsbEventListener;

import broadcast.LocalBroadcaster;

import prefs.PreferenceKeys;
import constants.CommandType;

import app.callback.ActionCallback;


import app.config.TagAccessConfig;

import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ReaderManager implements UsbEventListener {
    public Context context = null;
    /**
     * Null when no reader is set. clearReader and setBTReader replace it, and clearReader and
     * setRFIDModule lock on the object it refers to.
     */
    public BaseReader reader = null;
    /**
     * The last profile that setRFIDModule sent successfully. An equal profile on the next call
     * skips the resend. It is reset to null before each new send, so a failed send leaves nothing
     * to match.
     */
    public InventoryProfile readerProfile = null;
    /**
     * restoreGunKeyCode queues its task only when this is non-null. setUseGunKeyCode queues its
     * task only when this is null.
     */
    public Bundle savedGunKeyCode = null;
    /**
     * Set by uartConnectable from the probed reader. While it is Unknown, getUartDeviceName
     * returns "".
     */
    public ReaderModel2 uartDeviceType = ReaderModel2.Unknown;
    /**
     * Null until initUSBDetectReader creates it. It is set back to null when detection is
     * disabled.
     */
    public DeviceScanner usbDetector;

    /**
     * Future of the last Bluetooth connect submitted to threadPool. It is cancelled with interrupt
     * before another reader replaces the current one, in deactivateHomeDevice, and in
     * refreshConnection.
     */
    public Future connectTask;
    public final PreferenceStore settings;

    /**
     * Stops onUsbAttached from starting a second USB connect while one is in progress. It is
     * cleared again only when a USB reader detaches.
     */
    public boolean usbConnecting = false;
    public boolean running = true;
    public final ExecutorService singleThreadExecutor;
    /**
     * Five threads. They run the Bluetooth connect task and the gun key-code tasks. exit shuts
     * down both executors.
     */
    public final ExecutorService threadPool;
    /**
     * Set to false when connectToBtHomeDevice starts discovery. Set to true by stopDiscovery and
     * deactivateHomeDevice.
     */
    public boolean discoveryStopped;
    /**
     * setRFIDModuleSchedule pushes to this stack and to scheduleRunnables together, so entries at
     * the same depth pair a command type with its runnable, last in, first out.
     */
    public final Stack<CommandType> scheduleTypes = new Stack<>();
    public final Stack<Runnable> scheduleRunnables = new Stack<>();

    /**
     * Field initializers, including the three tasks declared at the end of the class, run before
     * this body. The context, settings and executors are assigned before the code-3 ReaderTask is
     * handed to MainWorker.workerExecutor, so that task starts once the manager has its state.
     */
    public ReaderManager(Context context) {
        ReaderTask firstConnectRunnable = new ReaderTask(this, 3);
        this.context = context;
        settings = new PreferenceStore(context);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        threadPool = Executors.newFixedThreadPool(5);
        MainWorker.workerExecutor.execute(firstConnectRunnable);
        usbConnecting = false;
    }

    /**
     * Turns each key into its own small Bundle with the key under "Key" and getString(key) under
     * "Value". Null input gives null, and an empty bundle gives a zero-length array. A value that
     * is not a String comes back from getString as null. Example: {a:"1", b:"2"} gives two
     * bundles, in keySet order.
     */
    public static Bundle[] toKeyValueBundles(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        Bundle[] list = new Bundle[bundle.keySet().size()];

        int i = 0;
        for (String key : bundle.keySet()) {
            Bundle temp = new Bundle();
            temp.putString("Key", key);
            temp.putString("Value", bundle.getString(key));
            list[i] = temp;
            i++;
        }

        return list;
    }

    /**
     * Looks up the general config for this device type, region and engine. When complianceSetting
     * is on, it broadcasts a local intent carrying the three enum codes and returns true.
     * Otherwise it sends nothing and returns false.
     */
    public boolean autoConfigure(ReaderModel2 deviceType, RegionCode skuMapID,
                                        ScannerModel engineModel, TagAccessConfig config) {
        if(config.getGeneralConfig(false, deviceType, skuMapID, engineModel).complianceSetting) {
            Intent intent = new Intent();
            intent.setAction("com.drametix.tagAccess.online_compliance_settings");
            intent.putExtra("deviceType", deviceType.getCode());
            intent.putExtra("skuMapID", skuMapID.getCode());
            intent.putExtra("engineModel", engineModel.getCode());
            LocalBroadcaster.getInstance(context).sendBroadcast(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a non-empty stored name counts as a home device; the stored address and type are not
     * checked.
     */
    public final boolean hasHomeDevice() {
        return !settings.getString(PreferenceKeys.HOME_DEVICE_NAME).isEmpty();
    }

    public final String getHomeDeviceName() {
        return hasHomeDevice() ? settings.getString(PreferenceKeys.HOME_DEVICE_NAME) : "";
    }

    /**
     * Returns true only when both the reader and its UHF part exist. Each missing piece is logged
     * before returning false.
     */
    public boolean checkReaderRunnable() {
        if (reader == null) {
            Logger.error("checkReaderRunnable: mReader is null");
            return false;
        }

        if (reader.getRfidUhf() == null) {
            Logger.error("checkReaderRunnable: baseUHF is null");
            return false;
        }
        return true;
    }

    /**
     * Callers check reader for null before calling, because the method locks on the reader object
     * itself. The order is: queue the key-code restore, disconnect if connected, detach all
     * listeners, notify the fragment, then drop the reference.
     */
    public void clearReader() {
        synchronized (reader) {
            try {
                restoreGunKeyCode();
                AppInfo.sleep(10);

                // Only a Connected reader is disconnected; any other state skips this step.
                if (reader.getState() == ConnectionState.Connected) {
                    reader.disconnect();
                }

                reader.removeListener(MainWorker.getInstance());
                reader.setRfidEventListener(null);
                reader.setBarcodeEventListener(null);
                Logger.debug("clearReader success");

            } catch (Exception e) {
                Logger.error("clearReader failed: \n" + e.getMessage());
            }

            // currentFragment is cast to ReaderActionFragment, so whatever fragment is current at
            // this point must implement it.
            if (MainActivity.currentFragment != null) {
                ((ReaderActionFragment) MainActivity.currentFragment).onReaderStateChanged(reader, ConnectionState.Disconnected, null);
            }

            // The field is cleared while the lock on the old reader object is still held.
            reader = null;
        }
    }

    /**
     * With check true, it also registers the discovery receiver, reports the Disconnected state
     * and starts either the discovery task or, when MainWorker.dataWedgeRequested is set, the
     * connect task directly. With check false, it only prepares the reader and submits the connect
     * task.
     */
    public void connectToBtHomeDevice(boolean check, ReaderModel2 deviceType) {
        Logger.info("Connect to home device: Bluetooth, checkable: " + check);

        String homeName = getHomeDeviceName();
        String homeAddress = settings.getString(PreferenceKeys.HOME_DEVICE_ADDRESS);

        // If either the stored name or the address is missing, the home device is not usable for
        // Bluetooth, so the method turns to USB detection instead.
        if (homeName.isEmpty() || homeAddress.isEmpty()) {
            Logger.error("Home device info is empty, try detect usb");
            initUSBDetectReader(true);
            return;
        }

        Runnable runnable = btConnectRunnable;
        ExecutorService pool = threadPool;

        if (check) {
            Logger.debug("Check device class");
            // On failure, prepareBluetoothReader has already cleared the home device and shown the
            // toast, so the method just returns.
            if (!prepareBluetoothReader(homeName, homeAddress)) {
                return;
            }

            Logger.debug("enable bluetooth receiver");
            enableBluetoothReceiver(true);
            discoveryStopped = false;
            AppUtils.sendConnectStatusInfo(context, ConnectionState.Disconnected.getCode());

            if (!MainWorker.dataWedgeRequested) {
                Logger.debug("Start discovery thread");
                MainWorker.workerExecutor.submit(discoveryRunnable);

            } else {
                try {
                    Logger.debug("start connect thread");
                    // The future is kept so that clearing, deactivation or refreshConnection can
                    // cancel this attempt later.
                    connectTask = pool.submit(runnable);

                } catch (Exception e) {
                    Logger.error("Connection failed: " + e.getMessage());
                }
            }

        } else {
            if (prepareBluetoothReader(homeName, homeAddress)) {
                Logger.debug("Do bluetooth connection");
                // No discovery and no receiver here; the prepared reader goes straight to the
                // connect task.
                connectTask = pool.submit(runnable);
            }
        }
    }

    /**
     * Needs a stored home name. It clears any current reader, cancels the pending Bluetooth
     * connect, and then passes the model to a code-13 app.tasks.ReaderTask on the worker executor.
     */
    public void connectToUARTHomeDevice(ReaderModel2 deviceType) {
        Logger.info("Connect to home device: UART");
        String homeName = getHomeDeviceName();

        if (homeName.isEmpty()) {
            Logger.error("Home device info is empty");
            return;
        }

        if (reader != null) {
            Logger.debug("reader isn't null, do clear Reader");
            clearReader();
            if (connectTask != null && !connectTask.isCancelled()) {
                connectTask.cancel(true);
            }
        }

        // This local hides the field, so the task receives the application context rather than the
        // context the manager was built with.
        Context context = this.context.getApplicationContext();
        Logger.debug("setUARTReader start " + deviceType);
        MainWorker.workerExecutor.execute(
                new app.tasks.ReaderTask(this, deviceType, context, 13));
    }

    /**
     * The device must be non-null, because its name is logged before the task is queued. The
     * pattern is the same as the UART path, but with a code-14 app.tasks.ReaderTask.
     */
    public void connectToUsbHomeDevice(UsbDevice device) {
        Logger.info("Connect to home device: USB");
        String homeName = getHomeDeviceName();

        if (homeName.isEmpty()) {
            Logger.error("Home device info is empty");
            return;
        }

        if (reader != null) {
            Logger.debug("reader isn't null, do clear Reader");
            clearReader();
            if (connectTask != null && !connectTask.isCancelled()) {
                connectTask.cancel(true);
            }
        }

        Context context = this.context.getApplicationContext();
        Logger.debug("setUsbReader start " + device.getDeviceName());
        MainWorker.workerExecutor.execute(
                new app.tasks.ReaderTask(this, device, context, 14));
    }

    /**
     * Create the bluetooth reader and register the listeners on it
     *
     * @param btName bluetooth device name
     * @param btAddress bluetooth device address
     *
     * @return true if the reader was created
     */
    public final boolean prepareBluetoothReader(String btName, String btAddress) {
        // Never changes, so both failure paths below store an empty home device with connect type
        // Unknown.
        ConnectType type = ConnectType.Unknown;

        try {
            if (reader != null) {
                Logger.debug("reader isn't null, do clear Reader");
                clearReader();
                if (connectTask != null && !connectTask.isCancelled()) {
                    connectTask.cancel(true);
                }
            }

            // setBTReader leaves reader null when the name does not parse to one of the two models
            // it builds, and that case is reported as unsupported.
            setBTReader(ConnectType.Bluetooth, btName, btAddress);
            if (reader == null) {
                Logger.debug("device unsupported");
                setHomeDevice("", "", type);
                AppUtils.sendConnectStatusInfo(context, 10);
                MainWorker.getInstance().showToast(
                        context.getString(StringIds.device_unsupported), Toast.LENGTH_LONG);
                return false;
            }

            // MainWorker is registered as the state listener and the RFID event listener on every
            // reader created here.
            reader.addListener(MainWorker.getInstance());
            reader.setRfidEventListener(MainWorker.getInstance());

            // Only the RP300 model also gets the barcode listener.
            if (reader.getDeviceType() == ReaderModel2.RP300) {
                reader.setBarcodeEventListener(MainWorker.getInstance());
            }

            Logger.debug("pre_connection success");
            return true;

        } catch (Exception e){
            setHomeDevice("", "", type);
            AppUtils.sendConnectStatusInfo(context, 10);
            MainWorker.getInstance().showToast(
                    context.getString(StringIds.device_unsupported), Toast.LENGTH_LONG);
            Logger.error("pre_connection failed: " + e.getMessage());
            return false;
        }
    }

    public void deactivateHomeDevice() {
        Logger.debug("deactivateHomeDevice +++");
        // The home record is cleared first, so hasHomeDevice is already false while the reader is
        // torn down.
        setHomeDevice("", "", ConnectType.Unknown);

        // Only the Bluetooth models unregister the discovery receiver; an RP300 on USB never
        // registered it. Without a reader there is nothing to unregister or clear.
        switch (reader != null ? reader.getDeviceType() : ReaderModel2.Unknown) {
            case RP902:
                enableBluetoothReceiver(false);
                break;

            case RP300:
                if (reader.getConnectType() != ConnectType.USB) {
                    enableBluetoothReceiver(false);
                }
                break;
        }

        // clearReader locks on the reader, so it is called only when one exists.
        if (reader != null) {
            clearReader();
        }
        if (connectTask != null && !connectTask.isCancelled()) {
            connectTask.cancel(true);
        }

        // Set after the reader and the pending connect are gone. The Disconnected notification
        // follows.
        discoveryStopped = true;
        AppUtils.sendConnectStatusInfo(context, 10);
        AppUtils.updateNotification(ConnectionState.Disconnected);
        Logger.debug("deactivateHomeDevice ---");
    }

    /**
     * Shown only while a reader exists. OK hands the callback, the action and 0x04 to
     * DialogConfirmClickListener, and Cancel just closes the dialog. MainActivity.getInstance()
     * must return a live activity to host the dialog.
     */
    public void dialogDeactivateHomeDevice(final ActionCallback callback, final int action) {
        if (reader != null) {
            new AlertDialog.Builder(MainActivity.getInstance())
                    .setTitle(StringIds.btn_deactivate_home)
                    .setMessage(StringIds.dialog_msg_deactivate)
                    .setPositiveButton(StringIds.dialog_ok,
                            new DialogConfirmClickListener(this, callback, action, 0x04))
                    .setNegativeButton(StringIds.dialog_cancel, null).show();
        }
    }

    /**
     * Register or unregister the bluetooth discovery receiver
     */
    public void enableBluetoothReceiver(boolean enable) {

        // Listens for found devices, name changes, and discovery start and finish.
        if (enable) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

            // From API 34 on, a receiver registered at runtime must state whether it is exported,
            // so the three-argument overload is used there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.getApplicationContext().registerReceiver(bluetoothReceiver, filter);

            } else {
                context.getApplicationContext().registerReceiver(
                        bluetoothReceiver, filter, Context.RECEIVER_EXPORTED);
            }

        } else {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is caught and logged, so exit and deactivateHomeDevice can both call this without
            // failing.
            try {
                context.getApplicationContext().unregisterReceiver(bluetoothReceiver);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * shutdown lets queued tasks finish but rejects new submissions, so connect or key-code tasks
     * submitted to threadPool after exit are refused.
     */
    public void exit() {
        Logger.debug("ReaderManager exit");
        singleThreadExecutor.shutdown();
        threadPool.shutdown();
        enableBluetoothReceiver(false);
        initUSBDetectReader(false);
    }

    /**
     *  Get home device string and connect
     */
    public void firstConnection() {
        ReaderModel2 modelHT730UHF = ReaderModel2.HT730;
        ReaderModel2 modelEA530 = ReaderModel2.EA530;
        ReaderModel2 modelHT730P = ReaderModel2.HT730P;
        ReaderModel2 modelRG768 = ReaderModel2.RG768;
        ConnectType typeUART = ConnectType.UART;

        // A stored home name decides the path. Without one, Build.PRODUCT decides.
        if (hasHomeDevice()) {
            switch (getHomeDeviceName()) {
                case "HT730UHF" -> {
                    Logger.debug("firstConnection detect: Home device is HT730UHF");
                    connectToUARTHomeDevice(modelHT730UHF);
                }

                case "EA530" -> {
                    Logger.debug("firstConnection detect: Home device is EA530");
                    connectToUARTHomeDevice(modelEA530);
                    initUSBDetectReader(true);
                }

                case "HT730P" -> {
                    Logger.debug("firstConnection detect: Home device is HT730P");
                    connectToUARTHomeDevice(modelHT730P);
                }

                // Both RG768 names are stored back as "RG768" with the UART type, and the
                // connection uses the RG768 model.
                case "RG768P", "RG768" -> {
                    Logger.debug("firstConnection detect: Home device is RG768");
                    setHomeDevice("RG768", "", typeUART);
                    connectToUARTHomeDevice(modelRG768);
                }

                case "PA768e" -> {
                    Logger.debug("firstConnection detect: Home device is PA768e");
                    setHomeDevice("RG768", "", typeUART);
                    connectToUARTHomeDevice(modelRG768);
                }

                // Any other stored name is handled as a Bluetooth or USB device. A name containing
                // RP902 connects that model with discovery. Otherwise, a stored USB type schedules
                // the code-4 ReaderTask after 3000 ms, and anything else connects as RP300 with
                // discovery.
                default -> {
                    Logger.debug("firstConnection detect: Home device is not empty");
                    if (getHomeDeviceName().contains(ReaderModel2.RP902.toString())) {
                        connectToBtHomeDevice(true, ReaderModel2.RP902);
                    } else {
                        if (settings.getInt(PreferenceKeys.HOME_DEVICE_TYPE) == ConnectType.USB.getCode()) {
                            Logger.debug("last connect type is usb, so re connect");
                            // new Handler() binds to the calling thread's Looper and throws if
                            // that thread has none, so this path needs a looper thread.
                            new Handler().postDelayed(new ReaderTask(this, 4), 3000);

                        } else {
                            connectToBtHomeDevice(true, ReaderModel2.RP300);
                        }
                    }

                    // On these two products, USB detection also starts, whichever branch ran
                    // above.
                    if (android.os.Build.PRODUCT.equals("EA530")
                            || android.os.Build.PRODUCT.equals("EA660")) {
                        initUSBDetectReader(true);
                    }
                }
            }
        } else {
            // Each UART case stores a name that the upper switch matches. For example, PA768
            // stores "RG768", so the next start takes the RG768 case. EA660 stores nothing and
            // only starts USB detection.
            Logger.debug("firstConnection detect: No home device");
            switch (android.os.Build.PRODUCT) {
                case "HT730" -> {
                    Logger.debug("firstConnection detect: Detect device is HT730UHF");
                    setHomeDevice("HT730UHF", "", typeUART);
                    connectToUARTHomeDevice(modelHT730UHF);
                }

                case "EA530" -> {
                    Logger.debug("firstConnection detect: Detect device is EA530");
                    setHomeDevice("EA530", "", typeUART);
                    connectToUARTHomeDevice(modelEA530);
                    initUSBDetectReader(true);
                }

                case "HT730P" -> {
                    Logger.debug("firstConnection detect: Detect device is HT730P");
                    setHomeDevice("HT730P", "", typeUART);
                    connectToUARTHomeDevice(modelHT730P);
                }

                case "PA768e" -> {
                    Logger.debug("firstConnection detect: Detect device is PA768e");
                    Logger.debug("no home,  PA768e try to connect gun");
                    setHomeDevice("RG768", "", typeUART);
                    connectToUARTHomeDevice(modelRG768);
                }

                case "PA768" -> {
                    Logger.debug("firstConnection detect: Detect device is PA768");
                    setHomeDevice("RG768", "", typeUART);
                    connectToUARTHomeDevice(modelRG768);
                }

                case "EA660" -> {
                    Logger.debug("firstConnection detect: Detect device is EA660");
                    initUSBDetectReader(true);
                }

                default -> {
                    //No Action
                }
            }
        }
    }

    public BaseReader getReader() {
        return reader;
    }

    /**
     * Returns the model name only after uartConnectable has recorded a known model.
     */
    public String getUartDeviceName() {
        return uartDeviceType == ReaderModel2.Unknown ? "" : uartDeviceType.toString();
    }

    /**
     * Acts only when useGun is true. Each case posts a HomeDeviceTask after 2000 ms, with a code
     * chosen from the stored name, or from Build.PRODUCT when none is stored. Names not listed do
     * nothing. Example: firstConnection stores "RG768" for a PA768e product, so that device takes
     * code 0 here.
     */
    public void gunAttached(boolean useGun) {
        if (!useGun) {
            return;
        }

        if (hasHomeDevice()) {
            switch (getHomeDeviceName()) {
                case "RG768" -> {
                    new Handler().postDelayed(new HomeDeviceTask(this, useGun, 0), 2000);
                }

                case "PA768e" -> {
                    new Handler().postDelayed(new HomeDeviceTask(this, useGun, 2), 2000);
                }

                case "RG768P" -> {
                    new Handler().postDelayed(new HomeDeviceTask(this, useGun, 1), 2000);
                }

                default -> {
                    //No Action
                }
            }

        } else {
            Logger.debug("gunAttached: No home device");
            switch (android.os.Build.PRODUCT) {
                case "PA768e" -> new Handler().postDelayed(new HomeDeviceTask(this, useGun, 4), 2000);

                case "PA768" -> new Handler().postDelayed(new HomeDeviceTask(this, useGun, 3), 2000);
            }
        }
    }

    /**
     * This method is called when the gun is detached
     *
     * For an RG768 or RG768P home device the reader is disconnected
     * and a follow-up task is scheduled
     *
     * @param detect whether the detach should be handled
     */
    public void gunUnattached(boolean detect) {
        if (!detect) {
            return;
        }

        Logger.debug("gunUnattached detect: " + getHomeDeviceName());
        // With no home device, a detach is ignored.
        if (hasHomeDevice()) {
            switch (getHomeDeviceName()) {
            case "RG768P", "RG768" -> {
                // The RG768 reader, if any, is disconnected right away, and the follow-up task
                // runs 500 ms later.
                if (getReader() != null) {
                    getReader().disconnect();
                }
                new Handler().postDelayed(new ReaderTask(this, 6), 500);
            }

            default -> {
                //No Action
            }}
        }
    }

    public void initUSBDetectReader(boolean enable) {
        // USB detection only runs on Drametix EA660 and EA530 products. Everywhere else this method
        // returns without doing anything.
        if (!Build.MANUFACTURER.toLowerCase().contains("drametix")) {
            return;
        }

        if (!((android.os.Build.PRODUCT.equals("EA660")) ||
                (android.os.Build.PRODUCT.equals("EA530")))) {
            return;
        }

        try {
            // a null detector makes this throw, the catch block then creates it
            synchronized (usbDetector) {
                // Enabling calls stop before start, so enabling again restarts the same detector.
                if (enable) {
                    if (usbDetector == null) {
                        usbDetector = new DeviceScanner(context.getApplicationContext(), this);
                    }
                    usbDetector.stop();
                    usbDetector.start();
                }

                else {
                    if (usbDetector != null) {
                        usbDetector.stop();
                    }

                    // Dropping the detector means the next enable finds it null and builds a fresh
                    // one in the catch block.
                    usbDetector = null;
                }
            }

        } catch (Exception e) {
            Logger.error("initUSBDetectReader failed: " + e.getMessage());
            // On the disable path, a failure is only logged.
            if (enable) {
                usbDetector = new DeviceScanner(context.getApplicationContext(), this);
                usbDetector.start();
            }
        }
    }

    /**
     * Only a name containing "RP300" starts a USB connect, and usbConnecting then blocks further
     * attaches until a USB detach clears it. An existing non-USB home is deactivated first. The
     * new home record is stored before connectToUsbHomeDevice, which returns early when the home
     * name is empty.
     */
    @Override
    public void onUsbAttached(UsbDevice device) {
        String name = AppUtils.getUsbDeviceName(device);
        Logger.info("USB device attached: " + name);

        if (!usbConnecting && name.contains("RP300")) {
            usbConnecting = true;
            if (getReader() != null) {
                if (getReader().getState() == ConnectionState.Connected) {
                    getReader().disconnect();
                }

                // A reader whose stored type is not USB goes through a full deactivation. A USB
                // reader is only disconnected here, and connectToUsbHomeDevice clears it.
                if (settings.getInt(PreferenceKeys.HOME_DEVICE_TYPE) != ConnectType.USB.getCode()) {
                    deactivateHomeDevice();
                    AppInfo.sleep(50);
                }
            }

            setHomeDevice(name, "", ConnectType.USB);
            connectToUsbHomeDevice(device);
        }
    }

    /**
     * Reacts only when the current reader is on USB. It re-arms usbConnecting, disconnects, drops
     * the home device and reader, and after 1500 ms posts the code-0 ReaderTask on a Handler bound
     * to the calling thread's looper.
     */
    @Override
    public void onUsbDetached(UsbDevice device) {
        String name = device.getDeviceName();
        Logger.info("USB device detached: " + name);

        try {
            if (reader != null && reader.getConnectType() == ConnectType.USB) {
                Logger.info("deactivate usb home: " + name);
                usbConnecting = false;
                getReader().disconnect();
                deactivateHomeDevice();
                new Handler().postDelayed(new ReaderTask(this, 0), 1500);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Substring checks run in a fixed order, and the first match wins. Examples: "RP300-01" gives
     * RP300, "RG768P" gives RG768, and plain "HT730" gives Unknown because only "HT730P" is
     * tested.
     */
    public ReaderModel2 parseType(String model) {
        if (StringUtils.isNullOrEmpty(model)) {
            return ReaderModel2.Unknown;

        } else if (model.contains("RP902")) {
            return ReaderModel2.RP902;

        } else if (model.contains("RG768")) {
            return ReaderModel2.RG768;

        } else if (model.contains("PA768e")) {
            return ReaderModel2.PA768E;

        } else if (model.contains("EA530")) {
            return ReaderModel2.EA530;

        } else if (model.contains("RP300")) {
            return ReaderModel2.RP300;

        } else if (model.contains("HT730P")) {
            return ReaderModel2.HT730P;

        } else {
            return ReaderModel2.Unknown;
        }
    }

    /**
     * Does nothing if no Bluetooth connect was ever submitted. Otherwise it cancels with
     * interrupt, which returns false if the task already finished or was cancelled, and then
     * blocks the calling thread for 2000 ms either way.
     */
    public void refreshConnection() {

        if(connectTask != null) {
            Logger.debug("refreshConnection");

            boolean isCancelled = connectTask.cancel(true);
            Logger.debug("Future.cancel(): " + isCancelled);

            AppInfo.sleep(2000);
        }
    }

    public void resetUartDeviceName() {
        uartDeviceType = ReaderModel2.Unknown;
    }

    /**
     * Runs first in clearReader. The code-1 task goes to threadPool and runs asynchronously, after
     * this method returns.
     */
    public void restoreGunKeyCode() {
        if (savedGunKeyCode != null) {
            Runnable runnable=new ReaderTask(this, 0x01);
            threadPool.execute(runnable);
        }
    }

    /**
     * set Bluetooth reader
     *
     * @param type ConnectType enum
     * @param name bluetooth device name, used to detect the reader model
     * @param address bluetooth device address
     */
    public void setBTReader(ConnectType type, String name, String address) {
        // The model comes only from the name. An empty or unrecognized name parses to Unknown.
        ReaderModel2 model = parseType(name);
        Device device;

        // Only the Bluetooth type builds a device. Any other type returns and leaves reader as it
        // was.
        switch (type) {
            case Bluetooth:
                device = new BluetoothDevice2(model, name, address);
                break;
            default:
                return;
        }

        // RP902 gets a UhfReader and RP300 an RfidModule. Any other model sets reader to null,
        // which prepareBluetoothReader reports as unsupported.
        switch (device.getDeviceType()) {
            case RP902:
                reader = new UhfReader(device);
                break;

            case RP300:
                reader = new RfidModule(device, context.getApplicationContext());
                break;

            default:
                reader = null;
        }
    }

    /**
     * All three keys are written on every call. An empty name and address with ConnectType.Unknown
     * is how the other methods clear the home device.
     */
    public void setHomeDevice(String deviceName, String deviceAddress, ConnectType connectType) {
        settings.putString(PreferenceKeys.HOME_DEVICE_NAME, deviceName);
        settings.putString(PreferenceKeys.HOME_DEVICE_ADDRESS, deviceAddress);
        settings.putInt(PreferenceKeys.HOME_DEVICE_TYPE, connectType.getCode());
    }

    /**
     * @return Whether the RFID module was set.
     */
    public boolean setRFIDModule(ReaderModel2 deviceType, InventoryProfile profile
            , boolean reportUniqueTag) {
        Locale locale = Locale.US;

        // profile must be non-null, because its name is read before any check.
        Logger.debug("setRFIDModule: " + profile.name + ", [" + reportUniqueTag + "]");
        Logger.debug("setRFIDModule profile detail: " + new GsonWrapper().toJson(profile));

        // Checked before locking, because synchronizing on a null reference throws
        // NullPointerException.
        if (reader == null) {
            Logger.error("Failed to get reader instance");
            return false;
        }

        synchronized (reader) {
            // Checked again inside the lock, because another thread may have changed the field
            // after the first check.
            if (reader == null) {
                Logger.error("Failed to get reader instance");
                return false;
            }

            if (reader.getRfidUhf() == null) {
                Logger.error("Failed to get rfid instance");
                return false;
            }

            Logger.debug("setRFIDModule start with device type: " + deviceType);

            try {
                // The select mask is cleared even when the profile turns out to be the same as
                // last time. If clearing fails, the config is not sent.
                ReaderConfigurator.clearSelectMask();

            } catch (Exception e) {
                Logger.error("Failed to clear select mask: " + e.toString());
                return false;
            }

            if (readerProfile != null && profile.equals(readerProfile)) {
                Logger.debug("Same profile setting");
                return true;
            } else {
                // The profile is recorded only after the config has been sent.
                readerProfile = null;
            }

            // Set config
            Logger.debug("set ==" + deviceType.toString() + "== RFID module");
            RfidConfig rfidConfig = new RfidConfig();
            rfidConfig.setContinuousMode(reportUniqueTag);
            // Numeric profile fields are strings, and a non-numeric one throws
            // NumberFormatException. That exception is not caught in this method, and
            // readerProfile stays null.
            rfidConfig.setModuleProfile(Integer.parseInt(profile.moduleProfile));
            Range range;
            // If the reader cannot report its range, the first two entries of SpinnerValues.Power
            // for this device type are used as min and max.
            try {
                range = reader.getRfidUhf().getPowerRange();
            } catch (ReaderException e) {
                String[] powerRange = SpinnerValues.Power(deviceType);
                range = new Range(Integer.parseInt(powerRange[0]),
                        Integer.parseInt(powerRange[1]));
            }
            // Only the first antenna setting is used, so antennaSettings needs at least one entry.
            // Example: with range 5..30, powerLevel "33" sends 30, "2" sends 5, and "20" sends 20.
            if (Integer.parseInt(profile.antennaSettings.get(0).powerLevel) > range.getMax()) {
                rfidConfig.setPower(range.getMax());
            } else if (Integer.parseInt(profile.antennaSettings.get(0).powerLevel) < range.getMin()) {
                rfidConfig.setPower(range.getMin());
            } else {
                rfidConfig.setPower(Integer.parseInt(profile.antennaSettings.get(0).powerLevel));
            }

            // A true frequencySwitchMode maps to NonStop and false maps to Stop.
            rfidConfig.setFreqSwitchingMode(profile.frequencySwitchMode ? RepeatMode.NonStop : RepeatMode.Stop);
            rfidConfig.setDwellTime(Integer.parseInt(profile.antennaSettings.get(0).dwellTime));
            rfidConfig.setInventoryTime(Integer.parseInt(profile.inventoryTime));
            rfidConfig.setIdleTime(Integer.parseInt(profile.idleTime));
            rfidConfig.setTarget(profile.target);
            rfidConfig.setSession(profile.session);
            rfidConfig.setAlgorithm(profile.algorithm);
            rfidConfig.setStartQ(Integer.parseInt(profile.startQ));
            rfidConfig.setMaxQ(Integer.parseInt(profile.maxQ));
            rfidConfig.setMinQ(Integer.parseInt(profile.minQ));
            rfidConfig.setToggleTarget(profile.toggleTarget);
            rfidConfig.setEncoding(profile.encoding);
            rfidConfig.setTariType(profile.tari);
            rfidConfig.setBlfType(profile.blf);
            rfidConfig.setFastMode(profile.fastMode);
            rfidConfig.setFastID(profile.fastId);
            rfidConfig.setRfMode(profile.rfMode);
            rfidConfig.setTagFocus(profile.tagFocus);
            rfidConfig.setLbtCfgSetting(Integer.parseInt(profile.lbtCfgSetting));
            rfidConfig.setLbt(profile.lbtEnable);

            // Only these five models get the Gen2X scan block. Other models send the config
            // without it.
            switch (deviceType) {
                case RP300:
                case EA530:
                case PA768E:
                case RG768P:
                case HT730P:
                    Gen2XScanSetting gen2xScanSetting = new Gen2XScanSetting();
                    // Each null Gen2X field takes the default shown, for example n 0x0F. The byte
                    // cast keeps the low 8 bits, so an n of 300 would be sent as 44.
                    gen2xScanSetting.n = (byte) (profile.gen2xN != null ? Integer.parseInt(profile.gen2xN) : 0x0F);
                    gen2xScanSetting.code = (byte) (profile.gen2xCode != null ? profile.gen2xCode.getCode() : CodingScheme.Antipodal.getCode());
                    gen2xScanSetting.cr = (byte) (profile.gen2xCr != null ? profile.gen2xCr.getCode() : ReplyType.RN16.getCode());
                    gen2xScanSetting.prot = (byte) (profile.gen2xProtection != null ? profile.gen2xProtection.getCode() : ErrorCheck.CRC5.getCode());
                    gen2xScanSetting.id = (byte) (profile.gen2xId != null ? profile.gen2xId.getCode() : AckType.Full.getCode());
                    gen2xScanSetting.crypto = (byte) (profile.gen2xCrypto != null ? profile.gen2xCrypto.getCode() : TagSelection.AllTags.getCode());
                    rfidConfig.setGen2xScan(gen2xScanSetting);
                    break;
            }

            // readerProfile is recorded only after setConfig succeeds, so a failed send is retried
            // next time even with an equal profile.
            try {
                reader.getRfidUhf().setConfig(rfidConfig);
                readerProfile = profile;
            } catch (ReaderException e) {
                Logger.error("Failed to set config: " + e);
                return false;
            }
        }

        Logger.debug("setRFIDModule finished");
        return true;
    }

    /**
     * Stored only while a reader is Connected. Otherwise the runnable and its type are not kept.
     */
    public void setRFIDModuleSchedule(Runnable runnable, CommandType actionType) {
        if (reader != null && reader.getState() == ConnectionState.Connected) {
            Logger.debug("setRFIDModuleSchedule push type: " + actionType);
            scheduleRunnables.push(runnable);
            scheduleTypes.push(actionType);
        }
    }

    /**
     * Queues the code-5 task only when no key code is saved yet.
     */
    public void setUseGunKeyCode() {
        if (savedGunKeyCode == null) {
            Runnable runnable = new ReaderTask(this, 0x05);
            threadPool.execute(runnable);
        } else {
            Logger.debug("oldKeyCode is not null, don't set Gun Key Code");
        }
    }

    /**
     * Stop bluetooth adapter discovery
     */
    @SuppressLint("MissingPermission")
    public void stopDiscovery() {
        // The flag is set even when the adapter is null or not discovering.
        discoveryStopped = true;
        if (MainWorker.getInstance().bluetoothAdapter != null
                && MainWorker.getInstance().bluetoothAdapter.isDiscovering()) {
            MainWorker.getInstance().bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Try to connect the UART reader for the given device name,
     * remember its device type and disconnect it again.
     *
     * @return whether the connection succeeded
     */
    public boolean uartConnectable(String deviceName) {
        boolean result;

        // Locks on the shared Boolean.TRUE instance, so concurrent probes, and any other code that
        // locks that object, run one at a time.
        synchronized (Boolean.TRUE) {
            try {
                BaseReader tmpReader;
                // Each product name maps to its own reader class. An unlisted name throws, and the
                // catch returns false.
                switch (deviceName) {

                case "HT730" -> tmpReader = new PogoController(context.getApplicationContext());

                case "PA768" -> tmpReader = new RfidReaderController(context.getApplicationContext());
                case "PA768e" -> tmpReader = new PA768eReader(context.getApplicationContext());

                case "EA530" -> tmpReader = new RfidReader(context.getApplicationContext());

                case "HT730P" -> tmpReader = new HT730pReader(context.getApplicationContext());

                default -> throw new Exception("Unsupported device");
                }

                result = tmpReader.connect();
                Logger.info("reader.connect " + (result ? "success" : "fail") + ": " + deviceName);

                // The model is recorded even when connect returned false, and the reader is then
                // disconnected. If an exception is thrown before this point, the recorded model
                // keeps its previous value.
                uartDeviceType = tmpReader.getDeviceType();

                tmpReader.disconnect();
            } catch (Exception e) {
                // The log names Build.DEVICE rather than the requested name, and any failure,
                // including an unsupported name, gives false.
                Logger.info("Not support " + Build.DEVICE);
                Logger.error(e.getMessage());
                return false;
            }
        }

        return result;
    }

    /**
     * Bluetooth BroadcastReceiver
     */
    public final BluetoothScanReceiver bluetoothReceiver = new BluetoothScanReceiver(this);

    /**
     * Bluetooth discovery Runnable
     */
    public final DiscoveryTask discoveryRunnable = new DiscoveryTask(this);

    /**
     * Bluetooth connect Runnable
     */
    public final ReaderTask btConnectRunnable = new ReaderTask(this, 0x02);
}
