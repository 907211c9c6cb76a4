/*
 * Opens the settings dialog for one row of the device settings screen, and the listener's type
 * picks the branch in onClick. Most branches take an item array from the fragment or from an
 * enum's names. They read the row's current subtitle and pass both to DialogHelper, with the
 * fragment as the last argument. The other branches build AlertDialogs directly: confirmation
 * prompts whose OK button carries DeviceSettingClickListener or DialogClickListener, a firmware
 * band list, and two edit dialogs whose input goes to DialogShowListener or DialogActionListener.
 * Apart from its two final fields, the listener keeps no state between clicks.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compliance.ReaderConfigurator;
import app.compliance.ReaderManager;
import app.talvitra.BandListAdapter;
import app.device.api.CommunicationMode;
import app.device.api.ReaderModel2;
import app.device.api.ScanTriggerMode;
import app.device.types.CondenseMode;
import app.device.types.ReadType;
import app.inventory.listeners.DialogClickListener;
import rfid.reader.log.Logger;
import app.region.RegionCode;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogDataTagRangeBinding;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.SupportGlobalBandDialogBinding;
import app.util.RadioUtils;
import app.util2.DialogHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * Types 0 to 26 each have their own branch. Any other value, negative ones included, falls to the
 * default branch, which opens the storage-mode list for the cfgStorageModePa768e row.
 */
