/*
 * Runs one of five click actions chosen by kind, casting the four untyped fields to types that
 * depend on that kind. A mismatch between kind and the objects passed shows up only as a
 * ClassCastException at click time. The branches validate and store a data range on the RP902
 * general config, open an engine option dialog, copy read/write options into the tag operation,
 * rename and persist a profile, or open the RFID profile choice dialog. Dialogs are dismissed only
 * after their values are stored, so rejected input leaves them open.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import com.drametix.tagaccess2.ui.setting.ScannerEngineSettingFragment;
import com.drametix.tagaccess2.ui.setting.TagOperationsSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.TalviTraProfileSettingFragment;

import app.config2.Profile;
import app.compliance.ReaderConfigurator;
import app.device.api.SymbologyType;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.engine.EngineParam;
import rfid.reader.log.Logger;
import prefs.PreferenceKeys;
import reader.config.ProfileStore;
import app.region.DataFormat;
import app.resources2.StringIds;
import app.ui.binding.DialogDataTagRangeBinding;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.DialogReadWriteOptionBinding;
import app.util.RadioUtils;
import app.util2.DialogHelper;
import app.util2.ProfileConfirmListener;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Consolidates click listeners from several setting screens and {@link MainActivity}.
 *
 * <ul>
 *   <li>kind=0 – OK click on the data range dialog inside {@code DeviceSettingFragment}</li>
 *   <li>kind=1 – Setting item click inside {@code ScannerEngineSettingFragment}</li>
 *   <li>kind=2 – OK button inside {@code TagOperationsSettingFragment}</li>
 *   <li>kind=3 – Save button inside {@code TalviTraProfileSettingFragment}</li>
 *   <li>any other kind – RFID profile choice inside {@code MainActivity}</li>
 * </ul>
 *
 * Field mapping (per kind):
 * <ul>
 *   <li>first  ({@code target}): owner / outer instance</li>
 *   <li>second ({@code source}): DialogDataTagRangeBinding /
 *       EngineParam / DialogReadWriteOptionBinding /
 *       DialogEditTextBinding / List&lt;String&gt;</li>
 *   <li>third  ({@code value}):  TextView / TitleTextView / String / TextView / ProfileStore</li>
 *   <li>fourth ({@code dialog}): DialogInterface / LinkedHashMap / DialogInterface /
 *       AlertDialog / DialogReadWriteOptionBinding</li>
 * </ul>
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * All four are plain Object; their meaning per kind is given in the class comment, and onClick
     * casts them without checks.
     */
    public final Object target, source, value, dialog;

    public DialogClickListener(Object target, Object source, Object value, Object dialog, int kind) {
        this.kind=kind; this.target=target; this.source=source; this.value=value; this.dialog=dialog;
    }

    @Override
    public final void  onClick(View v) {
        switch (kind) {
            case 0:  // DeviceSettingFragment – data range OK
            {
                DeviceSettingFragment dsf=(DeviceSettingFragment)target;
                DialogDataTagRangeBinding b=(DialogDataTagRangeBinding)source;
                // Both fields must be non-empty before parsing; a non-numeric or out-of-int-range
                // entry is rejected as out of range and the dialog stays open.
                if (!b.offsetEdit.getText().toString().isEmpty() &&
                    !b.lengthEdit.getText().toString().isEmpty()) {
                    int offset, length;
                    // Parsing both values before any write means a bad length leaves the stored
                    // offset untouched as well.
                    try {
                        offset=Integer.parseInt(b.offsetEdit.getText().toString());
                        length=Integer.parseInt(b.lengthEdit.getText().toString());
                    } catch (NumberFormatException e) { MainActivity.showToast(dsf.getString(StringIds.error_out_of_range),Toast.LENGTH_LONG); break; }
                    // Offsets are stored as the text of the parsed int, so an entry of "007" is
                    // saved and shown as "7".
                    DataRange dr=new DataRange(offset,length);
                    // Which general config is written depends on isOnline; the config is fetched
                    // again for each field rather than held in a local.
                    dsf.configStore.getGeneralConfig(dsf.isOnline,ReaderModel2.RP902,dsf.skuMapId,ScannerModel.Unknown)
                            .deviceSettings.userOffset=String.valueOf(offset);
                    dsf.configStore.getGeneralConfig(dsf.isOnline,ReaderModel2.RP902,dsf.skuMapId,ScannerModel.Unknown)
                            .deviceSettings.userLength=String.valueOf(length);
                    // The range is pushed to the reader only when online and the reader reports
                    // HID-mode support; otherwise it is only stored.
                    if (dsf.isOnline && ReaderConfigurator.isRP902SupportHidMode()) ReaderConfigurator.setDataRange(dr);
                    // In compliance mode the online config (true) is also updated, and the reader
                    // is written only when this is the home device.
                    if (dsf.isCompliance) {
                        dsf.configStore.getGeneralConfig(true,ReaderModel2.RP902,dsf.skuMapId,ScannerModel.Unknown)
                                .deviceSettings.userOffset=String.valueOf(offset);
                        dsf.configStore.getGeneralConfig(true,ReaderModel2.RP902,dsf.skuMapId,ScannerModel.Unknown)
                                .deviceSettings.userLength=String.valueOf(length);
                        if (ReaderConfigurator.isRP902SupportHidMode() && dsf.isHomeDevice) ReaderConfigurator.setDataRange(dr);
                    }
                    // Saved after both config copies are updated; the TextView and dismiss follow,
                    // so an exception here leaves the dialog open.
                    dsf.saveConfig();
                    ((TextView)value).setText(dr.toString());
                    ((DialogInterface)dialog).dismiss();

                } else { MainActivity.showToast(dsf.getString(StringIds.something_empty),Toast.LENGTH_LONG); }  // Show toast if offset or length is empty
                break;
            }
            case 1:  // ScannerEngineSettingFragment – setting item click
            {
                ScannerEngineSettingFragment f=(ScannerEngineSettingFragment)target;
                EngineParam ep=(EngineParam)source;
                // The pending code, title view and options are left on the fragment, which is the
                // last argument of the dialog call below.
                f.pendingCode=ep.getId().value();
                f.pendingTitleView=(TitleTextView)value;
                LinkedHashMap<String,String> optMap=(LinkedHashMap<String,String>)dialog;
                if(ep.getId()==SymbologyType.IntercharacterGapSize){ Logger.error(optMap); }
                // The array follows the map's insertion order, so position n is the nth inserted
                // value; the keys are not passed to the dialog.
                String[] options=new String[optMap.size()];
                optMap.values().toArray(options);
                f.pendingOptions=options;
                // The title comes from the parameter id's toString, and the initial choice index
                // is 0.
                DialogHelper.dialogSingleChoiceIndex(f.activity,ep.getId().toString(),options,RadioUtils.getSubtitleText(f.pendingTitleView),0,f);
                break;
            }
            case 2:  // TagOperationsSettingFragment – OK button
            {
                TagOperationsSettingFragment f=(TagOperationsSettingFragment)target;
                DialogReadWriteOptionBinding b=(DialogReadWriteOptionBinding)source;
                // When inputFoolproof returns false nothing is written and the dialog stays open.
                if (DialogHelper.inputFoolproof(f.activity,b)) {
                    f.tagOperation.epcEnableRead=b.enableEpcSwitch.isChecked();
                    f.tagOperation.tidEnableRead=b.enableTidSwitch.isChecked();
                    f.tagOperation.userEnableRead=b.enableUserSwitch.isChecked();
                    f.tagOperation.accessEnableRead=b.enableAccessSwitch.isChecked();
                    f.tagOperation.killEnableRead=b.enableKillSwitch.isChecked();
                    f.tagOperation.reserveEnableRead=b.enableExtraSwitch.isChecked();
                    // value is the label that means ASCII; any other text in the encoding field,
                    // including an empty one, gives HEX.
                    f.tagOperation.epcEncoding=b.setEpcEc.getText().toString().equals((String)value)?DataFormat.ASCII:DataFormat.HEX;
                    // TID encoding is always HEX, whatever the dialog shows.
                    f.tagOperation.tidEncoding=DataFormat.HEX;
                    f.tagOperation.userEncoding=b.setUserEc.getText().toString().equals((String)value)?DataFormat.ASCII:DataFormat.HEX;
                    f.tagOperation.killEncoding=b.setKillEc.getText().toString().equals((String)value)?DataFormat.ASCII:DataFormat.HEX;
                    f.tagOperation.accessEncoding=b.setAccessEc.getText().toString().equals((String)value)?DataFormat.ASCII:DataFormat.HEX;
                    f.tagOperation.reserveEncoding=b.setExtraEc.getText().toString().equals((String)value)?DataFormat.ASCII:DataFormat.HEX;
                    // Offsets and lengths are copied as raw text and are not parsed or
                    // range-checked in this branch.
                    f.tagOperation.epcOffset=b.setEpcOffset.getText().toString();
                    f.tagOperation.epcLength=b.setEpcLength.getText().toString();
                    f.tagOperation.tidOffset=b.setTidOffset.getText().toString();
                    f.tagOperation.tidLength=b.setTidLength.getText().toString();
                    f.tagOperation.userOffset=b.setUserOffset.getText().toString();
                    f.tagOperation.userLength=b.setUserLength.getText().toString();
                    f.tagOperation.reserveOffset=b.setExtraOffset.getText().toString();
                    f.tagOperation.reserveLength=b.setExtraLength.getText().toString();
                    // Saved before dismiss, so the stored options match what the dialog showed
                    // when it closed.
                    f.saveConfig();
                    ((DialogInterface)dialog).dismiss();
                }
                break;
            }
            case 3:  // TalviTraProfileSettingFragment – Save
            {
                TalviTraProfileSettingFragment f=(TalviTraProfileSettingFragment)target;
                DialogEditTextBinding b=(DialogEditTextBinding)source;
                String name=b.stringEdit.getText().toString();
                // An empty name is rejected with a toast and the dialog stays open.
                if (!name.isEmpty()) {
                    // A name already used by another profile is rejected
                    boolean isDuplicate=false;
                    for (Profile pf:f.profiles) {
                        // A name counts as taken only if another profile has it: with profiles A
                        // and B and current profile A, entering A passes and entering B is
                        // rejected.
                        if(pf.name.equals(name) && !f.profile.name.equals(name)) { isDuplicate=true; break; }
                    }
                    if(isDuplicate){ MainActivity.showToast(f.mainActivity.getString(StringIds.duplicate_profile_name),Toast.LENGTH_LONG); }
                    else {
                        ((TextView)value).setText(name);
                        // The name is set on the profile before saveProfile, so the entry at
                        // selectedIndex gets the new name.
                        f.profile.name=name;
                        f.saveProfile(f.selectedIndex,f.profile);
                        // The whole config is serialised with Gson and written under the config
                        // preference key after the profile is saved, so the stored JSON includes
                        // the rename.
                        String json=f.gson.toJson(f.config);
                        f.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG,json);
                        ((AlertDialog)dialog).dismiss();
                    }
                } else { MainActivity.showToast(f.mainActivity.getString(StringIds.empty_profile_name),Toast.LENGTH_LONG); }
                break;
            }
            default:  // MainActivity – RFID profile choice
            {
                MainActivity a=(MainActivity)target;
                // The same options list is handed to both the dialog and the confirm listener, so
                // the chosen position refers to the same order in both.
                List options=(List)source;
                ProfileStore ps=(ProfileStore)value;
                DialogReadWriteOptionBinding b=(DialogReadWriteOptionBinding)dialog;
                // Any exception while building or showing the dialog is caught and only its
                // message is logged; no dialog appears and no toast is shown.
                try {
                    DialogHelper.dialogRfidProfileChoice(a,
                            a.getString(StringIds.text_profile),
                            options,
                            ps.activeProfile,
                            0,
                            new ProfileConfirmListener(b,options,ps));
                } catch (Exception ex) { Logger.error(ex.getMessage()); }
                break;
            }
        }
    }
}
