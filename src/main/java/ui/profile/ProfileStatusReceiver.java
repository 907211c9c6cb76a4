/*
 * Receives broadcasts for the profile settings fragment and reacts by switching screens. A
 * connection status broadcast whose status is not Connected turns the online setting off and
 * returns to the settings screen, but only while that setting is on. Import and reset replies with
 * result 0 lead to the settings screen when the fragment is online, or to the configure manager
 * screen otherwise.
 */
package ui.profile;

import app.resources2.ViewIdentifiers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.TalviTraProfileSettingFragment;

import app.menu.AppSettings;
import types.ConnectionState;

public final class ProfileStatusReceiver
		extends BroadcastReceiver{

	public final TalviTraProfileSettingFragment fragment;
	
	public ProfileStatusReceiver(final TalviTraProfileSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(final Context context,
						  final Intent intent) {
		
		final String action = intent.getAction();
		final BaseBundle bundle = intent .getExtras();
		
		switch (action) {

		case "drametix.service.set_connection_status":
			// A missing "status" extra reads as -1, which is not Connected's code 3, so it counts
			// as a disconnect when extras exist.
			if (bundle != null && intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode() && AppSettings.getIsOnlineSetting()) {
				// Clearing the setting first means later disconnect broadcasts fail the check and
				// do not switch screens again.
				AppSettings.setIsOnlineSetting(false);
				this.fragment.mainActivity.changeFragment(ViewIdentifiers.settingFragment);
			}
			break;

		case "com.drametix.tagAccess.import_reply":
		case "com.drametix.tagAccess.reset_reply":
			// Bundle.getInt returns 0 for a missing key, so a reply without "result" also takes
			// this branch.
			if (bundle != null && bundle.getInt("result") == 0) {
				if(this.fragment.isOnline) {
					this.fragment.mainActivity.changeFragment(ViewIdentifiers.settingFragment);
				}else {
					this.fragment.mainActivity.changeFragment(ViewIdentifiers.configureManagerFragment);
				}
			}
			break;
		}
	}
}
