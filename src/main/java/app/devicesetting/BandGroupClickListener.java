package app.devicesetting;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Group click handler of the supported global band list: every group is expanded when the list
 * is shown and the click is consumed, so groups stay open and the list reads as a table.
 */
public final class BandGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
