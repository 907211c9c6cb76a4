package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

/**
 * Search box of the GTIN inventory: filters the list (mode 0) or the groups (mode 2) by the text.
 */
public final class FilterTextWatcher implements TextWatcher {

    public final GtinInventoryFragment fragment;

    public FilterTextWatcher(GtinInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.readerSettings.searchText = s.toString();
        if (fragment.readerSettings.readCount == 0) {
            fragment.tagListAdapter.setFilterString(fragment.readerSettings.searchText);
        } else if (fragment.readerSettings.readCount == 2) {
            fragment.tagGroupAdapter.updateView(fragment.readerSettings.isRunning ? 1 : 0,
                    fragment.readerSettings.maxTags, fragment.readerSettings.searchText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
