/*
 * Applies the profile picked in a spinner to the DataWedge fragment by setting the active profile
 * and the HTTP POST network profiles for RFID and scanner output.
 */
package app.inventory.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.config2.Profile;
import app.region.HttpMethod;
import com.drametix.tagaccess2.ui.function.DataWedgeFragment;

import java.util.ArrayList;

public final class DataWedgeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final DataWedgeFragment fragment;
    public final ArrayList profiles;

    public DataWedgeSpinnerListener(DataWedgeFragment dataWedgeFragment, ArrayList arrayList) {
        this.fragment = dataWedgeFragment;
        this.profiles = arrayList;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        Profile profile;
        // The position indexes the list given at construction, so that list must be in the same
        // order as the spinner's items.
        profile = (Profile)this.profiles.get(position);
        this.fragment.activeProfile = profile;
        this.fragment.rfidNetworkProfile = profile.rfidNetworkWedge.getNetworkProfile(HttpMethod.httpPost);
        // Reads through activeProfile, which was set just above, so both network profiles come
        // from the same profile.
        this.fragment.scannerNetworkProfile = this.fragment.activeProfile.scannerNetworkWedge.getNetworkProfile(HttpMethod.httpPost);
	}

	/**
	 * Leaves the previously selected profile active.
	 */
	@Override
	public final void onNothingSelected(AdapterView adapterView) {
	}
}
