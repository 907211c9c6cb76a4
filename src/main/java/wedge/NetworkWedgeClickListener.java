/*
 * Click handler for the network-wedge settings rows; the mode fixed at construction picks one of
 * ten rows. Modes 1 and 6 open a single-choice list of authentication methods for the scanner and
 * for RFID. The rest open the fragment's edit dialog with the row title, its subtitle view, a
 * target key, an input type and a field index. RFID rows are modes 0 and 6 to 9 and scanner rows 1
 * to 5, so mode numbers do not follow the field order.
 */
package wedge;

import app.util2.DialogHelper;

import android.text.InputType;
import android.view.View;

import app.util.RadioUtils;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.NetworkWedgeFragment;

public final class NetworkWedgeClickListener implements View.OnClickListener {

    public final NetworkWedgeFragment fragment;
    public final int mode;

    public NetworkWedgeClickListener(NetworkWedgeFragment _frag, int _mode){
        this.fragment = _frag;
        mode = _mode;
    }

    @Override
    public final void onClick(View v) {
        // For text fields the last argument is the field index, shared by RFID and scanner: 0 username,
        // 1 password, 2 URL, 3 header. The "rfid" or "scanner" key picks the target.
        switch (mode) {
            case 0:
            {
                // RFID Header
                String title_rfid_header = RadioUtils.getTitleText(fragment.binding.titleTextRfidInterval);
                // Modes 0 and 5 read the interval rows but write field 3, the header. They use a
                // numeric input type, so the keyboard offers digits.
                fragment.showEditDialog(title_rfid_header,fragment.binding.titleTextRfidInterval.Subtitle(),"rfid",InputType.TYPE_CLASS_NUMBER,3);
                break;
            }
            // The final 1 selects the scanner list; mode 6 passes 0 with the same authMethodNames.
            // Each also passes its own row's current subtitle text.
            case 1:
            {
                // Scanner Auth Method
                DialogHelper.dialogSingleChoiceIndex(
                        fragment.activity,
                        RadioUtils.getTitleText(fragment.binding.titleTextScannerAuthentication),
                        fragment.authMethodNames,
                        RadioUtils.getSubtitleText(fragment.binding.titleTextScannerAuthentication),
                        1,
                        fragment
                );
                break;
            }
            case 2:
            {
                // Scanner Auth Username
                String title_scanner_auth_username = RadioUtils.getTitleText(fragment.binding.titleTextScannerAccount);
                fragment.showEditDialog(title_scanner_auth_username,fragment.binding.titleTextScannerAccount.Subtitle(),"scanner",InputType.TYPE_CLASS_TEXT,0);
                break;
            }
            case 3:
            {
                // Scanner Auth Password
                String title_scanner_auth_password = RadioUtils.getTitleText(fragment.binding.titleTextScannerPassword);
                // OR-ing TYPE_TEXT_VARIATION_PASSWORD into TYPE_CLASS_TEXT makes the edit field
                // mask what is typed; the username and URL rows use plain text.
                fragment.showEditDialog(title_scanner_auth_password,fragment.binding.titleTextScannerPassword.Subtitle(),"scanner",InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,1);
                break;
            }
            case 4:
            {
                // Scanner URL
                String title_scanner_url = RadioUtils.getTitleText(fragment.binding.titleTextScannerUrl);
                fragment.showEditDialog(title_scanner_url,fragment.binding.titleTextScannerUrl.Subtitle(),"scanner",InputType.TYPE_CLASS_TEXT,2);
                break;
            }
            case 5:
            {
                // Scanner Header
                String title_scanner_header = RadioUtils.getTitleText(fragment.binding.titleTextScannerInterval);
                fragment.showEditDialog(title_scanner_header,fragment.binding.titleTextScannerInterval.Subtitle(),"scanner",InputType.TYPE_CLASS_NUMBER,3);
                break;
            }
            case 6:
            {
                // RFID Auth Method
                DialogHelper.dialogSingleChoiceIndex(
                        fragment.activity,
                        RadioUtils.getTitleText(fragment.binding.titleTextRfidAuthentication),
                        fragment.authMethodNames,
                        RadioUtils.getSubtitleText(fragment.binding.titleTextRfidAuthentication),
                        0,
                        fragment
                );
                break;
            }
            case 7:
            {
                // RFID Auth Username
                String title_rfid_auth_username = RadioUtils.getTitleText(fragment.binding.titleTextRfidAccount);
                // Modes 7 and 2 both edit field 0. They differ only in the binding row and the
                // "rfid" or "scanner" key.
                fragment.showEditDialog(title_rfid_auth_username,fragment.binding.titleTextRfidAccount.Subtitle(),"rfid",InputType.TYPE_CLASS_TEXT,0);
                break;
            }
            case 8:
            {
                // RFID Auth Password
                String title_rfid_auth_password = RadioUtils.getTitleText(fragment.binding.titleTextRfidPassword);
                fragment.showEditDialog(title_rfid_auth_password,fragment.binding.titleTextRfidPassword.Subtitle(),"rfid",InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,1);
                break;
            }
            // Serves mode 9 and also any value outside 0 to 8, all of which edit the RFID URL,
            // field 2.
            default:
            {
                // RFID Tag URL
                String title_rfid_url = RadioUtils.getTitleText(fragment.binding.titleTextRfidUrl);
                fragment.showEditDialog(title_rfid_url,fragment.binding.titleTextRfidUrl.Subtitle(),"rfid",InputType.TYPE_CLASS_TEXT,2);
                break;
            }
        }
    }
}
