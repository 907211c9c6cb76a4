package app.devicesetting;

import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import types.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drametix.tagaccess2.MainActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Reacts to service broadcasts while a settings page is shown: a lost connection returns to
 * settings; after a successful import or reset, online mode returns to settings and offline mode
 * to the configure manager. Each page's receiver says where its activity and online flag are.
 */
public class SettingPageReceiver extends BroadcastReceiver {
    private final Supplier<MainActivity> activity;
    private final BooleanSupplier isOnline;
    private final Runnable onConnectionLost;

    public SettingPageReceiver(Supplier<MainActivity> activity, BooleanSupplier isOnline, Runnable onConnectionLost) {
        this.activity = activity;
        this.isOnline = isOnline;
        this.onConnectionLost = onConnectionLost;
    }

    public SettingPageReceiver(Supplier<MainActivity> activity, BooleanSupplier isOnline) {
        this(activity, isOnline, () -> { });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (action == null) {
            return;
        }
        switch (action) {
            case "drametix.service.set_connection_status":
                if (extras != null && intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode()
                        && AppSettings.getIsOnlineSetting()) {
                    AppSettings.setIsOnlineSetting(false);
                    onConnectionLost.run();
                    activity.get().changeFragment(ViewIdentifiers.settingFragment);
                }
                return;
            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply":
                if (extras != null && extras.getInt("result") == 0) {
                    if (isOnline.getAsBoolean()) {
                        activity.get().changeFragment(ViewIdentifiers.settingFragment);
                    } else {
                        activity.get().changeFragment(ViewIdentifiers.configureManagerFragment);
                    }
                }
                return;
            default:
        }
    }
}
