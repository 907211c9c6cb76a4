package app.datawedge;

import android.os.Bundle;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.DataWedgeOptionsFragment;

import app.resources2.ViewIdentifiers;

/**
 * Entries of a profile's DataWedge output menu: 0 keyboard, 1 network, 2 file, 3 intent wedge.
 * The arguments carry the profile index to the wedge page.
 */
public final class DataWedgeClickListener implements View.OnClickListener {
    public final DataWedgeOptionsFragment fragment;
    public final Bundle args;
    public final int id;

    public DataWedgeClickListener(DataWedgeOptionsFragment fragment, Bundle args, int id) {
        this.fragment = fragment;
        this.args = args;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                fragment.activity.changeFragment(ViewIdentifiers.keyboardWedgeFragment, args);
                break;
            case 1:
                fragment.activity.changeFragment(ViewIdentifiers.networkWedgeFragment, args);
                break;
            case 2:
                fragment.activity.changeFragment(ViewIdentifiers.fileWedgeFragment, args);
                break;
            default:
                fragment.activity.changeFragment(ViewIdentifiers.intentWedgeFragment, args);
        }
    }
}
