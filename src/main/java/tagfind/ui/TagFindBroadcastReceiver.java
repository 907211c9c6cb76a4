/*
 * Reacts to local broadcasts for the tag find screen. An import or reset reply sends the app back
 * to the main fragment. A tag-mask update rereads the filter text and applies it as a histogram
 * filter outside EPC mode, or as a reader select mask in EPC mode. Other actions are ignored.
 */
package tagfind.ui;

import app.compliance.ReaderConfigurator;
import app.resources2.ScanViewModel;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;
import rfid.reader.log.StringUtils;

public final class TagFindBroadcastReceiver extends BroadcastReceiver {
    public final TagFindFragment fragment;

    public TagFindBroadcastReceiver(TagFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.drametix.tagAccess.import_reply") || action.equals("com.drametix.tagAccess.reset_reply")) {
            this.fragment.mainActivity.changeFragment(ViewIdentifiers.mainFragment);
            return;
        }
        if (action.equals("com.drametix.tagAccess.update_tag_mask")) {
            String mask = fragment.binding.tagFilter.getText().toString();
            // The mask is marked unset and the UI is put in state 1 before any check, so an empty
            // or rejected mask leaves it in that state with the tag data cleared.
            fragment.maskSet = false;
            fragment.updateUIState(1);
            fragment.clearTagData();
            if (!fragment.epcMode) {
                if (mask.isEmpty()) {
                    return;
                }
                fragment.histogramAdapter.setFilter(mask);
                fragment.maskSet = true;
                fragment.updateUIState(0);
                return;
            }
            if (StringUtils.isNullOrEmpty(mask)) {
                MainActivity.showToast(fragment.getString(StringIds.epc_empty), Toast.LENGTH_LONG);
                return;
            }
            ScanViewModel scanViewModel = fragment.readerSettings;
            // The offset is scanMode only while isPaused is set. For example, isPaused with
            // scanMode 4 passes 4, and otherwise 0 is passed. maskSet becomes true only when
            // setSelectMask reports success.
            if (ReaderConfigurator.setSelectMask(mask, scanViewModel.isPaused ? scanViewModel.scanMode : 0)) {
                fragment.maskSet = true;
                fragment.updateUIState(0);
            }
        }
    }
}
