/*
 * Shows the active reader's details in a panel above a list of readers found over Bluetooth, USB
 * and a background scan, leaving out the home device and names already listed. onCreateView builds
 * the shared state (preferences, USB scanner, stored connected-device JSON, list adapter) and
 * starts scanTask on a two-thread pool. onResume refreshes the panel, registers the Bluetooth and
 * connection receivers and starts the USB monitor, and onDestroyView undoes all of that. Found
 * devices reach the list through tasks posted to the UI thread, from onUsbAttached and from
 * handleFoundDevice.
 */
package com.drametix.tagaccess2.ui.function;

import app.tasks.TaskRunnable;

import app.tasks.ReaderTask;

import app.inventory.listeners.DeviceDiscoveryTask;
import app.inventory.listeners.DeviceListReceiver;
import app.inventory.listeners.DeviceConnectionReceiver;

import androidx.core.content.ContextCompat;

import app.util2.PreferenceStore;
import app.util2.AppUtils;

import app.callback.ActionCallback;

import app.resources2.DrawableIds;
import app.resources2.StringIds;

import app.talvitra.DeviceListAdapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import reader.core.DeviceScanner;

import app.ui.binding.DeviceListBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderManager;

import prefs.PreferenceKeys;

import app.device.api.ReaderModel2;

import types.ConnectionState;
import types.ConnectType;

import usb.UsbEventListener;

import rfid.reader.log.Logger;

/**
 *
 * Device List
 *
 */
