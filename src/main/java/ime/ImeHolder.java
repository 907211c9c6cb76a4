package ime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputConnection;

import app.constants.OutputMethod;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import app.resources2.DrawableIds;
import app.tasks.DeferredAction;
import com.drametix.tagaccess2.keyboard.SoftKeyboard;
import prefs.PreferenceKeys;
import rfid.reader.log.Logger;

/**
 * The keyboard's receiver for what the worker sends it: text to type
 * (drametix.service.keyboard.input: data, outputMethod, number), profile changes, the reader's
 * connection state, the connected device and its battery.
 */
public final class ImeHolder extends BroadcastReceiver {
    public final SoftKeyboard inputMethodService;

    public ImeHolder(SoftKeyboard inputMethodService) {
        this.inputMethodService = inputMethodService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SoftKeyboard keyboard = inputMethodService;
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Logger.debug("TagAccess keyboard receive: " + action);
        switch (action) {
            case "drametix.service.keyboard.input": {
                String data = intent.getStringExtra("data");
                InputConnection connection = keyboard.getCurrentInputConnection();
                if (data == null || connection == null) {
                    return;
                }
                String method = intent.getStringExtra("outputMethod");
                int number = intent.getIntExtra("number", 0);
                if (OutputMethod.KeyReMap.toString().equals(method)) {
                    // The data is the key code that the trigger key is remapped to.
                    keyboard.sendKeyPress(Integer.parseInt(data));
                    return;
                }
                keyboard.keyboardHistory.add(data);
                keyboard.prefs.edit().putString(PreferenceKeys.KEYBOARD_HISTORY.key(), keyboard.keyboardHistory.toString()).apply();
                if (OutputMethod.KeyEmulator.toString().equals(method)) {
                    // One character at a time, number milliseconds apart.
                    for (int i = 0; i < data.length(); i++) {
                        keyboard.mainHandler.postDelayed(new DeferredAction(this, data, i, 4), (long) i * number);
                    }
                } else {
                    connection.commitText(data, 1);
                }
                return;
            }
            case "drametix.service.keyboard.update":
                keyboard.resetPending = true;
                SoftKeyboard.loadProfile(keyboard);
                keyboard.updateProfileText();
                keyboard.layoutButtons();
                return;
            case "com.drametix.tagAccess.get_connection_state_reply":
                setConnected(keyboard, intent.getIntExtra("data", 0) == 1);
                return;
            case "com.drametix.tagAccess.reader_state_change":
                setConnected(keyboard, intent.getIntExtra("status", 0) == 1);
                return;
            case "drametix.service.battery_state":
                if (keyboard.rootView != null) {
                    keyboard.updateBattery(intent.getIntExtra("battery", 0), intent.getBooleanExtra("charging", false));
                }
                return;
            case "drametix.service.get_connection_device_reply":
                keyboard.readerModel = ReaderModel2.valueOf(intent.getIntExtra("deviceType", ReaderModel2.Unknown.getCode()));
                keyboard.regionCode = RegionCode.fromValue(intent.getIntExtra("skuMapID", RegionCode.Unknown.getCode()));
                keyboard.scannerModel = ScannerModel.fromValue(intent.getIntExtra("engineModel", ScannerModel.Unknown.getCode()));
                keyboard.scannerConnected = keyboard.scannerModel != ScannerModel.Unknown;
                SoftKeyboard.loadProfile(keyboard);
                keyboard.updateProfileText();
                keyboard.layoutButtons();
                return;
            default:
        }
    }

    /** Shows the reader's state and, once connected, asks which device it is. */
    public static void setConnected(SoftKeyboard keyboard, boolean connected) {
        keyboard.readerConnected = connected;
        keyboard.connectionState = connected ? 1 : 0;
        if (keyboard.connectIcon != null) {
            keyboard.connectIcon.setImageResource(connected ? DrawableIds.ic_online : DrawableIds.ic_offline);
        }
        if (connected) {
            keyboard.broadcastAction("drametix.service.get_connection_device");
        }
    }
}
