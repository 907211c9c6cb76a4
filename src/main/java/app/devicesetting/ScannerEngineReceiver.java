/*
 * Receiver for the scanner engine settings page, reacting to connection-status broadcasts and to
 * import or reset replies. Losing the connection while the online setting flag is on clears the
 * flag, resets the stored page type to 0, hides the progress dialog and returns to the settings
 * page. A successful reply resets the page type and returns to the settings page when editing
 * online, or to the configuration manager otherwise. Other actions are ignored.
 */
package app.devicesetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import app.menu.AppSettings;
import app.resources2.ViewIdentifiers;
import prefs.PreferenceKeys;
import types.ConnectionState;

import com.drametix.tagaccess2.ui.setting.ScannerEngineSettingFragment;

import java.util.Objects;

/**
* 掃描引擎廣播接收器處理連接狀態與配置傳輸回應
*/
public final class ScannerEngineReceiver extends BroadcastReceiver {
    public final ScannerEngineSettingFragment fragment;

    public ScannerEngineReceiver(ScannerEngineSettingFragment scannerEngineSettingFragment) {
        this.fragment = scannerEngineSettingFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BaseBundle extras = intent.getExtras();
        // An intent without an action fails here with NullPointerException.
        Objects.requireNonNull(action);
        switch (action) {
            case "drametix.service.set_connection_status":
                // Any status other than Connected's code counts as a disconnect, but only while
                // the online setting flag is on. Because the flag is cleared here, repeated
                // broadcasts act only once.
                if (extras != null && intent.getIntExtra("status", -1) != ConnectionState.Connected.getCode() && AppSettings.getIsOnlineSetting()) {
                    AppSettings.setIsOnlineSetting(false);
                    this.fragment.preferences.putInt(PreferenceKeys.ENGINE_SETTING_PAGE_TYPE, 0);
                    this.fragment.showProgressDialog(false);
                    this.fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                    return;
                }
                return;
            case "com.drametix.tagAccess.import_reply":
            case "com.drametix.tagAccess.reset_reply":
                // Both replies share this handling. Bundle.getInt returns 0 for an absent key, so
                // a reply with extras but no result counts as success, while a missing bundle or a
                // non-zero result leaves the page as it is.
                if (extras != null && extras.getInt("result") == 0) {
                    this.fragment.preferences.putInt(PreferenceKeys.ENGINE_SETTING_PAGE_TYPE, 0);
                    if (this.fragment.isOnline) {
                        this.fragment.activity.changeFragment(ViewIdentifiers.settingFragment);
                        return;
                    } else {
                        this.fragment.activity.changeFragment(ViewIdentifiers.configureManagerFragment);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
};