public class DeviceListFragment extends Fragment
        implements View.OnClickListener, ActionCallback, UsbEventListener {

    public DeviceListBinding binding;
    public MainActivity mainActivity;

    /**
     * Set true just before scanTask is submitted and cleared in onDestroyView before the executor
     * shuts down.
     */
    public boolean running = false;

    public PreferenceStore settings;
    /**
     * A fixed pool of two threads; scanTask is the only task submitted here.
     */
    public ExecutorService executor;

    public DeviceListAdapter adapter;

    public DeviceScanner usbMonitor;
    /**
     * The task and both receivers are built once per fragment instance and reused across resumes,
     * so registering and unregistering always refer to the same receiver objects.
     */
    public final DeviceDiscoveryTask scanTask = new DeviceDiscoveryTask(this);

    public final DeviceListReceiver bluetoothReceiver = new DeviceListReceiver(this);
    public final DeviceConnectionReceiver connectionReceiver = new DeviceConnectionReceiver(this);


    /**
     * Parsed from the LIST_CONNECTED preference; it maps a device name to the stored string that
     * getConnectedProperty returns.
     */
    public JSONObject connectedDevices;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = DeviceListBinding.inflate(inflater, container, false);
        mainActivity = (MainActivity) requireActivity();

        settings = new PreferenceStore(mainActivity);

        ReaderManager readerManager = MainWorker.readerManager;
        if(readerManager != null)
            readerManager.resetUartDeviceName();

        usbMonitor = new DeviceScanner(mainActivity.getApplicationContext(), this);

        //load connected device list
        try {
            // A stored value that is not valid JSON, such as an empty string, falls back to an
            // empty object, so later lookups simply return "-".
            connectedDevices = new JSONObject(settings.getString(PreferenceKeys.LIST_CONNECTED));
        } catch (JSONException e) {
            connectedDevices = new JSONObject();
            Logger.error(e.getMessage());
        }
        binding.btnActiveAction.setOnClickListener(this);

        adapter = new DeviceListAdapter(this.getContext(), mainActivity);

        binding.deviceListView.setAdapter(adapter);
        binding.deviceListView.setLayoutManager(new LinearLayoutManager(this.getContext()));

        // running is set before execute, so the flag is already true by the time scanTask can
        // start on a pool thread.
        executor = Executors.newFixedThreadPool(2);
        running = true;
        executor.execute(scanTask);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    @SuppressLint("MissingPermission")
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering needs an earlier registration, which onResume makes, so these calls pair
        // with the registrations there.
        registerBluetoothReceiver(false);
        registerConnectionReceiver(false);


        running = false;
        // shutdown refuses new tasks but does not interrupt scanTask if it is still running.
        executor.shutdown();

        // Any exception from cancelling discovery is only logged, so teardown still reaches
        // usbMonitor.stop().
        try {
            MainWorker.getInstance().bluetoothAdapter.cancelDiscovery();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        usbMonitor.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(mainActivity, false);

        updateActiveInfo();
        registerBluetoothReceiver(true);
        registerConnectionReceiver(true);
        usbMonitor.start();
    }

    @Override
    public void onAction(int actionId) {
        // Action 0 is the id this fragment passes along with itself to dialogDeactivateHomeDevice
        // in onClick; it hides the active-device panel.
        switch (actionId) {
            case 0:
                binding.activeLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.btnActiveAction.getId()) {
            ReaderManager readerManager = MainWorker.readerManager;
            if(readerManager != null)
                readerManager.dialogDeactivateHomeDevice(this, 0);
        }
    }

    @Override
    public void onUsbAttached(UsbDevice usbDevice) {
        // Both skip checks below and the ReaderTask use this name from AppUtils.
        String deviceName = AppUtils.getUsbDeviceName(usbDevice);
        String msg;

        Logger.info("USB device attached: " + deviceName);

        // The home device is never listed, and a match returns before the duplicate check runs.
        if(settings.getString(PreferenceKeys.HOME_DEVICE_NAME).equals(deviceName)) {
            msg = "Skip " + deviceName + ", already set as home device";
            Logger.info(msg);
            return;
        }

        if(adapter.contain(deviceName)) {
            msg = deviceName + " is already in the list";
            Logger.info(msg);
            return;
        }

        mainActivity.runOnUiThread(new ReaderTask(this, usbDevice, deviceName));
        Logger.info("Find support device: " + deviceName);
    }

    @Override
    public void onUsbDetached(UsbDevice usbDevice) {
        String  key = usbDevice.getDeviceName();

        adapter.delete(key);
    }

    public final void registerBluetoothReceiver(boolean register) {
        if(register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            // The receiver is registered on the activity, so it must be unregistered there too;
            // RECEIVER_EXPORTED lets broadcasts from outside the app reach it.
            mainActivity.registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mainActivity.unregisterReceiver(bluetoothReceiver);
        }
    }

    public final void registerConnectionReceiver(boolean register) {
        // Connection status goes through LocalBroadcaster rather than the activity, and the action
        // string below must match the one its senders use.
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(mainActivity);
        if(register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("drametix.service.set_connection_status");
            broadcaster.registerReceiver(connectionReceiver, filter);
        } else {
            broadcaster.unregisterReceiver(connectionReceiver);
        }
    }


    /**
     * Rebuilds the active-device panel from the reader held by MainWorker.readerManager. With no
     * reader the panel is hidden. Otherwise the name, address, serial and firmware lines and the
     * icons are chosen by connection state and device type.
     */
    public final void updateActiveInfo() {
        // Defaults before any reader is checked: serial, address and firmware read as the
        // no-device text, and the name is empty.
        String na = getString(StringIds.text_no_device);
        String dv = "";
        String sn = na;
        String mac = na;
        String ver = na;

        // The button is disabled and the icon cleared up front, so state from a previous call does
        // not linger when there is no reader.
        binding.btnActiveAction.setEnabled(false);
        binding.activeTitle.setCompoundDrawables(null, null, null, null);

        ReaderManager readerManager = MainWorker.readerManager;
        if (readerManager != null && readerManager.getReader() != null) {
            binding.btnActiveAction.setEnabled(true);
            binding.activeLayout.setVisibility(View.VISIBLE);


            dv = readerManager.getReader().getDeviceName();

            try {
                // If reading the address throws, the address line is left empty rather than
                // showing the no-device text.
                mac = getString(StringIds.text_bt_address) + ": " + readerManager.getReader().getAddress();
            } catch (Exception e) {
                mac = "";
                Logger.error("get activeMac failed: " + e.getMessage());
            }

            // Only a connected reader supplies serial number and firmware; otherwise both lines
            // are blank and the offline icon is used.
            if(readerManager.getReader().getState() == ConnectionState.Connected) {
                sn = getString(StringIds.text_serial_no) + ": " + readerManager.getReader().getSerialNo();

                ver = getString(StringIds.text_firmware_version) + ": " + readerManager.getReader().getVersion();

                Drawable drawable = ContextCompat.getDrawable(mainActivity, DrawableIds.ic_online);
                // setCompoundDrawables draws nothing for a drawable without bounds, so each icon
                // is sized to 30 by 30 pixels first.
                drawable.setBounds(0, 0, 30, 30);

                binding.activeTitle.setCompoundDrawables(drawable, null, null, null);
            } else {
                sn = "";
                ver = "";

                Drawable drawable = ContextCompat.getDrawable(mainActivity, DrawableIds.ic_offline);
                drawable.setBounds(0, 0, 30, 30);

                binding.activeTitle.setCompoundDrawables(drawable, null, null, null);
            }

            ReaderModel2 deviceType = readerManager.getReader().getDeviceType();
            // Branches follow the enum's declaration order, so reordering ReaderModel2 changes
            // which case a model lands in. Ordinals 0 and 5, and any above 9, match nothing and
            // leave the icon and text views as they were.
            switch (deviceType.ordinal()) {
                case 1:
                    binding.deviceTypeHome.setImageDrawable(ContextCompat.getDrawable(mainActivity, DrawableIds.ic_bluetooth));
                    binding.activeName.setText(dv);
                    binding.activeSn.setText(sn);
                    binding.activeMac.setText(mac);
                    binding.activeFw.setText(ver);

                    binding.activeSn.setVisibility(View.VISIBLE);
                    binding.activeMac.setVisibility(View.VISIBLE);
                    binding.activeFw.setVisibility(View.VISIBLE);
                    break;
                // For example, a connected reader of ordinal 2 shows the fixed name HT730UHF, the
                // serial icon and the firmware line, with serial and address hidden. The firmware
                // line keeps whatever visibility it had before.
                case 2:
                    dv = "HT730UHF";

                    binding.deviceTypeHome.setImageDrawable(ContextCompat.getDrawable(mainActivity, DrawableIds.ic_rs232));
                    binding.activeName.setText(dv);

                    binding.activeFw.setText(ver);

                    binding.activeSn.setVisibility(View.GONE);
                    binding.activeMac.setVisibility(View.GONE);
                    break;
                case 3:
                    dv = "RG768";

                    binding.deviceTypeHome.setImageDrawable(ContextCompat.getDrawable(mainActivity, DrawableIds.ic_rs232));
                    binding.activeName.setText(dv);

                    binding.activeFw.setText(ver);

                    binding.activeSn.setVisibility(View.GONE);
                    binding.activeMac.setVisibility(View.GONE);
                    break;
                // For ordinals 4 and 7 the serial-port settings stand only when the connect type
                // is neither USB nor Bluetooth. Otherwise the case 6 code below replaces the icon
                // and lines, keeping the name chosen here.
                case 4:
                case 7:
                    if(deviceType == ReaderModel2.PA768E)
                        dv = "PA768e";
                    else
                        dv = "EA530";

                    binding.deviceTypeHome.setImageDrawable(ContextCompat.getDrawable(mainActivity, DrawableIds.ic_rs232));
                    binding.activeName.setText(dv);

                    binding.activeFw.setText(ver);

                    binding.activeSn.setVisibility(View.GONE);
                    binding.activeMac.setVisibility(View.GONE);
                    // no break: the connection type check below applies as well
                case 6:
                    // Reached directly for ordinal 6, where dv is still the reader's own device
                    // name, and by fall-through from ordinals 4 and 7.
                    if (readerManager.getReader().getConnectType() == ConnectType.USB) {
                        binding.deviceTypeHome.setImageDrawable(ContextCompat.getDrawable(mainActivity, DrawableIds.ic_usb));
                        binding.activeName.setText(dv);
                        binding.activeSn.setText(sn);
                        binding.activeFw.setText(ver);

                        binding.activeSn.setVisibility(View.VISIBLE);
                        binding.activeMac.setVisibility(View.GONE);
                        binding.activeFw.setVisibility(View.VISIBLE);
                    } else if (readerManager.getReader().getConnectType() == ConnectType.Bluetooth) {
                        binding.deviceTypeHome.setImageDrawable(ContextCompat.getDrawable(mainActivity, DrawableIds.ic_bluetooth));
                        binding.activeName.setText(dv);
                        binding.activeSn.setText(sn);
                        binding.activeMac.setText(mac);
                        binding.activeFw.setText(ver);

                        binding.activeSn.setVisibility(View.VISIBLE);
                        binding.activeMac.setVisibility(View.VISIBLE);
                        binding.activeFw.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                case 9:
                    if(deviceType == ReaderModel2.RG768P)
                        dv = "RG768P";
                    else
                        dv = "HT730P";

                    binding.deviceTypeHome.setImageDrawable(ContextCompat.getDrawable(mainActivity, DrawableIds.ic_rs232));
                    binding.activeName.setText(dv);

                    binding.activeFw.setText(ver);

                    binding.activeSn.setVisibility(View.GONE);
                    binding.activeMac.setVisibility(View.GONE);
                    break;
            }

            // USB is appended to the log only for USB connections; other connect types add
            // nothing.
            Logger.info("setActiveInfo: " + deviceType + (readerManager.getReader().getConnectType() == ConnectType.USB ? "USB":""));
        } else {
            // With no reader the whole panel is hidden; it is shown again once a reader is
            // present.
            binding.activeLayout.setVisibility(View.GONE);
            Logger.info("setActiveInfo: null");
        }
    }

    /**
     * Returns the string stored under name in connectedDevices, or "-" when the name is absent or
     * reading it throws.
     */
    public final String getConnectedProperty(String name) {
        String model;
        try {
            if(connectedDevices.has(name)) {
                model = connectedDevices.getString(name);
            } else {
                model = "-";
                Logger.debug("First connected device");
            }
            return model;
        } catch (JSONException e) {
            Logger.error(e.getMessage());
        }

        return "-";
    }

    /**
     * Filters a found device before listing it. The home device is dropped silently, and a name
     * already in the adapter is logged and dropped. The rest are posted as TaskRunnable(4) on the
     * UI thread only when the reader manager exists and uartConnectable accepts the address. The
     * method is static with the fragment passed in, so it works on that fragment's settings,
     * adapter and activity.
     */
    public static void handleFoundDevice(DeviceListFragment fragment, String address, String name) {
        if(fragment.settings.getString(PreferenceKeys.HOME_DEVICE_NAME).equals(name)) {
            return;
        }

        if(fragment.adapter.contain(name)) {
            String msg = address + "(" + name + ") is already in the list";
            Logger.info(msg);
            return;
        }

        ReaderManager readerManager = MainWorker.readerManager;
        // Like the other uses, this one checks readerManager for null first.
        boolean connectable = readerManager != null && readerManager.uartConnectable(address);
        if(connectable) {
            fragment.mainActivity.runOnUiThread(new TaskRunnable(4, fragment));

            Logger.info("Find support device: " + address + "(" + name + ")");
        } else {
            Logger.info("Not support " + address + "(" + name + ")");
        }
    }
}
