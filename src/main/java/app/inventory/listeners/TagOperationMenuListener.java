/*
 * Handles the tag operation items in the inventory screen's dialog. Index 0 opens kill, 1
 * read/write, 2 find, and any other index lock. Each passes the same argument bundle and then
 * dismisses the dialog.
 */
package app.inventory.listeners;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.ui.function.InventoryFragment;

public final class TagOperationMenuListener implements View.OnClickListener {

    public final InventoryFragment fragment;
    /**
     * Passed unchanged to whichever tag screen is opened.
     */
    public final Bundle arguments;
    public final AlertDialog dialog;
    public final int index;

    public TagOperationMenuListener(InventoryFragment inventoryFragment, Bundle bundle, AlertDialog alertDialog, int index) {
        this.index = index;
        this.fragment = inventoryFragment;
        this.arguments = bundle;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                fragment.mainActivity.changeFragment(ViewIdentifiers.tagKillFragment, arguments);
                dialog.dismiss();
                return;
            case 1:
                fragment.mainActivity.changeFragment(ViewIdentifiers.tagReadWriteFragment, arguments);
                dialog.dismiss();
                return;
            case 2:
                fragment.mainActivity.changeFragment(ViewIdentifiers.tagFindFragment, arguments);
                dialog.dismiss();
                return;
            // Index 3 and every higher index open the lock screen.
            default:
                fragment.mainActivity.changeFragment(ViewIdentifiers.tagLockFragment, arguments);
                dialog.dismiss();
                return;
        }
    }
}
