package app.devicesetting;

import app.resources2.ViewIdentifiers;

import android.view.View;

import com.drametix.tagaccess2.ui.setting.InventorySettingFragment;

/**
 * Entries of the inventory settings menu: 0 opens the EPC inventory settings, 1 the GTIN
 * inventory settings.
 */
public final class InventorySettingClickListener implements View.OnClickListener {
    public final InventorySettingFragment fragment;
    public final int kind;

    public InventorySettingClickListener(InventorySettingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.activity.changeFragment(ViewIdentifiers.inventoryEpcSettingFragment);
        } else {
            fragment.activity.changeFragment(ViewIdentifiers.inventoryGtinSettingFragment);
        }
    }
}
