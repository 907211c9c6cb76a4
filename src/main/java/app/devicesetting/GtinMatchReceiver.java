package app.devicesetting;

import com.drametix.tagaccess2.ui.setting.GtinMatchSettingFragment;

/** The settings page receiver ({@link SettingPageReceiver}) of the GTIN match settings. */
public final class GtinMatchReceiver extends SettingPageReceiver {
    public GtinMatchReceiver(GtinMatchSettingFragment fragment) {
        super(() -> fragment.activity, () -> fragment.isOnlineSetting);
    }
}
