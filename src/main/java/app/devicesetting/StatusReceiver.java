package app.devicesetting;

import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

/** The settings page receiver ({@link SettingPageReceiver}) of the device settings. */
public final class StatusReceiver extends SettingPageReceiver {
    public StatusReceiver(DeviceSettingFragment fragment) {
        super(() -> fragment.activity, () -> fragment.isOnline, () -> fragment.showProgressDialog(false));
    }
}
