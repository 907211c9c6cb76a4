package app.devicesetting;

import com.drametix.tagaccess2.ui.setting.OffLineDataOutputSettingFragment;

/** The settings page receiver ({@link SettingPageReceiver}) of the offline data output settings. */
public final class OfflineConfigReceiver extends SettingPageReceiver {
    public OfflineConfigReceiver(OffLineDataOutputSettingFragment fragment) {
        super(() -> fragment.activity, () -> fragment.isOnline);
    }
}