public final class SettingDialogListener
implements View.OnClickListener {
    public final int type;
    public final DeviceSettingFragment fragment;

    /**
     * Both fields are final, so a listener stays bound to one fragment and one dialog kind. The
     * fragment must be non-null because every branch dereferences it.
     */
    public SettingDialogListener(DeviceSettingFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                // Calling getClass() on the fragment does nothing except throw
                // NullPointerException if the fragment is null, before any dialog is built. Cases
                // 13, 15, 16, 20, 24 and 25 do the same.
                this.fragment.getClass();
                ScanTriggerMode[] modes = ScanTriggerMode.values();
                // the first mode is not offered
                String[] sArray = new String[modes.length - 1];
                // The copy shifts by one. With four modes, sArray holds modes[1], modes[2] and
                // modes[3] at positions 0 to 2, so position i in the list is the mode whose
                // ordinal is i + 1.
                for (int i = 0; i < sArray.length; ++i) {
                    sArray[i] = modes[i + 1].toString();
                }
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_batch_operation_mode);
                String[] stringArray = sArray;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.batchOperationModeRp300);
                // This call passes 20. Every DialogHelper call across these listeners passes a
                // different number.
                DialogHelper.dialogSingleChoiceIndex(mainActivity, string, stringArray, subtitleText, 20, this.fragment);
                break;
            }
            case 1: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_global_band);
                // Cases 5, 14, 23 and 26 also use globalBandItems. Only the row whose subtitle is
                // read and the number passed differ between them.
                String[] stringArray = this.fragment.globalBandItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.regionRp300);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 14, this.fragment);
                break;
            }
            case 2: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_cfg_storage_mode);
                String[] stringArray = this.fragment.cfgStorageModeItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.cfgStorageModeRp300);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 21, this.fragment);
                break;
            }
            case 3: {
                // skuMapId is an app.region.RegionCode. The band names below come from the
                // separate reader.settings.RegionCode enum, which is why those references are
                // fully qualified.
                RegionCode inputRegion = this.fragment.skuMapId;
                // LinkedHashMap keeps insertion order, so the groups appear exactly as they are
                // put below, highest version first. A HashMap would give no fixed order.
                LinkedHashMap<String, ArrayList<String>> versions = new LinkedHashMap<String, ArrayList<String>>();
                LayoutInflater inflater = this.fragment.activity.getLayoutInflater();
                int n = LayoutIds.dialog_support_global_band;
                View view = inflater.inflate(n, null);
                SupportGlobalBandDialogBinding binding = SupportGlobalBandDialogBinding.bind(view);
                String string = this.fragment.activity.getString(StringIds.text_support_global_band_list);
                ReaderModel2 readerModel2 = ReaderModel2.RP902;
                // The localized title is used as a format string and filled with
                // ReaderModel2.RP902.
                string = String.format(string, readerModel2);
                binding.textTitle.setText(string);
                // firmware versions and the bands they added
                if (inputRegion == RegionCode.US) {
                    ArrayList<String> list = new ArrayList<String>();
                    // Each key is a version string and its value lists the band names added at
                    // that version. Version 1.0.0 carries the bands present from the start.
                    list.add(reader.settings.RegionCode.Brazil.toString());
                    versions.put("1.0.17 (1.1.13)", list);

                    list = new ArrayList<String>();
                    list.add(reader.settings.RegionCode.Singapore.toString());
                    versions.put("1.0.16 (1.1.12)", list);

                    list = new ArrayList<String>();
                    list.add(reader.settings.RegionCode.Australia.toString());
                    versions.put("1.0.13 (1.1.9)", list);

                    list = new ArrayList<String>();
                    list.add(reader.settings.RegionCode.USA.toString());
                    list.add(reader.settings.RegionCode.Taiwan.toString());
                    list.add(reader.settings.RegionCode.China.toString());
                    versions.put("1.0.0", list);
                } else if (inputRegion == RegionCode.JP) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(reader.settings.RegionCode.Japan250mW.toString());
                    versions.put("1.0.11 (1.1.7)", list);

                    list = new ArrayList<String>();
                    list.add(reader.settings.RegionCode.Japan.toString());
                    versions.put("1.0.0", list);
                } else if (inputRegion == RegionCode.EU) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(reader.settings.RegionCode.Europe.toString());
                    versions.put("1.0.0", list);
                }

                // If the region is anything other than US, JP or EU, the map stays empty and the
                // dialog opens with an empty list.
                BandListAdapter adapter = new BandListAdapter(this.fragment.activity, versions);
                binding.listViewSupportBand.setAdapter(adapter);
                // The loop expands every group the adapter reports, so all bands are visible as
                // soon as the dialog opens. When the adapter has no groups, the loop does not run.
                for (int i = 0; i < adapter.getGroupCount(); ++i) {
                    binding.listViewSupportBand.expandGroup(i);
                }

                binding.listViewSupportBand.setOnGroupClickListener(new BandGroupClickListener());
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                // The dialog title is left empty because the inflated layout shows the formatted
                // title in textTitle. OK has no listener, so pressing it only dismisses the
                // dialog, which is the default for AlertDialog buttons.
                AlertDialog alertDialog = builder.setTitle("").setView(view).setCancelable(true).setPositiveButton(this.fragment.activity.getString(StringIds.dialog_ok), null).create();
                alertDialog.show();
                break;
            }
            case 4: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_format);
                String[] stringArray = this.fragment.formatItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.formatRp902);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 7, this.fragment);
                break;
            }
            case 5: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_global_band);
                String[] stringArray = this.fragment.globalBandItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.globalBandRg768);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 11, this.fragment);
                break;
            }
            case 6: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_terminator);
                String[] stringArray = this.fragment.terminatorItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.terminatorRp902);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 8, this.fragment);
                break;
            }
            case 7: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_tag_info);
                String[] stringArray = this.fragment.tagInfoItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.tagInfoRp902);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 9, this.fragment);
                break;
            }
            case 8: {
                // The subtitle TextView itself is kept so it can be handed to DialogShowListener.
                // subtitleText is only the string used to prefill the two fields.
                TextView textView = this.fragment.binding.userBankRangeRp902.Subtitle();
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.userBankRangeRp902);
                LayoutInflater inflater = this.fragment.activity.getLayoutInflater();
                int n = LayoutIds.dialog_data_tag_range;
                View view = inflater.inflate(n, null);
                DialogDataTagRangeBinding binding = DialogDataTagRangeBinding.bind(view);
                // offsetLengthPattern comes from the fragment. Group 1 fills the offset field and
                // group 2 the length field. If the subtitle does not match, both fields keep
                // whatever the layout gives them.
                Matcher matcher = this.fragment.offsetLengthPattern.matcher(subtitleText);
                if (matcher.find()) {
                    // group(2) throws IndexOutOfBoundsException if the pattern has fewer than two
                    // groups. The exception is logged, and the dialog still opens with whatever
                    // was already filled in.
                    try {
                        MatchResult matchResult = matcher.toMatchResult();
                        binding.offsetEdit.setText(matchResult.group(1));
                        binding.lengthEdit.setText(matchResult.group(2));
                    }
                    catch (Exception exception) {
                        Logger.error(exception.getMessage());
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                // OK and Cancel get no click listeners at build time. DialogShowListener receives
                // the fragment, the binding, the subtitle view and 1. It is attached before show()
                // so that Android calls it once the dialog is displayed.
                AlertDialog alertDialog = builder.setTitle(StringIds.text_user_bank_range).setView(view).setCancelable(true).setPositiveButton(StringIds.dialog_ok, null).setNegativeButton(StringIds.dialog_cancel, null).create();
                DialogInterface.OnShowListener listener = new DialogShowListener(this.fragment, binding, textView, 1);
                alertDialog.setOnShowListener(listener);
                alertDialog.show();
                break;
            }
            case 9: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_tag_unique);
                // The items come straight from ReadType.names() rather than from a fragment array.
                // Case 10 does the same with CondenseMode.names().
                String[] stringArray = ReadType.names();
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.tagUniqueRp902);
                DialogHelper.dialogSingleChoiceIndex(mainActivity, string, stringArray, subtitleText, 35, this.fragment);
                break;
            }
            case 10: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_data_display_mode);
                String[] stringArray = CondenseMode.names();
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.dataDisplayModeRp902);
                DialogHelper.dialogSingleChoiceIndex(mainActivity, string, stringArray, subtitleText, 36, this.fragment);
                break;
            }
            case 11: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_hid_inter_character_delay);
                String[] stringArray = this.fragment.hidInterCharacterDelayItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.hidInterCharacterDelayRp902);
                DialogHelper.dialogSingleChoiceIndex(mainActivity, string, stringArray, subtitleText, 38, this.fragment);
                break;
            }
            case 12: {
                // The edited row is fixed to userDataRp902, so the sizing and prefill block below
                // always runs.
                TitleTextView view = this.fragment.binding.userDataRp902;
                LayoutInflater inflater = this.fragment.activity.getLayoutInflater();
                int n = LayoutIds.dialog_edittext;
                View view2 = inflater.inflate(n, null);
                DialogEditTextBinding editTextBinding = DialogEditTextBinding.bind(view2);
                if (view == this.fragment.binding.userDataRp902) {
                    // Converts 100 dp to pixels using the display density and truncates the
                    // result. At density 2.75 this is 275.0, which gives the multi-line field a
                    // height of 275 px.
                    int heightPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, this.fragment.getResources().getDisplayMetrics());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx);
                    editTextBinding.stringEdit.setLayoutParams(params);
                    CharSequence text = view.Subtitle().getText();
                    // A subtitle of "None" is shown as an empty field, not as literal text.
                    if (text.equals("None")) {
                        text = "";
                    } else {
                        text = view.Subtitle().getText();
                    }
                    editTextBinding.stringEdit.setText(text);
                    editTextBinding.stringEdit.setEms(5);
                    // The text class is combined with the multi-line flag so the field accepts
                    // line breaks. setEms(5) requests a width of five ems.
                    editTextBinding.stringEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                String text = view.Title().getText().toString();
                // The dialog title is the row's title with " (HEX)" appended.
                CharSequence title = text + " (HEX)";
                // OK hands the row and the edit binding to DialogActionListener. Cancel is
                // labelled with StringIds.text_cancel, whereas the other dialogs here use
                // dialog_cancel.
                AlertDialog alertDialog = builder.setTitle(title).setMessage(null).setView(view2).setCancelable(true).setPositiveButton(StringIds.dialog_ok, new DialogActionListener(this.fragment, view, editTextBinding)).setNegativeButton(StringIds.text_cancel, null).create();
                alertDialog.show();
                break;
            }
            case 13: {
                this.fragment.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                // Confirming the factory reset creates a DeviceSettingClickListener with 11. Cases
                // 15, 16 and 24 repeat this prompt shape with 10, 4 and 0. Builder.show() both
                // creates and displays the dialog, so the returned reference is not needed.
                AlertDialog alertDialog = builder.setTitle(StringIds.text_reset_to_factory).setMessage(StringIds.dialog_msg_reset_to_factory).setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 11)).setNegativeButton(StringIds.dialog_cancel, null).show();
                break;
            }
            case 14: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_global_band);
                String[] stringArray = this.fragment.globalBandItems;
                // Unlike the other single-choice cases, this reads the subtitle text directly and
                // does not go through RadioUtils.getSubtitleText. Whatever that helper does to the
                // text is skipped here.
                String subtitleText = this.fragment.binding.globalBandRp902.Subtitle().getText().toString();
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 0, this.fragment);
                break;
            }
            case 15: {
                this.fragment.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                AlertDialog alertDialog = builder.setTitle(StringIds.text_reset_to_default).setMessage(StringIds.dialog_msg_reset_to_default).setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 10)).setNegativeButton(StringIds.dialog_cancel, null).show();
                break;
            }
            case 16: {
                this.fragment.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                AlertDialog alertDialog = builder.setTitle(StringIds.text_reset_to_default).setMessage(StringIds.dialog_msg_reset_to_default).setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 4)).setNegativeButton(StringIds.dialog_cancel, null).show();
                break;
            }
            case 17: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_beeper);
                String[] stringArray = this.fragment.beeperLevelItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.beeperRp902);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 1, this.fragment);
                break;
            }
            case 18: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_auto_screen_off);
                String[] stringArray = this.fragment.autoScreenOffTimeItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.autoScreenOffRp902);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 3, this.fragment);
                break;
            }
            case 19: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_auto_power_off);
                String[] stringArray = this.fragment.autoOffTimeItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.autoPowerOffRp902);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 2, this.fragment);
                break;
            }
            case 20: {
                this.fragment.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                // Device time sync. Case 25 shows the same prompt with DialogClickListener(1)
                // instead of 2, and only when a reader is present.
                AlertDialog alertDialog = builder.setTitle(StringIds.text_sync_device_time).setMessage(StringIds.dialog_msg_sync_device_time).setPositiveButton(StringIds.text_confirm, new DialogClickListener(2)).setNegativeButton(StringIds.dialog_cancel, null).show();
                break;
            }
            case 21: {
                String[] names = this.fragment.connectionModeItems;
                // By default names2 is the same length as names, so arraycopy copies every item.
                String[] names2 = new String[names.length];
                // the last mode is left out when the reader API does not support it
                if (!ReaderConfigurator.isRP902SupportApi(CommunicationMode.class) && this.fragment.isOnline) {
                    names2 = new String[names.length - 1];
                }
                // Copies the first names2.length items. With three items and the shortened array
                // of two, indexes 0 and 1 are copied and index 2 is left out.
                System.arraycopy(names, 0, names2, 0, names2.length);
                MainActivity mainActivity = this.fragment.activity;
                // The title wording depends on isOnline. Offline, the full list is always offered,
                // because shortening it needs both conditions to hold.
                String string = this.fragment.isOnline ? mainActivity.getString(StringIds.text_auto_switch_operating_mode) : mainActivity.getString(StringIds.text_switch_operating_mode);
                MainActivity mainActivity2 = this.fragment.activity;
                String[] stringArray = names2;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.switchOperatingModeRp902);
                DialogHelper.dialogSingleChoiceIndex(mainActivity2, string, stringArray, subtitleText, 4, this.fragment);
                break;
            }
            case 22: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_read_mode);
                String[] stringArray = this.fragment.readModeItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.readModeRp902);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 6, this.fragment);
                break;
            }
            case 23: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_global_band);
                String[] stringArray = this.fragment.globalBandItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.globalBandHt730);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 10, this.fragment);
                break;
            }
            case 24: {
                this.fragment.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                AlertDialog alertDialog = builder.setTitle(StringIds.text_reset_to_default).setMessage(StringIds.dialog_msg_reset_to_default).setPositiveButton(StringIds.text_confirm, new DeviceSettingClickListener(this.fragment, 0)).setNegativeButton(StringIds.dialog_cancel, null).show();
                break;
            }
            case 25: {
                this.fragment.getClass();
                ReaderManager readerManager = MainWorker.readerManager;
                // If there is no reader manager, or it has no reader, the click does nothing and
                // no dialog appears.
                if (readerManager == null || readerManager.getReader() == null) break;
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                AlertDialog alertDialog = builder.setTitle(StringIds.text_sync_device_time).setMessage(StringIds.dialog_msg_sync_device_time).setPositiveButton(StringIds.text_confirm, new DialogClickListener(1)).setNegativeButton(StringIds.dialog_cancel, null).show();
                break;
            }
            case 26: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_global_band);
                String[] stringArray = this.fragment.globalBandItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.regionPa768e);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 12, this.fragment);
                break;
            }
            default: {
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_cfg_storage_mode);
                String[] stringArray = this.fragment.cfgStorageModeItems;
                String subtitleText = RadioUtils.getSubtitleText(this.fragment.binding.cfgStorageModePa768e);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 13, this.fragment);
                break;
            }
        }
    }
}
