/*
 * Reacts to service broadcasts while inventory settings are open by moving the activity to another
 * settings screen. A connection drop switches the app out of online mode, and a successful import
 * or reset reply opens the screen that fits the fragment's online state.
 */
package app.ui.listener2;

import types.ConnectionState;
import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;

public final class SettingsBroadcastReceiver extends BroadcastReceiver {
	public final InventoryEpcSettingFragment fragment;

	public SettingsBroadcastReceiver(InventoryEpcSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		BaseBundle extras = intent.getExtras();
		boolean result = false;
		switch (action) {
			case "drametix.service.set_connection_status":
				// A missing status extra reads as -1, so it also counts as not connected.
				// Navigation happens only when the online setting was true and has just been
				// cleared.
				if (intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode() && AppSettings.getIsOnlineSetting()) {
					AppSettings.setIsOnlineSetting(false);
					result = true;
				}

				if (result) {
					fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
				}

				break;
			case "com.drametix.tagAccess.import_reply":
			case "com.drametix.tagAccess.reset_reply":
				// Bundle.getInt returns 0 when the key is absent, so a reply without a result
				// extra is also treated as success.
				if (extras != null && extras.getInt("result") == 0) {
					if (fragment.isOnline) {
						fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
					} else {
						fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
					}
				}

				break;
		}
	}
}
