package app.ui.listener2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryGtinSettingFragment;

import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import types.ConnectionState;

/**
 * Sends the GTIN inventory settings elsewhere when the reader disconnects or an import or reset
 * finishes, as SettingsBroadcastReceiver does for the EPC page.
 */
public final class SettingsReceiver extends BroadcastReceiver {
	public final InventoryGtinSettingFragment fragment;

	public SettingsReceiver(InventoryGtinSettingFragment fragment) {
		this.fragment = fragment;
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
				if (intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode() && AppSettings.getIsOnlineSetting()) {
					AppSettings.setIsOnlineSetting(false);
					fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
				}
				break;
			case "com.drametix.tagAccess.import_reply":
			case "com.drametix.tagAccess.reset_reply":
				if (extras != null && extras.getInt("result") == 0) {
					if (fragment.online) {
						fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
					} else {
						fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
					}
				}
				break;
			default:
		}
	}
}
