/*
 * Listens for the offline data update action, as InventoryBroadcastReceiver does, but changes no
 * state; other actions are ignored.
 */
package gtin.inventory.ui;

import app.menu.GlobalSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class OfflineDataUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.drametix.tagAccess.off_line_data_update")) {
            // the value read here is not used
            boolean flag = GlobalSettings.paused;
        }
    }
}
