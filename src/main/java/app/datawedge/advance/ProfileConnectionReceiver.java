package app.datawedge.advance;

import app.devicesetting.SettingPageReceiver;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.AdvanceProfileFragment;

/** The settings page receiver ({@link SettingPageReceiver}) of the advanced rule editor. */
public final class ProfileConnectionReceiver extends SettingPageReceiver {
    public ProfileConnectionReceiver(AdvanceProfileFragment fragment) {
        super(() -> fragment.activity, () -> fragment.isOnline);
    }
}
