/*
 * Handles a click in a dialog about one tag's data. Mode 0 turns the fragment into a filtered,
 * running view for that data. Any other mode parses the data as an EpcTag and opens the find
 * screen with it. Both paths dismiss the dialog last.
 */
package gtin.inventory.ui;

import app.resources2.DrawableIds;
import app.resources2.ScanViewModel;
import app.resources2.ViewIdentifiers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

import epc.EpcTag;

public final class GtinDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final GtinInventoryFragment fragment;
    public final String data;
    public final AlertDialog dialog;

    public GtinDialogClickListener(GtinInventoryFragment fragment, String data, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        GtinInventoryFragment inventory = fragment;
        switch (mode) {
            case 0:
                // isRunning is set first because the save tab's enabled state and updateDetailView
                // below both read it, so both see true.
                inventory.readerSettings.isRunning = true;
                inventory.binding.filterEdit.setText(data);
                inventory.tagGroupAdapter.updateView(1, 2, data);
                inventory.binding.showDetail.setBackgroundResource(DrawableIds.style_inventory_blue_row);
                inventory.binding.bottomNav.getMenu().findItem(ViewIdentifiers.tab_save).setEnabled(inventory.readerSettings.isRunning);
                inventory.updateDetailView(inventory.readerSettings.isRunning);
                ScanViewModel viewModel = inventory.readerSettings;
                viewModel.searchText = data;
                viewModel.maxTags = 2;
                dialog.dismiss();
                break;
            default:
                Bundle bundle = new Bundle();
                // Parsing happens in the EpcTag constructor, so whatever it does with data that is
                // not a valid EPC happens before any navigation.
                EpcTag tag = new EpcTag(data);
                // tagEpc is the GTIN-14 followed directly by the serial with no separator; the raw
                // text is passed as well under data.
                bundle.putString("tagEpc", tag.getGTIN14() + tag.getSerial());
                bundle.putString("data", data);
                bundle.putString("entryPage", "SGTIN Operation");
                inventory.activity.changeFragment(ViewIdentifiers.tagFindFragment, bundle);
                dialog.dismiss();
                break;
        }
    }
}
