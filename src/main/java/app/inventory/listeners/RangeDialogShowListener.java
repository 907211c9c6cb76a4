/*
 * Attaches the range check to the offset/length dialog's positive button once the dialog is shown.
 * It holds everything the click listener needs: the input binding, the lower bound, the view to
 * update and the memory bank.
 */
package app.inventory.listeners;

import app.region.MemoryBank;
import app.ui.binding.DialogEditTextBinding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * On show listener for range dialog
 */
public final class RangeDialogShowListener implements DialogInterface.OnShowListener
{
    public final AlertDialog dialog;
    public final DialogEditTextBinding binding;
    /**
     * Lower bound for the entered value; the upper bound of 99 is fixed in the click listener.
     */
    public final int minValue;
    /**
     * Both the view that shows the result and the way the click listener tells an offset edit from
     * a length edit.
     */
    public final TextView valueView;
    public final MemoryBank memoryBank;
    public final InventoryFragment fragment;

    public RangeDialogShowListener(InventoryFragment fragment, AlertDialog dialog, DialogEditTextBinding binding, int minValue, TextView valueView, MemoryBank memoryBank)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
        this.minValue = minValue;
        this.valueView = valueView;
        this.memoryBank = memoryBank;
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        // Buttons are available only after the dialog is shown. Overriding the click keeps the
        // dialog open when the input is rejected.
        Button dlgBottonPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        dlgBottonPos.setOnClickListener(new RangeDialogClickListener(this, dialogInterface));
    }
}
