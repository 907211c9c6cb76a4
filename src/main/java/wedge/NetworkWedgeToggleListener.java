/*
 * Switch listener for the network-wedge screen that writes the checked state into one enable flag
 * and saves the configuration at once. Modes 0 and 1 toggle the RFID and scanner network wedges as
 * a whole. Mode 2 toggles only the scanner's POST profile, and mode 3 or any other value toggles
 * the RFID's POST profile, both fetched through getNetworkProfile(HttpMethod.httpPost).
 */
package wedge;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.NetworkWedgeFragment;

import app.region.HttpMethod;

public final class NetworkWedgeToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final int mode;
	public final NetworkWedgeFragment fragment;

	public NetworkWedgeToggleListener(NetworkWedgeFragment _frag, int type){
		this.mode = type;
		fragment = _frag;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (mode)
		{
			case 0: // RFID
			{
				fragment.rfidNetwork.enable = isChecked;
				fragment.saveConfig();
				break;
			}
			case 1: // Scanner
			{
				fragment.scannerNetwork.enable = isChecked;
				fragment.saveConfig();
				break;
			}
			case 2: // Scanner POST
			{
				fragment.scannerNetwork.getNetworkProfile(HttpMethod.httpPost).enable = isChecked;
				fragment.saveConfig();
				break;
			}
			default: // RFID POST
			{
				fragment.rfidNetwork.getNetworkProfile(HttpMethod.httpPost).enable = isChecked;
				fragment.saveConfig();
				break;
			}
		}

	}
}
