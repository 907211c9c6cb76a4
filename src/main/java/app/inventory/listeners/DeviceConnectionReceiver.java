/*
 * Updates the device list screen when the service broadcasts a connection status. It refreshes the
 * active-reader panel and removes the current reader from the list of found devices.
 */
package app.inventory.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.DeviceListFragment;
import types.ConnectionState;

public final class DeviceConnectionReceiver extends BroadcastReceiver {


    public final DeviceListFragment fragment;

    public DeviceConnectionReceiver(DeviceListFragment deviceListFragment) {
        this.fragment = deviceListFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("drametix.service.set_connection_status")) {
            fragment.updateActiveInfo();
            // The panel is hidden first and shown again only when a reader object exists, so it
            // stays hidden when there is no reader.
            fragment.binding.activeLayout.setVisibility(View.GONE);
            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                fragment.binding.activeLayout.setVisibility(View.VISIBLE);
                // A missing extra yields -1.
                int connection = intent.getIntExtra("status", -1);
                ConnectionState status = ConnectionState.Connected;
                // Connected removes the reader's address from the list and returns to the main
                // screen. Connecting only removes the address. Any other status leaves the list
                // unchanged.
                if (connection == status.getCode()) {
                    fragment.adapter.delete(MainWorker.readerManager.getReader().getAddress());
                    fragment.mainActivity.changeFragment(ViewIdentifiers.mainFragment);
                } else if (connection == ConnectionState.Connecting.getCode()) {
                    fragment.adapter.delete(MainWorker.readerManager.getReader().getAddress());
                }
            }
        }
    }
}
