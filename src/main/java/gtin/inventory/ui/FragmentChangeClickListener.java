/*
 * Click handler that switches the fragment's activity to a tag operation screen chosen by mode,
 * passes the bundle along unchanged, then dismisses the dialog it was built with. Modes 0 and 3
 * open the kill screen, 1 and 4 the read/write screen, and 2 or any other value the lock screen.
 */
package gtin.inventory.ui;

import app.resources2.ViewIdentifiers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

public final class FragmentChangeClickListener implements View.OnClickListener {
    public final int mode;
    public final GtinInventoryFragment fragment;
    public final Bundle bundle;
    public final AlertDialog dialog;

    public FragmentChangeClickListener(GtinInventoryFragment fragment, Bundle bundle, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.bundle = bundle;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        GtinInventoryFragment inventory = fragment;
        switch (mode) {
            case 0:
                inventory.activity.changeFragment(ViewIdentifiers.tagKillFragment, bundle);
                // In every branch dismiss comes after changeFragment, so the dialog is closed once
                // navigation has been requested.
                dialog.dismiss();
                break;
            case 1:
                inventory.activity.changeFragment(ViewIdentifiers.tagReadWriteFragment, bundle);
                dialog.dismiss();
                break;
            case 2:
                inventory.activity.changeFragment(ViewIdentifiers.tagLockFragment, bundle);
                dialog.dismiss();
                break;
            case 3:
                inventory.activity.changeFragment(ViewIdentifiers.tagKillFragment, bundle);
                dialog.dismiss();
                break;
            case 4:
                inventory.activity.changeFragment(ViewIdentifiers.tagReadWriteFragment, bundle);
                dialog.dismiss();
                break;
            // Any value outside 0 to 4, negatives included, lands here and gets the same lock
            // screen as mode 2.
            default:
                inventory.activity.changeFragment(ViewIdentifiers.tagLockFragment, bundle);
                dialog.dismiss();
                break;
        }
    }
}
