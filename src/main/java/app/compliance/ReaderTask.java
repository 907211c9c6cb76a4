/*
 * Runs one of several reader jobs on a worker thread, chosen by the kind code given at
 * construction. The jobs reset the home device and reconnect after a USB detach, import or export
 * the handheld's key mappings, attempt a Bluetooth reader connection, run an endless loop that
 * dispatches scheduled module commands, or deactivate the home device. The key-mapping jobs share
 * controller.savedGunKeyCode. Kind 5 exports the current mappings and saves the gun key's entry
 * before overwriting it. Kind 1 re-imports that exported file and clears the saved entry.
 */
package app.compliance;

import rfid.reader.log.Logger;
import types.ConnectType;
import types.ConnectionState;
import app.util2.AppUtils;
import app.reader.service.AppInfo;
import keymap.KeyMappingReader;
import reader.core.BaseReader;
import constants.CommandType;
import prefs.PreferenceKeys;

import android.os.Build;
import android.os.Bundle;

import com.drametix.api.keymap.KeymappingCtrl;

public final class ReaderTask implements Runnable {
    public final int kind;
    public final ReaderManager controller;

    public ReaderTask(ReaderManager c, int kind) {
        this.kind = kind;
        this.controller = c;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Only the EA530 product reacts to a detach: the stored home device type is reset
                // to Unknown before firstConnection is called again.
                Logger.debug("usb detached, retry connect");
                if (Build.PRODUCT.equals("EA530")) {
                    controller.settings.putInt(PreferenceKeys.HOME_DEVICE_TYPE,  ConnectType.Unknown.getCode());
                    controller.firstConnection();
                }
                break;
            }
            case 1: {
                Logger.debug("restoreGunKeyCode start");
                // This is the same path that kind 5 exports to before it changes the gun key.
                String path = KeyMappingReader.getKeymappingPath();
                KeymappingCtrl ctrlKM = KeymappingCtrl.getInstance(controller.context.getApplicationContext());
                Bundle bundle = ctrlKM.importKeyMappings(path);

                Logger.debug(bundle.getString("errorMsg"));
                // An errorCode of 0 marks success; in either case the saved gun key entry is
                // cleared afterwards.
                if (bundle.getInt("errorCode") == 0) {
                    Logger.debug("restoreGunKeyCode success");
                } else {
                    Logger.error("restoreGunKeyCode failed: " + bundle.getString("errorMsg"));
                }
                controller.savedGunKeyCode = null;
                break;
            }
            case 2: {
                Logger.debug("Bluetooth " + "connectThread" + ", " + Thread.currentThread().getName());

                if (controller.reader.getState() != ConnectionState.Connected) {
                    // A failed connect holds this worker for 5 s before the task ends, while an
                    // already connected reader is only logged.
                    if (!controller.reader.connect()) {
                        Logger.error("reader connect failed");
                        AppInfo.sleep(5000);
                    }
                } else {
                    if (controller.reader.getState() == ConnectionState.Connected) {
                        Logger.info("reader connect successful");
                    }
                }
                break;
            }
            case 3: {
                Logger.debug("setRFIDModuleRunnable start");
                CommandType preCommandType = CommandType.None;
                CommandType commandType = CommandType.None;
                // Polls the two stacks once per second forever, so this kind never returns and
                // never reaches the next case.
                while (true) {
                    if (!controller.scheduleTypes.empty()) {
                        synchronized (preCommandType) {
                            // One type and one runnable are popped together, so the two stacks
                            // must be pushed in matching pairs.
                            commandType = controller.scheduleTypes.pop();
                            Runnable runnable = controller.scheduleRunnables.pop();
                            synchronized (runnable) {
                                try {
                                    Logger.debug("setRFIDModule execute type: " + commandType);
                                    BaseReader reader = controller.reader;
                                    // The runnable goes to the single-thread executor only while a
                                    // reader is connected; otherwise it is dropped.
                                    if (reader != null && reader.getState() == ConnectionState.Connected) {
                                        controller.singleThreadExecutor.execute(runnable);
                                    }
                                } catch (Exception ex) {
                                    Logger.error("setRFIDModule error: " + ex.getMessage());
                                }

                                // Clearing both stacks discards whatever else was queued, so each
                                // pass runs at most one command and the other pending ones are
                                // lost.
                                controller.scheduleTypes.clear();
                                controller.scheduleRunnables.clear();
                                preCommandType = commandType;
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ex) {
                        Logger.error(ex.getMessage());
                    }
                }
            }
            case 4: {
                // The stored name and type are cleared and firstConnection is started from scratch
                // only when no USB connection is in progress.
                if (!controller.usbConnecting) {
                    Logger.debug("rp300 usb is not attached");
                    controller.settings.putString(PreferenceKeys.HOME_DEVICE_NAME, "");
                    controller.settings.putInt(PreferenceKeys.HOME_DEVICE_TYPE, ConnectType.Unknown.getCode());
                    controller.firstConnection();
                }
                break;
            }
            case 5: {
                AppUtils.sendUssScan(false);

                Logger.debug("Export keyMappings");
                KeymappingCtrl ctrlKM = KeymappingCtrl.getInstance(controller.context.getApplicationContext());
                // The current mappings are exported first so that kind 1 can restore them later;
                // the export and the enable also happen on models that the switch below then
                // skips.
                Bundle bundle = ctrlKM.exportKeyMappings(KeyMappingReader.getKeymappingPath());
                Logger.debug("Export keyMappings, result: " + bundle.getString("errorMsg"));

                Logger.debug("Enable KeyMapping");
                bundle = ctrlKM.enableKeyMapping(true);
                Logger.debug("Enable KeyMapping, result: " + bundle.getString("errorMsg"));

                String keyCode;
                String keyName;
                String modelName = Build.DEVICE;
                // The gun key name and the new code depend on Build.DEVICE: on HT730, TRIGGER_GUN
                // gets 298; on PA760, Scan Gun gets 293; on PA768 and HT730P, SCAN_GUN gets
                // whatever code SCAN_EXTENDED has; on any other device the task returns without
                // remapping.
                switch (modelName) {
                    case "HT730": {
                        keyName = "TRIGGER_GUN";
                        controller.savedGunKeyCode = ctrlKM.getKeyMapping(keyName);
                        keyCode = "298";
                        break;
                    }
                    case "PA760": {
                        keyName = "Scan Gun";
                        // On PA760 the gun key's current mapping is saved before it is
                        // overwritten, so its wake and parameter settings can be reused.
                        controller.savedGunKeyCode = ctrlKM.getKeyMapping(keyName);
                        keyCode = "293";
                        break;
                    }
                    case "PA768":
                    case "HT730P": {
                        keyName = "SCAN_GUN";
                        controller.savedGunKeyCode = ctrlKM.getKeyMapping(keyName);
                        Logger.debug(keyName + ":" + controller.savedGunKeyCode.getString("KeyCode"));
                        keyCode = KeyMappingReader.getKeyCodeByName(controller.context, "SCAN_EXTENDED");
                        Logger.debug("SCAN_EXTENDED:" + keyCode);
                        break;
                    }
                    default: {
                        Logger.debug("Skip to set gun key code");
                        return;
                    }
                }
                Logger.debug("Set Gun Key Code: " + keyCode);
                // The new mapping keeps the saved entry's wake flag and its broadcast and activity
                // parameters, converted to key-value bundle arrays, and replaces only the key code
                // and the two broadcast actions.
                boolean wakeUp = controller.savedGunKeyCode.getBoolean("wakeUp");
                Bundle[] broadcastDownParams = ReaderManager.toKeyValueBundles(controller.savedGunKeyCode.getBundle("broadcastDownParams"));
                Bundle[] broadcastUpParams = ReaderManager.toKeyValueBundles(controller.savedGunKeyCode.getBundle("broadcastUpParams"));
                Bundle[] startActivityParams = ReaderManager.toKeyValueBundles(controller.savedGunKeyCode.getBundle("startActivityParams"));
                bundle = ctrlKM.addKeyMappings(
                        keyName,
                        keyCode,
                        wakeUp,
                        "com.drametix.RFID_GUN.PRESSED",
                        broadcastDownParams,
                        "com.drametix.RFID_GUN.RELEASED",
                        broadcastUpParams,
                        startActivityParams);
                // A nonzero errorCode is only logged, and savedGunKeyCode stays set until kind 1
                // clears it.
                if (bundle.getInt("errorCode") == 0) {
                    Logger.debug("Set Gun Key Code success");
                } else {
                    Logger.error("Set Gun Key Code failed: " + bundle.getString("errorMsg"));
                }
                break;
            }
            default: {
                // Any kind from 6 upward, or any negative kind, deactivates the home device.
                Logger.debug("gunUnattached deactivate: " + controller.getHomeDeviceName());
                controller.deactivateHomeDevice();
            }
        }
    }
}
