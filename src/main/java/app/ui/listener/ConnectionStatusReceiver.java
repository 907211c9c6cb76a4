/*
 * Receives service broadcasts and applies them to the connection status fragment: connection
 * state, battery level, temperature, visibility and device-info expansion. Each branch writes
 * public fields of the fragment and then calls its update methods, so those fields hold the latest
 * broadcast state. Actions not listed are ignored.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import types.ConnectionState;
import rfid.reader.log.Logger;

import com.drametix.tagaccess2.ui.ConnectionStatusFragment;

public final class ConnectionStatusReceiver extends BroadcastReceiver {
    public final ConnectionStatusFragment fragment;

    public ConnectionStatusReceiver(final ConnectionStatusFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status;
        // A switch on a String throws a NullPointerException for an intent with no action, so
        // senders must always set one.
        switch (intent.getAction()) {
            case "drametix.service.set_connection_status":
                // The default of -1 matches none of the branches below, so an intent without a
                // status changes nothing.
                status = intent.getIntExtra("status", -1);
                Logger.info("Get intent apiSetConnectionStatus: " + status);
                // Connected, Connecting and Disconnected all mark the fragment as connected and
                // refresh device info. Only status 10 marks it disconnected, and any other value
                // leaves the state unchanged.
                if (status == ConnectionState.Connected.getCode()) {
                    fragment.isConnected = true;
                    fragment.updateLayoutForState(true);
                    fragment.refreshDeviceInfo();
                    break;
                } else if (status == ConnectionState.Connecting.getCode() ||
                        status == ConnectionState.Disconnected.getCode()) {
                    fragment.isConnected = true;
                    fragment.updateLayoutForState(true);
                    fragment.refreshDeviceInfo();
                    break;
                } else if (status == 10) {
                    fragment.isConnected = false;
                    fragment.updateLayoutForState(false);
                    break;
                }
                break;
            case "drametix.service.battery_state":
                // Missing extras fall back to level 0 and not charging before the battery icon is
                // updated.
                int level = intent.getIntExtra("battery", 0);
                boolean isCharging = intent.getBooleanExtra("charging", false);
                Logger.info("Get intent apiBatteryState: " + level + ", charging: " + isCharging);
                fragment.updateBatteryIcon(level, isCharging);
                break;
            case "drametix.service.temperature":
                double temp = intent.getDoubleExtra("temperature", 0);
                Logger.info("Get intent apiTemperature: " + temp);
                fragment.showTemperature(temp);
                break;
            case "HiddenView":
                // The Hidden extra hides or shows both the fragment's root and the activity's root
                // view together. A missing extra counts as not hidden.
                fragment.isPaused = intent.getBooleanExtra("Hidden", false);
                fragment.binding.getRoot().setVisibility(fragment.isPaused ? View.GONE : View.VISIBLE);
                fragment.activity.rootView.setVisibility(fragment.isPaused ? View.GONE : View.VISIBLE);
                break;
            case "drametix.service.expand_device_info":
                boolean isSetExpandDeviceInfo = intent.getBooleanExtra("type", false);
                Logger.info("Get intent apiExpandDeviceInfo: " + isSetExpandDeviceInfo);
                // Expanding only takes effect when the panel is not already locked, so repeated
                // expand broadcasts are ignored. A collapse request always unlocks and collapses.
                if (isSetExpandDeviceInfo) {
                    if (!fragment.isExpandLocked) {
                        fragment.isExpandLocked = true;
                        fragment.setExpanded(true);
                    }
                } else {
                    fragment.isExpandLocked = false;
                    fragment.setExpanded(false);
                }
                break;
        }
    }
}
