/*
 * Shows or hides the main fragment's progress indicator from connection-status broadcasts.
 * Connected hides it, and Disconnected or status 10 shows it. Other statuses, including Connecting
 * and the -1 default for a missing extra, leave it unchanged. Every status is logged first.
 */
package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import types.ConnectionState;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.ui.MainFragment;

public final class MainConnectionReceiver extends BroadcastReceiver {
    public final MainFragment fragment;

    public MainConnectionReceiver(final MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("drametix.service.set_connection_status")) {
            int status = intent.getIntExtra("status", -1);
            AnalyticsHelper.logDebug(status, "receive connection status: ");
            if (status == ConnectionState.Connected.getCode()) {
                fragment.setProgressVisible(false);
            } else if (status == ConnectionState.Disconnected.getCode() ||
                    status == 10) {
                fragment.setProgressVisible(true);
            }
        }
    }
}
