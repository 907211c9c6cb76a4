package app.receivers;

import android.text.Editable;
import android.text.TextWatcher;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.associateapps.AssociateAppsFragment;

/** Filters the launchable apps of the associate apps page by the text typed in its search field. */
public final class AppSearchWatcher implements TextWatcher {
    public final AssociateAppsFragment fragment;

    public AppSearchWatcher(AssociateAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.appAdapter != null) {
            fragment.appAdapter.filterAppName(s.toString());
        }
    }
}
