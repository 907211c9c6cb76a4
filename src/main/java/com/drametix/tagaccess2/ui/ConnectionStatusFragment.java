/*
 * Drives a collapsible connection status bar for the current reader. The bar shows the device
 * image, link type, online state, firmware, serial number, battery level and temperature, plus
 * hotkeys for an info dialog, ping, the device list and disconnect. All device data comes on
 * demand from the static MainWorker.readerManager, and both refreshDeviceInfo and the info dialog
 * stop when the manager or its reader is null. The bar's height switches between 65dp and 230dp,
 * with the root view's tag set to "UP" for expanded and "DOWN" for collapsed, and each layout
 * change leaves one of four panels visible. onCreateView must run first because it creates the
 * binding, activity, handler and preferences that every other method uses.
 */
package com.drametix.tagaccess2.ui;

import app.ui.listener.ConnectionBarAnimator;
import app.ui.listener.ConnectionStatusReceiver;
import app.ui.listener.StatusImageCycler;

import app.device.api.FeedbackMode;

import androidx.core.content.ContextCompat;

import app.util2.PreferenceStore;
import app.util2.DisplayUtils;

import app.callback.ActionCallback;

import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.ViewIdentifiers;
import app.resources2.LayoutIds;
import app.resources2.StringIds;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.drametix.lib.reader.params.FindDevice;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import app.ui.binding.DialogScannerInfoBinding;
import app.ui.binding.FragmentConnectionStatusBinding;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.reader.error.ReaderException;

import types.ConnectionState;
import types.ConnectType;

import rfid.reader.log.Logger;

import broadcast.LocalBroadcaster;

import prefs.PreferenceKeys;

/**
 * Serves as the click listener for every hotkey and the root view, and as the ActionCallback
 * passed to dialogDeactivateHomeDevice, so both user taps and the result of that dialog arrive in
 * this class.
 */
public class ConnectionStatusFragment extends Fragment implements View.OnClickListener, ActionCallback {

    /**
     * Inflated in onCreateView; every method that touches a view assumes it is set, so none of
     * them may run before onCreateView.
     */
    public FragmentConnectionStatusBinding binding;
    /**
     * Tracks whether an RP300 charging report has posted pollRunnable; updateBatteryIcon checks it
     * so that a second charging report in a row does not post the runnable again.
     */
    public boolean isPolling = false;
    /**
     * Chooses between the linked and no-link panels in setExpanded. onViewCreated sets it to true
     * when a reader object exists, and onAction(0) sets it to false.
     */
    public boolean isConnected = false;
    /**
     * Root taps toggle expansion only while this is false; it starts true and no method in this
     * class clears it.
     */
    public boolean isExpandLocked = true;

    public boolean isPaused = false;
    /**
     * Reset to 0 each time an RP300 starts charging, just before pollRunnable is posted; this
     * class does not otherwise read or change it.
     */
    public int pollCount = 0;
    /**
     * Created in onCreateView with this fragment and run through handler; because removeCallbacks
     * comes before each post, this class keeps at most one pending copy queued.
     */
    public StatusImageCycler pollRunnable;
    public MainActivity activity;
    /**
     * Five charging drawables in rising order, from the 20 level up to full, at indices 0 to 4.
     */
    public final int[] batteryIconIds = {
        DrawableIds.battery_charging_20,
        DrawableIds.battery_charging_40,
        DrawableIds.battery_charging_60,
        DrawableIds.battery_charging_80,
        DrawableIds.battery_charging_full
    };
    public PreferenceStore preferences;
    /**
     * Created with the no-argument Handler constructor in onCreateView, which binds it to the
     * calling thread's looper; for fragment callbacks that is the main thread, so pollRunnable
     * runs on the UI thread.
     */
    public Handler handler;
    /**
     * Built with this fragment as its target; it is attached to and detached from the local
     * broadcaster only through setReceiverRegistered.
     */
    public final ConnectionStatusReceiver statusReceiver = new ConnectionStatusReceiver(this);

