/*
 * Declares the callbacks for reader activity: generic events, key presses, temperature, battery
 * percentage, connection state, device notifications, engine readiness, command results and
 * firmware update progress. Every callback takes an Object source as its last argument, so one
 * listener instance can be registered with more than one caller.
 */
package app.scanner.config;

import app.device.api.ErrorCode;
import app.device.api.ReaderCommand;
import app.device.api.UpdateStatus;
import app.device.types.DeviceEvent;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import types.ConnectionState;
import event.EventType;

public interface ReaderListener {
    void onEvent(EventType eventType, Object source);

    void onKeyEvent(KeyType keyType, KeyAction keyAction, Object source);

    void onTemperatureState(double degrees, Object source);

    void onBatteryState(int percent, Object source);

    void onStateChanged(ConnectionState readerState, Object source);

    void onNotificationState(DeviceEvent event, Object source);

    void onEngineReadyEvent(boolean ready, Object source);

    /**
     * Delivers the result code together with the command it answers.
     */
    void onActionChanged(ErrorCode result, ReaderCommand command, Object source);

    void onFirmwareUpdate(UpdateStatus status, int percent, Object source);
}
