/*
 * Keeps the adapter's selectedList in step with one app row's checkbox. Unchecking removes the
 * first AssociatedApp whose file equals activityName. Checking first looks for such an entry, and
 * if none is found it adds a new one for every ResolveInfo in adapter.apps with the same activity
 * name, naming it by the loaded label. The list is changed directly and the adapter is not
 * notified.
 */
package app.talvitra;

import android.content.pm.ResolveInfo;
import android.widget.CompoundButton;

import java.util.Iterator;

import app.config2.AssociatedApp;

public final class AppCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AppFilterAdapter adapter;
    public final String activityName;

    public AppCheckListener(AppFilterAdapter adapter, String activityName) {
        this.adapter = adapter;
        this.activityName = activityName;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The loop stops right after remove, so the iterator is never advanced after the list
        // changes. Calling next() after that would throw ConcurrentModificationException.
        if (!isChecked) {
            Iterator iterator = adapter.selectedList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    AssociatedApp app = (AssociatedApp) iterator.next();
                    if (this.activityName.equals(app.file)) {
                        adapter.selectedList.remove(app);
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            Iterator selectedIterator = adapter.selectedList.iterator();
            // isExist ends true only when a matching entry is found, since the loop breaks at that
            // point.
            boolean isExist = false;
            while (true) {
                if (selectedIterator.hasNext()) {
                    if (this.activityName.equals(((AssociatedApp) selectedIterator.next()).file)) {
                        isExist = true;
                        break;
                    }
                    isExist = false;
                } else {
                    break;
                }
            }
            if (!isExist) {
                // An entry is added for each match, so two ResolveInfo objects with the same
                // activity name would add two entries.
                Iterator appIterator = this.adapter.apps.iterator();
                while (true) {
                    if (appIterator.hasNext()) {
                        ResolveInfo info = (ResolveInfo) appIterator.next();
                        if (info.activityInfo.name.equals(this.activityName)) {
                            AssociatedApp temp = new AssociatedApp();
                            temp.file = this.activityName;
                            temp.name = info.loadLabel(this.adapter.packageManager).toString();
                            this.adapter.selectedList.add(temp);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }
}
