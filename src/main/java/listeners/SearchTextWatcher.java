package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.drametix.tagaccess2.ui.function.barcode.BarcodeHistoryFragment;

/**
 * Search box of the barcode history: shows only the rows that contain the text.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final BarcodeHistoryFragment fragment;

    public SearchTextWatcher(BarcodeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.historyAdapter.setFilter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
