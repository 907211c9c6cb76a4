/*
 * Applies the search box text as the adapter's search filter while inventoryCount is zero.
 */
package app.inventory.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * Search box text changed listener.
 */
public final class SearchTextWatcher implements TextWatcher
{
    public final InventoryFragment fragment;

    public SearchTextWatcher(InventoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // While inventoryCount is not 0, typed text is ignored: neither gtinInput nor the adapter
        // filter changes.
        if (fragment.readerSettings.inventoryCount == 0)
        {
            fragment.readerSettings.gtinInput = s.toString();
            fragment.tagAdapter.setSearch(fragment.readerSettings.gtinInput);
        }
    }

    /**
     * Only the final text matters, so the other TextWatcher callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