    /**
     * true registers the receiver for the five actions below, false unregisters it. Both paths use
     * the activity field, so this must not run before onCreateView assigns it. onCreateView
     * registers and onDestroy unregisters, so each registration has one matching removal over the
     * fragment's life.
     */
    public final void setReceiverRegistered(boolean set) {
        if (set) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("drametix.service.set_connection_status");
            intentFilter.addAction("drametix.service.battery_state");
            intentFilter.addAction("drametix.service.temperature");
            intentFilter.addAction("drametix.service.expand_device_info");
            intentFilter.addAction("HiddenView");
            LocalBroadcaster.getInstance(activity).registerReceiver(statusReceiver, intentFilter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Receives the result of dialogDeactivateHomeDevice, which the disconnect hotkey calls with
     * this fragment and 0. Only action 0 is handled, and it is treated as a disconnect: clear the
     * flag, switch to a no-link panel at the current height, then refresh. All other action values
     * are ignored.
     */
    @Override
    public void onAction(int action) {
        if (action == 0) {
            isConnected = false;
            // Runs before refreshDeviceInfo so the panels switch even when refreshDeviceInfo
            // returns early because the reader is gone.
            updateLayoutForState(false);
            refreshDeviceInfo();
        }
    }

    /**
     * Dispatches by view id. A root tap toggles the bar only while isExpandLocked is false; the
     * other branches handle the info dialog, ping, device list and disconnect hotkeys.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == this.binding.getRoot().getId() && !this.isExpandLocked) {
            // "DOWN" marks the collapsed bar, so equals("DOWN") is true exactly when the bar
            // should open; setExpanded then writes the opposite tag. Example: tag DOWN, tap,
            // setExpanded(true), tag UP at 230dp.
            setExpanded(this.binding.getRoot().getTag().equals("DOWN"));
        } else if (id == ViewIdentifiers.hotkey_info) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            View dialogView = LayoutInflater.from(this.activity).inflate(LayoutIds.dialog_scanner_info, null);
            // The dialog view is inflated with no parent, and the builder later attaches it with
            // setView.
            DialogScannerInfoBinding dialogBinding = DialogScannerInfoBinding.bind(dialogView);
            // The module rows start hidden, and only the RP300 branch shows them, and only when it has values for them.
            dialogBinding.layoutModule.setVisibility(View.GONE);
            View layoutModuleFirmware = dialogBinding.layoutModuleFirmware;
            layoutModuleFirmware.setVisibility(View.GONE);
            // This check runs after inflation but before show, so when there is no manager or
            // reader the tap only logs and no dialog appears.
            if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null) {
                Logger.error("Reader is null");
                return;
            }

            // Each reader model fills a different set of rows; rows a branch does not touch keep
            // their layout defaults. Unlisted models go to default and show the dialog with
            // nothing filled in.
            ReaderModel2 deviceType = MainWorker.readerManager.getReader().getDeviceType();
            switch (deviceType) {
                case RP902: {
                    Logger.info("Show RP902 device info dialog");
                    dialogBinding.infoName.setText(MainWorker.readerManager.getReader().getDeviceName());
                    dialogBinding.infoBt.setText(MainWorker.readerManager.getReader().getAddress());
                    // RP902 sets the name and address whether or not the reader is runnable.
                    // Serial, battery and firmware need checkReaderRunnable but, unlike the other
                    // models, no Connected state.
                    if (MainWorker.readerManager.checkReaderRunnable()) {
                        dialogBinding.infoSn.setText(MainWorker.readerManager.getReader().getSerialNo());
                        try {
                            dialogBinding.infoBattery.setText(String.valueOf(MainWorker.readerManager.getReader().getBatteryState()));
                        } catch (ReaderException e) {
                            // A failed battery read is only logged, and the firmware row below is
                            // still filled.
                            Logger.error(e.getMessage());
                        }
                        dialogBinding.infoFw.setText(MainWorker.readerManager.getReader().getVersion());
                        break;
                    }
                    break;
                }
                case HT730P:
                case RG768P: {
                    // HT730P and RG768P share this branch: the Bluetooth and battery rows are
                    // hidden and the serial row is shown. Firmware and serial are filled only when
                    // the reader is runnable and Connected.
                    Logger.info("Show " + deviceType + " device info dialog");
                    dialogBinding.infoName.setText(MainWorker.readerManager.getReader().getDeviceName());
                    dialogBinding.layoutBt.setVisibility(View.GONE);
                    dialogBinding.layoutSn.setVisibility(View.VISIBLE);
                    dialogBinding.layoutBattery.setVisibility(View.GONE);
                    if (MainWorker.readerManager.checkReaderRunnable() && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        dialogBinding.infoFw.setText(MainWorker.readerManager.getReader().getVersion());
                        dialogBinding.infoSn.setText(MainWorker.readerManager.getReader().getSerialNo());
                    }
                    break;
                }
                case RP300: {
                    String firmware;
                    Logger.info("Show RP300 device info dialog");
                    dialogBinding.infoName.setText(MainWorker.readerManager.getReader().getDeviceName());
                    if (MainWorker.readerManager.checkReaderRunnable() && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        // One try covers the whole RP300 block, so a ReaderException from any of
                        // these reads skips the rows after it. Failures of the engine model and
                        // module firmware reads are caught separately and do not stop the block.
                        try {
                            ConnectType connectType = MainWorker.readerManager.getReader().getConnectType();
                            // USB hides the address row; a connect type that is neither Bluetooth
                            // nor USB leaves the row as the layout set it.
                            if (connectType == ConnectType.Bluetooth) {
                                dialogBinding.layoutBt.setVisibility(View.VISIBLE);
                                dialogBinding.infoBt.setText(MainWorker.readerManager.getReader().getAddress());
                            } else if (connectType == ConnectType.USB) {
                                dialogBinding.layoutBt.setVisibility(View.GONE);
                            }
                            dialogBinding.infoSn.setText(MainWorker.readerManager.getReader().getSerialNo());
                            dialogBinding.infoFw.setText(MainWorker.readerManager.getReader().getVersion());
                            dialogBinding.infoBattery.setText(String.valueOf(MainWorker.readerManager.getReader().getBatteryState()));
                            // Starts as Unknown, so a failed read leaves the module row hidden.
                            ScannerModel scannerModel = ScannerModel.Unknown;
                            try {
                                scannerModel = MainWorker.readerManager.getReader().getEngineModel();
                            } catch (Exception ignored) {
                            }
                            if (scannerModel != ScannerModel.Unknown) {
                                dialogBinding.layoutModule.setVisibility(View.VISIBLE);
                                dialogBinding.infoModel.setText(scannerModel.toString());
                            }
                            try {
                                firmware = MainWorker.readerManager.getReader().getRfidModuleFirmware();
                            } catch (Exception ignored) {
                                // An empty string on failure keeps the firmware row hidden, the
                                // same as a null or empty result.
                                firmware = "";
                            }
                            if (firmware != null && !firmware.isEmpty()) {
                                layoutModuleFirmware.setVisibility(View.VISIBLE);
                                dialogBinding.infoModuleFw.setText(firmware);
                                break;
                            }
                        } catch (ReaderException e) {
                            Logger.error(e.getMessage());
                        }

                    }
                    break;
                }
                case HT730: {
                    // HT730 uses a fixed display name and hides the Bluetooth, serial and battery
                    // rows; only firmware is filled, and only when the reader is runnable and
                    // Connected.
                    Logger.info("Show HT730 device info dialog");
                    dialogBinding.infoName.setText("HT730UHF");
                    dialogBinding.layoutBt.setVisibility(View.GONE);
                    dialogBinding.layoutSn.setVisibility(View.GONE);
                    dialogBinding.layoutBattery.setVisibility(View.GONE);
                    if (MainWorker.readerManager.checkReaderRunnable() && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        dialogBinding.infoFw.setText(MainWorker.readerManager.getReader().getVersion());
                    }
                    break;
                }
                case RG768: {
                    // RG768 mirrors the HT730 branch, differing only in the fixed name.
                    Logger.info("Show RG768 device info dialog");
                    dialogBinding.infoName.setText("RG768");
                    dialogBinding.layoutBt.setVisibility(View.GONE);
                    dialogBinding.layoutSn.setVisibility(View.GONE);
                    dialogBinding.layoutBattery.setVisibility(View.GONE);
                    if (MainWorker.readerManager.checkReaderRunnable() && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        dialogBinding.infoFw.setText(MainWorker.readerManager.getReader().getVersion());
                        break;
                    }
                    break;
                }
                case PA768E:
                case EA530: {
                    // PA768E and EA530 share this branch: the name comes from the reader, the
                    // serial row is shown, and serial and firmware are filled only when the reader
                    // is runnable and Connected.
                    Logger.info("Show " + MainWorker.readerManager.getReader().getDeviceType() + " device info dialog");
                    dialogBinding.infoName.setText(MainWorker.readerManager.getReader().getDeviceName());
                    dialogBinding.layoutBt.setVisibility(View.GONE);
                    dialogBinding.layoutSn.setVisibility(View.VISIBLE);
                    dialogBinding.layoutBattery.setVisibility(View.GONE);
                    if (MainWorker.readerManager.checkReaderRunnable() && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        dialogBinding.infoSn.setText(MainWorker.readerManager.getReader().getSerialNo());
                        dialogBinding.infoFw.setText(MainWorker.readerManager.getReader().getVersion());
                    }
                    break;
                }
                default:
                    break;
            }
            // A new dialog is built and shown on each tap, and nothing keeps a reference to it.
            builder.setView(dialogView).create().show();
        } else if (id == ViewIdentifiers.hotkey_ping) {
            // Ping needs a non-null reader in the Connected state; otherwise the tap does nothing.
            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                // Built with feedback mode VibrateBeep and the value 10 as written here; a
                // ReaderException from sending it is only logged.
                FindDevice findDevice = new FindDevice(FeedbackMode.VibrateBeep, 10);
                try {
                    MainWorker.readerManager.getReader().setFindDevice(findDevice);
                } catch (ReaderException e) {
                    Logger.error(e.getMessage());
                }
            }
        } else if (id == ViewIdentifiers.hotkey_device || id == ViewIdentifiers.hotkey_device2 || id == ViewIdentifiers.hotkey_device3) {
            // All three device hotkeys open the same fragment through the activity.
            this.activity.changeFragment(ViewIdentifiers.deviceListFragment);
        } else if (id == ViewIdentifiers.hotkey_disconnect && MainWorker.readerManager != null) {
            // Passes this fragment as the callback with 0; the result comes back through onAction.
            MainWorker.readerManager.dialogDeactivateHomeDevice(this, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding comes first because the listener and tag setup below need its views.
        binding = FragmentConnectionStatusBinding.inflate(layoutInflater, viewGroup, false);
        // The cast requires the host to be MainActivity. The activity field set here is used by
        // PreferenceStore, the receiver registration, the drawable lookups and the dialogs.
        activity = (MainActivity) requireActivity();
        preferences = new PreferenceStore(activity);
        handler = new Handler();
        // Created only after handler exists; updateBatteryIcon and refreshDeviceInfo post or
        // remove this same instance.
        pollRunnable = new StatusImageCycler(this);
        binding.hotkeyInfo.setOnClickListener(this);
        binding.hotkeyPing.setOnClickListener(this);
        binding.hotkeyDevice.setOnClickListener(this);
        binding.hotkeyDevice2.setOnClickListener(this);
        binding.hotkeyDevice3.setOnClickListener(this);
        binding.hotkeyDisconnect.setOnClickListener(this);
        // The tag starts at UP, so the first updateLayoutForState animates to the expanded 230dp
        // height and the first unlocked root tap collapses the bar.
        binding.getRoot().setTag("UP");
        binding.getRoot().setOnClickListener(this);
        // Registered here rather than in onResume, so broadcasts keep arriving while the fragment
        // is paused until onDestroy unregisters.
        setReceiverRegistered(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onCreateView registered, through the same activity field.
        setReceiverRegistered(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Runs after onCreateView, so binding and activity are ready. Any non-null reader counts
        // as connected here whatever its ConnectionState; refreshDeviceInfo then shows online or
        // offline from the actual state. With no reader nothing changes and the layout's own panel
        // visibility stays.
        super.onViewCreated(view, bundle);
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            isConnected = true;
            updateLayoutForState(true);
            refreshDeviceInfo();
        }
    }

    /**
     * Only RP300 readers control pollRunnable: a charging report posts it once unless already
     * polling, and a non-charging report removes it. The level icon is set only when not charging,
     * in bands: 90 and up full, 70 to 89 the 80 icon, 50 to 69 the 60 icon, 30 to 49 the 40 icon,
     * below 30 the 20 icon. Example: 75 gives ic_battery_80, and 0 gives ic_battery_20. It reads
     * readerManager without null checks, so callers must ensure a reader exists.
     */
    public final void updateBatteryIcon(int batteryState, boolean finalIsCharging) {
        if (MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP300) {
            if (finalIsCharging) {
                if (!isPolling) {
                    // Dropping any pending copy first makes the pollCount reset and post start one
                    // fresh run.
                    handler.removeCallbacks(pollRunnable);
                    pollCount = 0;
                    handler.post(pollRunnable);
                }
            } else {
                handler.removeCallbacks(pollRunnable);
            }
            // Assigned after the branch, so the check above compares against the previous report.
            isPolling = finalIsCharging;
        }
        if (!finalIsCharging) {
            if (batteryState >= 90) {
                binding.linkedBattery.setImageResource(DrawableIds.ic_battery_full);
            } else if (batteryState >= 70) {
                binding.linkedBattery.setImageResource(DrawableIds.ic_battery_80);
            } else if (batteryState >= 50) {
                binding.linkedBattery.setImageResource(DrawableIds.ic_battery_60);
            } else if (batteryState >= 30) {
                binding.linkedBattery.setImageResource(DrawableIds.ic_battery_40);
            } else {
                binding.linkedBattery.setImageResource(DrawableIds.ic_battery_20);
            }
        }
    }

    /**
     * Reads the reader and fills both the collapsed and expanded views. Each model branch sets
     * images and row visibility, then either reads live values when Connected or switches to
     * offline visuals. Values left unread keep their initial defaults, which the shared tail
     * writes to the views. It returns without touching any view when there is no manager or
     * reader.
     */
    public final void refreshDeviceInfo() {
        if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null) {
            return;
        }
        ReaderModel2 deviceType = MainWorker.readerManager.getReader().getDeviceType();
        Logger.info("Set " + deviceType + " device info");
        // Stays empty unless a Connected branch reads it, so linkedSn is cleared otherwise.
        String serialNo = "";
        // Collapsed bar text: bold serial number label followed by the serial number
        String serialText = "";
        // Assigned in every branch, including default, before the tail uses it.
        String deviceName;
        String version = "";
        // 0 when not read or when the read fails; the tail's updateBatteryIcon turns that into the
        // 20 icon.
        int batteryState = 0;
        // 0.0 when the read fails, which showTemperature displays as a dash.
        double temperature = 0.0d;
        switch (deviceType) {
            case RP902: {
                deviceName = MainWorker.readerManager.getReader().getDeviceName();
                // RP902 uses a Bluetooth link icon and shows ping, battery, serial and
                // temperature.
                Drawable deviceDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.rp902);
                Drawable connectDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_bluetooth);
                this.binding.imgDevice.setImageDrawable(deviceDrawable);
                this.binding.imgDeviceType.setImageDrawable(connectDrawable);
                this.binding.imgDeviceExpand.setImageDrawable(deviceDrawable);
                this.binding.hotkeyPing.setVisibility(View.VISIBLE);
                this.binding.linkedBattery.setVisibility(View.VISIBLE);
                this.binding.layoutSn.setVisibility(View.VISIBLE);
                this.binding.linkedSn.setVisibility(View.VISIBLE);
                this.binding.textSpace.setVisibility(View.GONE);
                this.binding.textSpace2.setVisibility(View.GONE);
                this.binding.textTemperature.setVisibility(View.VISIBLE);
                this.binding.textTemUnit.setVisibility(View.VISIBLE);
                if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                    serialNo = MainWorker.readerManager.getReader().getSerialNo();
                    version = MainWorker.readerManager.getReader().getVersion();
                    try {
                        batteryState = MainWorker.readerManager.getReader().getBatteryState();
                    } catch (ReaderException e) {
                        Logger.error(e.getMessage());
                    }
                    try {
                        temperature = MainWorker.readerManager.getReader().getTemperature();
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_online);
                    // 30 by 30 pixel bounds; the same drawable instance goes to both status
                    // images.
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    this.binding.linkedBattery.setVisibility(View.VISIBLE);
                    showTemperature(temperature);
                    // Ping is enabled only while Connected; the disconnected branch swaps in the
                    // disabled background and makes the view non-clickable.
                    this.binding.hotkeyPing.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.device_ping));
                    this.binding.hotkeyPing.setClickable(true);
                    Logger.info("Set RP902 device connected info");
                } else {
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_offline);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    this.binding.linkedBattery.setVisibility(View.GONE);
                    this.binding.textTemperature.setText("");
                    this.binding.textTemUnit.setText("");
                    this.binding.hotkeyPing.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.device_ping_disable));
                    this.binding.hotkeyPing.setClickable(false);
                    Logger.info("Set RP902 device disconnected info");
                }
                // Bold serial label with the serial number on the next line. It is built after the
                // state check, so a disconnected RP902 shows the label over an empty serial.
                serialText = "<b>" + getString(StringIds.text_serial_no) + "</b><br />" + serialNo;
                break;
            }
            case RG768P:
            case HT730P: {
                Drawable deviceDrawable;
                // RG768P and HT730P share this branch, differing only in image and fixed name.
                // Battery and ping are hidden, spacers shown, battery never read, and serialText
                // stays empty, so textSn is cleared.
                if (deviceType == ReaderModel2.RG768P) {
                    deviceDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.rg768);
                    deviceName = "RG768P";
                } else {
                    deviceDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ht730);
                    deviceName = "HT730P";
                }
                Drawable connectDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_rs232);
                this.binding.imgDevice.setImageDrawable(deviceDrawable);
                this.binding.imgDeviceType.setImageDrawable(connectDrawable);
                this.binding.imgDeviceExpand.setImageDrawable(deviceDrawable);
                this.binding.hotkeyPing.setVisibility(View.GONE);
                this.binding.linkedBattery.setVisibility(View.GONE);
                this.binding.textSpace.setVisibility(View.VISIBLE);
                this.binding.textSpace2.setVisibility(View.VISIBLE);
                this.binding.textTemperature.setVisibility(View.VISIBLE);
                this.binding.textTemUnit.setVisibility(View.VISIBLE);
                this.binding.layoutSn.setVisibility(View.VISIBLE);
                this.binding.linkedSn.setVisibility(View.VISIBLE);
                if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                    version = MainWorker.readerManager.getReader().getVersion();
                    serialNo = MainWorker.readerManager.getReader().getSerialNo();
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_online);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    try {
                        temperature = MainWorker.readerManager.getReader().getTemperature();
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    showTemperature(temperature);
                    Logger.info("Set " + deviceType + " device connected info");
                } else {
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_offline);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    this.binding.textTemperature.setText("");
                    this.binding.textTemUnit.setText("");
                    Logger.info("Set " + deviceType + " device disconnected info");
                }
                break;
            }
            case RP300: {
                deviceName = MainWorker.readerManager.getReader().getDeviceName();
                Drawable deviceDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.rp300);
                ConnectType connectType = MainWorker.readerManager.getReader().getConnectType();
                // The link icon follows the connect type: the USB icon for USB, the Bluetooth icon
                // for any other value.
                Drawable connectDrawable = connectType == ConnectType.USB ? ContextCompat.getDrawable(this.activity, DrawableIds.ic_usb) : ContextCompat.getDrawable(this.activity, DrawableIds.ic_bluetooth);
                this.binding.imgDevice.setImageDrawable(deviceDrawable);
                this.binding.imgDeviceType.setImageDrawable(connectDrawable);
                this.binding.imgDeviceExpand.setImageDrawable(deviceDrawable);
                this.binding.hotkeyPing.setVisibility(View.GONE);
                this.binding.linkedBattery.setVisibility(View.VISIBLE);
                this.binding.layoutSn.setVisibility(View.VISIBLE);
                this.binding.linkedSn.setVisibility(View.VISIBLE);
                this.binding.textSpace.setVisibility(View.GONE);
                this.binding.textSpace2.setVisibility(View.GONE);
                this.binding.textTemperature.setVisibility(View.VISIBLE);
                this.binding.textTemUnit.setVisibility(View.VISIBLE);
                if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                    // Serial, version, battery and temperature are read only while Connected;
                    // otherwise they stay at their defaults.
                    serialNo = MainWorker.readerManager.getReader().getSerialNo();
                    version = MainWorker.readerManager.getReader().getVersion();
                    try {
                        batteryState = MainWorker.readerManager.getReader().getBatteryState();
                    } catch (ReaderException e) {
                        Logger.error(e.getMessage());
                    }
                    try {
                        temperature = MainWorker.readerManager.getReader().getTemperature();
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_online);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    this.binding.linkedBattery.setVisibility(View.VISIBLE);
                    showTemperature(temperature);
                    this.binding.hotkeyPing.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.device_ping));
                    this.binding.hotkeyPing.setClickable(true);
                    Logger.info("Set RP300 device connected info");
                } else {
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_offline);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    this.binding.linkedBattery.setVisibility(View.GONE);
                    this.binding.textTemperature.setText("");
                    this.binding.textTemUnit.setText("");
                    this.binding.hotkeyPing.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.device_ping_disable));
                    this.binding.hotkeyPing.setClickable(false);
                    // Stops pollRunnable on disconnect; the tail's call to updateBatteryIcon with
                    // false also removes it and resets isPolling.
                    handler.removeCallbacks(pollRunnable);
                    Logger.info("Set RP300 device disconnected info");
                }
                serialText = "<b>" + getString(StringIds.text_serial_no) + "</b><br />" + serialNo;
                break;
            }
            case HT730: {
                // HT730 hides the serial rows, reads neither serial nor battery, and uses a fixed
                // name.
                Drawable deviceDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ht730);
                Drawable connectDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_rs232);
                this.binding.imgDevice.setImageDrawable(deviceDrawable);
                this.binding.imgDeviceType.setImageDrawable(connectDrawable);
                this.binding.imgDeviceExpand.setImageDrawable(deviceDrawable);
                this.binding.hotkeyPing.setVisibility(View.GONE);
                this.binding.linkedBattery.setVisibility(View.GONE);
                this.binding.layoutSn.setVisibility(View.GONE);
                this.binding.linkedSn.setVisibility(View.GONE);
                this.binding.textSpace.setVisibility(View.VISIBLE);
                this.binding.textSpace2.setVisibility(View.VISIBLE);
                this.binding.textTemperature.setVisibility(View.VISIBLE);
                this.binding.textTemUnit.setVisibility(View.VISIBLE);
                ConnectionState state = MainWorker.readerManager.getReader().getState();
                deviceName = "HT730UHF";
                if (state == ConnectionState.Connected) {
                    version = MainWorker.readerManager.getReader().getVersion();
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_online);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    try {
                        temperature = MainWorker.readerManager.getReader().getTemperature();
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    showTemperature(temperature);
                    Logger.info("Set HT730 device connected info");
                } else {
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_offline);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    this.binding.textTemperature.setText("");
                    this.binding.textTemUnit.setText("");
                    Logger.info("Set HT730 device disconnected info");
                }
                break;
            }
            case RG768: {
                // RG768 follows the HT730 branch, with a different image and fixed name.
                Drawable deviceDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.rg768);
                Drawable connectDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_rs232);
                this.binding.imgDevice.setImageDrawable(deviceDrawable);
                this.binding.imgDeviceType.setImageDrawable(connectDrawable);
                this.binding.imgDeviceExpand.setImageDrawable(deviceDrawable);
                this.binding.hotkeyPing.setVisibility(View.GONE);
                this.binding.linkedBattery.setVisibility(View.GONE);
                this.binding.layoutSn.setVisibility(View.GONE);
                this.binding.linkedSn.setVisibility(View.GONE);
                this.binding.textSpace.setVisibility(View.VISIBLE);
                this.binding.textSpace2.setVisibility(View.VISIBLE);
                this.binding.textTemperature.setVisibility(View.VISIBLE);
                this.binding.textTemUnit.setVisibility(View.VISIBLE);
                ConnectionState state = MainWorker.readerManager.getReader().getState();
                deviceName = "RG768";
                if (state == ConnectionState.Connected) {
                    version = MainWorker.readerManager.getReader().getVersion();
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_online);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    try {
                        temperature = MainWorker.readerManager.getReader().getTemperature();
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    showTemperature(temperature);
                    Logger.info("Set RG768 device connected info");
                } else {
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_offline);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    this.binding.textTemperature.setText("");
                    this.binding.textTemUnit.setText("");
                    Logger.info("Set RG768 device disconnected info");
                }
                break;
            }
            case PA768E:
            case EA530: {
                Drawable deviceDrawable;
                // PA768E and EA530 hide the temperature rows and never read temperature. The
                // battery icon is visible but no battery is read, so it shows the 20 icon from the
                // default 0. The serial is read into linkedSn, while serialText stays empty.
                if (deviceType == ReaderModel2.PA768E) {
                    deviceDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.pa768e);
                    deviceName = "PA768e";
                } else {
                    deviceDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ea530);
                    deviceName = "EA530";
                }
                Drawable connectDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_rs232);
                this.binding.imgDevice.setImageDrawable(deviceDrawable);
                this.binding.imgDeviceType.setImageDrawable(connectDrawable);
                this.binding.imgDeviceExpand.setImageDrawable(deviceDrawable);
                this.binding.hotkeyPing.setVisibility(View.GONE);
                this.binding.linkedBattery.setVisibility(View.VISIBLE);
                this.binding.textSpace.setVisibility(View.GONE);
                this.binding.textSpace2.setVisibility(View.GONE);
                this.binding.textTemperature.setVisibility(View.GONE);
                this.binding.textTemUnit.setVisibility(View.GONE);
                this.binding.layoutSn.setVisibility(View.VISIBLE);
                this.binding.linkedSn.setVisibility(View.VISIBLE);
                if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_online);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    version = MainWorker.readerManager.getReader().getVersion();
                    serialNo = MainWorker.readerManager.getReader().getSerialNo();
                } else {
                    Drawable statusDrawable = ContextCompat.getDrawable(this.activity, DrawableIds.ic_offline);
                    statusDrawable.setBounds(0, 0, 30, 30);
                    this.binding.imageViewStatus.setImageDrawable(statusDrawable);
                    this.binding.imageViewStatus2.setImageDrawable(statusDrawable);
                    this.binding.textTemperature.setText("");
                    this.binding.textTemUnit.setText("");
                    Logger.info("Set PA768e device disconnected info");
                }
                break;
            }
            default: {
                // Unknown models get only the shared tail: empty name, firmware and serial, and
                // the 20 battery icon.
                deviceName = "";
                break;
            }
        }
        // Html.fromHtml renders the bold label; for models that never build serialText, the empty
        // string clears the field.
        this.binding.textSn.setText(Html.fromHtml(serialText));
        this.binding.linkedDeviceName.setText(deviceName);
        this.binding.linkedDeviceNameExpand.setText(deviceName);
        this.binding.linkedFw.setText(version);
        this.binding.linkedSn.setText(serialNo);
        // Always passes false for charging, so every refresh stops RP300 polling and recomputes
        // the level icon from batteryState.
        updateBatteryIcon(batteryState, false);
    }

    /**
     * Animates from the root's current layout height in pixels to the target converted from dp,
     * through a ConnectionBarAnimator listener built with this fragment. Each call starts a new
     * animation without cancelling one already running.
     */
    public final void animateHeight(float targetHeightDp) {
        // 300 ms below API 29 and 200 ms from API 29 on.
        int duration = Build.VERSION.SDK_INT < 29 ? 300 : 200;
        ValueAnimator prevValueAnimator = ValueAnimator.ofFloat(this.binding.root.getLayoutParams().height, DisplayUtils.dip2px(this.activity, targetHeightDp)).setDuration(duration);
        prevValueAnimator.addUpdateListener(new ConnectionBarAnimator(this));
        AnimatorSet data = new AnimatorSet();
        data.play(prevValueAnimator);
        data.setInterpolator(new AccelerateDecelerateInterpolator());
        data.start();
    }

    /**
     * true tags UP and opens to 230dp; false tags DOWN and collapses to 65dp. The isConnected
     * field picks the linked or no-link panel, and both panels of the other height are hidden, so
     * one of the four panels stays visible.
     */
    public final void setExpanded(boolean expanded) {
        if (expanded) {
            binding.getRoot().setTag("UP");
            animateHeight(230.0f);
            if (isConnected) {
                binding.layoutNoLinkExpand.setVisibility(View.GONE);
                binding.layoutLinkedExpand.setVisibility(View.VISIBLE);
            } else {
                binding.layoutNoLinkExpand.setVisibility(View.VISIBLE);
                binding.layoutLinkedExpand.setVisibility(View.GONE);
            }
            binding.layoutNoLink.setVisibility(View.GONE);
            binding.layoutLinked.setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setTag("DOWN");
        animateHeight(65.0f);
        if (isConnected) {
            binding.layoutNoLink.setVisibility(View.GONE);
            binding.layoutLinked.setVisibility(View.VISIBLE);
        } else {
            binding.layoutNoLink.setVisibility(View.VISIBLE);
            binding.layoutLinked.setVisibility(View.GONE);
        }
        binding.layoutLinkedExpand.setVisibility(View.GONE);
        binding.layoutNoLinkExpand.setVisibility(View.GONE);
    }

    /**
     * A true preference shows Celsius truncated to an int; false converts to Fahrenheit and
     * truncates. Example: 25.6 gives 25 in Celsius, or 25.6 × 9 / 5 + 32 = 78.08, shown as 78.
     */
    public final void showTemperature(double d) {
        if (preferences.getBoolean(PreferenceKeys.TEMPERATURE_UNIT)) {
            binding.textTemperature.setText(String.valueOf((int) d));
            binding.textTemUnit.setText(StringIds.celsius);
        } else {
            binding.textTemperature.setText(String.valueOf((int) ((d * 9.0d / 5.0d) + 32.0d)));
            binding.textTemUnit.setText(StringIds.fahrenheit);
        }
        // Zero or negative readings, including the 0.0 default after a failed read, show a dash in
        // place of the number; the unit text set above remains.
        if (d <= 0.0d) {
            binding.textTemperature.setText("-");
        }
        // The 70 limit applies to the raw value before conversion: 71 shows as 71 in Celsius or
        // 159 in Fahrenheit, both in red.
        if (d > 70.0d) {
            binding.textTemperature.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), ColorIds.drametix_red));
            binding.textTemUnit.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), ColorIds.drametix_red));
            return;
        }
        // Otherwise both fields go back to white, undoing red set by an earlier call.
        binding.textTemperature.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), ColorIds.white));
        binding.textTemUnit.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), ColorIds.white));
    }

    /**
     * Unlike setExpanded, this reads the tag without changing it and takes the connection state as
     * an argument rather than from the field, so it reapplies the current height for a new state.
     * DOWN means 65dp; any other tag, including the initial UP, means 230dp.
     */
    public final void updateLayoutForState(boolean isConnected) {
        if (binding.getRoot().getTag().equals("DOWN")) {
            animateHeight(65f);
            if (isConnected) {
                showConnectedPanel(false);
            } else {
                showDisconnectedPanel(false);
            }
        } else {
            animateHeight(230f);
            if (isConnected) {
                showConnectedPanel(true);
            } else {
                showDisconnectedPanel(true);
            }
        }
    }

    /**
     * Hides both no-link panels and shows one linked panel: layoutLinkedExpand when expanded,
     * layoutLinked when collapsed.
     */
    public final void showConnectedPanel(boolean expanded) {
        binding.layoutNoLink.setVisibility(android.view.View.GONE);
        binding.layoutNoLinkExpand.setVisibility(android.view.View.GONE);
        if (expanded) {
            binding.layoutLinked.setVisibility(android.view.View.GONE);
            binding.layoutLinkedExpand.setVisibility(android.view.View.VISIBLE);
        } else {
            binding.layoutLinked.setVisibility(android.view.View.VISIBLE);
            binding.layoutLinkedExpand.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Mirrors showConnectedPanel: both linked panels are hidden, and either layoutNoLinkExpand or
     * layoutNoLink is shown depending on the expanded flag.
     */
    public final void showDisconnectedPanel(boolean expanded) {
        binding.layoutLinked.setVisibility(android.view.View.GONE);
        binding.layoutLinkedExpand.setVisibility(android.view.View.GONE);
        if (expanded) {
            binding.layoutNoLink.setVisibility(android.view.View.GONE);
            binding.layoutNoLinkExpand.setVisibility(android.view.View.VISIBLE);
        } else {
            binding.layoutNoLink.setVisibility(android.view.View.VISIBLE);
            binding.layoutNoLinkExpand.setVisibility(android.view.View.GONE);
        }
    }
}
