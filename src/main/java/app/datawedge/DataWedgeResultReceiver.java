package app.datawedge;

import app.devicesetting.SettingPageReceiver;
import app.menu.AppSettings;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.DataWedgeOptionsFragment;

/** The settings page receiver ({@link SettingPageReceiver}) of the DataWedge output menu. */
public final class DataWedgeResultReceiver extends SettingPageReceiver {
    public DataWedgeResultReceiver(DataWedgeOptionsFragment fragment) {
        super(() -> fragment.activity, AppSettings::getIsOnlineSetting);
    }
}
