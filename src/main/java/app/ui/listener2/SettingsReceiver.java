package app.ui.listener2;

import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryGtinSettingFragment;

import app.devicesetting.SettingPageReceiver;

/** The settings page receiver ({@link SettingPageReceiver}) of the GTIN inventory settings. */
public final class SettingsReceiver extends SettingPageReceiver {
	public SettingsReceiver(InventoryGtinSettingFragment fragment) {
		super(() -> fragment.activity, () -> fragment.online);
	}
}
