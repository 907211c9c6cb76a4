/*
 * Opens the fragment's value-editing dialog for either the offset or the length of the given
 * memory bank.
 */
package app.inventory.listeners;

import app.region.MemoryBank;
import app.resources2.StringIds;

import android.view.View;

import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * Onclick listener for offset and Length
 */
public final class OffsetLengthClickListener implements View.OnClickListener
{
    public final InventoryFragment fragment;
    public final MemoryBank memoryBank;
    /**
     * 0 edits the offset; any other value edits the length.
     */
    public final int kind;

    public OffsetLengthClickListener(InventoryFragment fragment, MemoryBank memoryBank, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
        this.memoryBank = memoryBank;
    }

    @Override
    public void onClick(View v)
    {
        switch (kind)
        {
            case 0:
                // The target view and the kind flag (0 offset, 1 length) tell the dialog which
                // field its result updates.
                fragment.showEditValueDialog(fragment.mainActivity.getString(StringIds.text_offset), fragment.viewBinding.offsetText, 0, memoryBank);
                return;
            default:
                fragment.showEditValueDialog(fragment.mainActivity.getString(StringIds.text_length), fragment.viewBinding.lengthText, 1, memoryBank);
                return;
        }
    }
}
