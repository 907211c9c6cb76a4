/*
 * Keeps the symbology fragment's title equal to the entry the user selects in a list widget.
 */
package app.datawedge.advance;

import android.view.View;
import android.widget.AdapterView;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.SymbologyListFragment;

import java.util.ArrayList;

public final class SymbologySelectionListener implements AdapterView.OnItemSelectedListener {

    public final SymbologyListFragment fragment;
    /**
     * Entries must be Strings lined up with the widget's positions.
     */
    public final ArrayList values;

    public SymbologySelectionListener(SymbologyListFragment fragment, ArrayList values) {
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the list throws; clearing the selection leaves the title as it was.
        this.fragment.title = (String) this.values.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
