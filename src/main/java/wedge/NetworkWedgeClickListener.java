package wedge;

import app.util2.DialogHelper;

import android.text.InputType;
import android.view.View;

import app.util.RadioUtils;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.NetworkWedgeFragment;

/**
 * Opens the edit or choice dialog for each field of the network wedge screen. Mode selects the
 * field.
 */
public final class NetworkWedgeClickListener implements View.OnClickListener {

    public final NetworkWedgeFragment fragment;
    public final int mode;

    public NetworkWedgeClickListener(NetworkWedgeFragment _frag, int _mode){
        this.fragment = _frag;
        mode = _mode;
    }

    @Override
    public final void onClick(View v) {
        // For text fields the last argument is the field index, shared by RFID and scanner: 0 URL,
        // 1 password, 2 username, 3 header. The "rfid" or "scanner" key picks the target.
        switch (mode) {
            case 0:
            {
                // RFID Header
                String title_rfid_header = RadioUtils.getTitleText(fragment.binding.rfidHeader);
                // Header values are entered with a numeric keyboard.
                fragment.showEditDialog(title_rfid_header,fragment.binding.rfidHeader.Subtitle(),"rfid",InputType.TYPE_CLASS_NUMBER,3);
                break;
            }
            case 1:
            {
                // Scanner Auth Method
                DialogHelper.dialogSingleChoiceIndex(
                        fragment.activity,
                        RadioUtils.getTitleText(fragment.binding.scannerAuthMethod),
                        fragment.authMethodNames,
                        RadioUtils.getSubtitleText(fragment.binding.scannerAuthMethod),
                        1,
                        fragment
                );
                break;
            }
            case 2:
            {
                // Scanner URL
                String title_scanner_url = RadioUtils.getTitleText(fragment.binding.scannerUrl);
                fragment.showEditDialog(title_scanner_url,fragment.binding.scannerUrl.Subtitle(),"scanner",InputType.TYPE_CLASS_TEXT,0);
                break;
            }
            case 3:
            {
                // Scanner Auth Password
                String title_scanner_auth_password = RadioUtils.getTitleText(fragment.binding.scannerAuthPassword);
                // The password variation masks the typed text in the dialog.
                fragment.showEditDialog(title_scanner_auth_password,fragment.binding.scannerAuthPassword.Subtitle(),"scanner",InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,1);
                break;
            }
            case 4:
            {
                // Scanner Auth Username
                String title_scanner_auth_username = RadioUtils.getTitleText(fragment.binding.scannerAuthUsername);
                fragment.showEditDialog(title_scanner_auth_username,fragment.binding.scannerAuthUsername.Subtitle(),"scanner",InputType.TYPE_CLASS_TEXT,2);
                break;
            }
            case 5:
            {
                // Scanner Header
                String title_scanner_header = RadioUtils.getTitleText(fragment.binding.scannerHeader);
                fragment.showEditDialog(title_scanner_header,fragment.binding.scannerHeader.Subtitle(),"scanner",InputType.TYPE_CLASS_NUMBER,3);
                break;
            }
            case 6:
            {
                // RFID Auth Method
                DialogHelper.dialogSingleChoiceIndex(
                        fragment.activity,
                        RadioUtils.getTitleText(fragment.binding.rfidAuthMethod),
                        fragment.authMethodNames,
                        RadioUtils.getSubtitleText(fragment.binding.rfidAuthMethod),
                        0,
                        fragment
                );
                break;
            }
            case 7:
            {
                // RFID Tag URL
                String title_rfid_url = RadioUtils.getTitleText(fragment.binding.rfidUrl);
                fragment.showEditDialog(title_rfid_url,fragment.binding.rfidUrl.Subtitle(),"rfid",InputType.TYPE_CLASS_TEXT,0);
                break;
            }
            case 8:
            {
                // RFID Auth Password
                String title_rfid_auth_password = RadioUtils.getTitleText(fragment.binding.rfidAuthPassword);
                fragment.showEditDialog(title_rfid_auth_password,fragment.binding.rfidAuthPassword.Subtitle(),"rfid",InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,1);
                break;
            }
            default:
            {
                // RFID Auth Username
                String title_rfid_auth_username = RadioUtils.getTitleText(fragment.binding.rfidAuthUsername);
                fragment.showEditDialog(title_rfid_auth_username,fragment.binding.rfidAuthUsername.Subtitle(),"rfid",InputType.TYPE_CLASS_TEXT,2);
                break;
            }
        }
    }
}
