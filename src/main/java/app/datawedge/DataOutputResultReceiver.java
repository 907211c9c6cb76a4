package app.datawedge;

import app.devicesetting.SettingPageReceiver;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataoutputoptions.DataOutputOptionsFragment;

/** The settings page receiver ({@link SettingPageReceiver}) of the data output options. */
public final class DataOutputResultReceiver extends SettingPageReceiver {
    public DataOutputResultReceiver(DataOutputOptionsFragment fragment) {
        super(() -> fragment.activity, () -> fragment.isOnline);
    }
}
