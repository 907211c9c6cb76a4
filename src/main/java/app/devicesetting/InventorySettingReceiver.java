package app.devicesetting;

import app.menu.AppSettings;

import com.drametix.tagaccess2.ui.setting.InventorySettingFragment;

/** The settings page receiver ({@link SettingPageReceiver}) of the inventory settings menu. */
public final class InventorySettingReceiver extends SettingPageReceiver {
    public InventorySettingReceiver(InventorySettingFragment fragment) {
        super(() -> fragment.activity, AppSettings::getIsOnlineSetting);
    }
}
