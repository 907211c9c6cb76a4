/*
 * Runs one of nine click actions, chosen by the kind code fixed at construction. host, data and
 * extra are untyped and hold that action's fragment, adapter, binding, dialog or key, and each
 * case casts them back. Kinds 0, 2, 5 and 6 check typed input, then save a config, add a profile
 * or open a page, and dismiss their dialog once the checks pass. Kinds 3 and 4 build and show a
 * new dialog, kind 1 opens tag find, kind 7 starts a background dispatch, and any other kind
 * expands or collapses a settings group. If the objects passed in do not match the kind, the error
 * only shows up at click time, as a ClassCastException.
 */
package app.ui.click;

import app.config.TagAccessConfig;
import app.device.api.DeviceParameter;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import app.model2.InventoryProfile;
import app.config2.Profile;
import app.engine.EngineParam;
import app.talvitra.GtinInventoryAdapter;
import app.talvitra.SettingsGroupAdapter;
import app.resources2.LayoutIds;
import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.util.RadioUtils;
import app.tasks.DispatchRunnable;
import app.devicesetting.ChoiceClickListener;
import app.devicesetting.DialogActionListener;
import tagfind.ui.TagFindDialogClickListener;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.DialogGen2xSettingBinding;
import app.ui.binding.ScannerIndicatorBinding;
import prefs.PreferenceKeys;
import editing.AdvanceProfile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.Gen2xDialog;
import com.drametix.tagaccess2.ui.component.TitleMultiTextView;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;
import com.drametix.tagaccess2.ui.setting.DataWedgeSettingFragment;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import com.drametix.tagaccess2.ui.setting.ScannerEngineSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.TalviTraProfileSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.AdvanceProfileListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * What data, host and extra hold depends entirely on kind; onClick's casts for each case
     * define the expected types.
     */
    public final Object data;
    public final Object extra;
    public final Object host;
    /**
     * Values 0 to 7 pick a dedicated case; every other value falls through to the settings-group
     * toggle in the default branch.
     */
    public final int kind;

    /**
     * Nothing is checked here; the argument types are only enforced by the casts when the view is
     * clicked.
     */
    public MultiClickListener(Object host, Object data, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object dialog;
        String message;
        // kind selects which screen's click action this instance performs
        switch (this.kind) {
            case 0:
                Gen2xDialog gen2xDialog = (Gen2xDialog) this.host;
                DialogGen2xSettingBinding binding = (DialogGen2xSettingBinding) this.data;
                dialog = this.extra;
                ReaderModel2 readerModel = gen2xDialog.deviceType;
                RegionCode region = gen2xDialog.skuMapId;
                ScannerModel scannerModel = gen2xDialog.engineModel;
                TagAccessConfig config = gen2xDialog.config;
                // Compliance is read from the config looked up with false, before anything is
                // edited, and decides below whether the true config's list is rebuilt from the
                // false one.
                boolean complianceSetting = config.getGeneralConfig(false, readerModel, region, scannerModel).complianceSetting;
                // Parsing through Integer.valueOf normalises the text, so "007" is stored as "7";
                // empty or non-numeric input leaves the dialog open before anything is changed or
                // saved.
                String nValue;
                String appId;
                try {
                    nValue = String.valueOf(Integer.valueOf(binding.nValueInput.getText().toString()));
                    appId = String.valueOf(Integer.valueOf(binding.appIdInput.getText().toString()));
                } catch (NumberFormatException e) {
                    return;
                }
                InventoryProfile editedProfile = gen2xDialog.editedConfig;
                // Only N and app id are taken from the text fields here; the other gen2x fields on
                // editedConfig were already written by the Gen2x*SelectListener spinner listeners.
                editedProfile.gen2xN = nValue;
                editedProfile.gen2xAppId = appId;
                int i = 0;
                // The profile list is looked up again on each pass; the first entry whose name
                // equals the edited profile's name is replaced. If no name matches, the loop ends
                // without replacing or saving anything, but the fields are still copied below.
                while (i < config.getGeneralConfig(gen2xDialog.isEnabledByDefault, readerModel, region, scannerModel).commonSettings.rfidProfiles.size()) {
                    if (config.getGeneralConfig(gen2xDialog.isEnabledByDefault, readerModel, region, scannerModel).commonSettings.rfidProfiles.get(i).name.equals(editedProfile.name)) {
                        // The list slot now holds the editedConfig object itself, so later changes
                        // to editedConfig also show in the config.
                        config.getGeneralConfig(gen2xDialog.isEnabledByDefault, readerModel, region, scannerModel).commonSettings.rfidProfiles.set(i, editedProfile);
                        if (!gen2xDialog.isEnabledByDefault && complianceSetting) {
                            // When isEnabledByDefault is false and compliance is on, the list in
                            // the config looked up with true becomes a new ArrayList over the same
                            // profile objects as the false list, so both configs share those
                            // entries.
                            config.getGeneralConfig(true, readerModel, region, scannerModel).commonSettings.rfidProfiles = new ArrayList<>(config.getGeneralConfig(false, readerModel, region, scannerModel).commonSettings.rfidProfiles);
                        }
                        // The whole config is written to preferences as a single JSON string under
                        // one key, so every profile is stored again, not just the edited one.
                        gen2xDialog.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gen2xDialog.gson.toJson(config));
                        break;
                    } else {
                        i++;
                    }
                }
                // All nine gen2x fields are copied one by one from the edited profile into
                // originalConfig; its other fields stay unchanged, and this copy happens even when
                // no matching profile was saved.
                InventoryProfile originalProfile = gen2xDialog.originalConfig;
                originalProfile.gen2xN = editedProfile.gen2xN;
                originalProfile.gen2xCode = editedProfile.gen2xCode;
                originalProfile.gen2xCr = editedProfile.gen2xCr;
                originalProfile.gen2xProtection = editedProfile.gen2xProtection;
                originalProfile.gen2xId = editedProfile.gen2xId;
                originalProfile.gen2xCrypto = editedProfile.gen2xCrypto;
                originalProfile.gen2xEnable = editedProfile.gen2xEnable;
                originalProfile.gen2xAppSize = editedProfile.gen2xAppSize;
                originalProfile.gen2xAppId = editedProfile.gen2xAppId;
                ((Dialog) dialog).dismiss();
                return;
            case 1:
                GtinInventoryFragment gtinFragment = (GtinInventoryFragment) this.host;
                GtinInventoryAdapter.GroupViewHolder groupViewHolder = (GtinInventoryAdapter.GroupViewHolder) this.data;
                dialog = this.extra;
                Bundle bundle = new Bundle();
                // tagEpc is the GTIN text and the serial text joined with no separator, so "0123"
                // and "45" give "012345"; the row's EPC text is sent separately as data.
                bundle.putString("tagEpc", groupViewHolder.gtinText.getText().toString() + groupViewHolder.serialText.getText().toString());
                bundle.putString("data", groupViewHolder.epcText.getText().toString());
                bundle.putString("entryPage", "SGTIN Operation");
                gtinFragment.activity.changeFragment(ViewIdentifiers.tagFindFragment, bundle);
                ((AlertDialog) dialog).dismiss();
                return;
            case 2:
                DataWedgeSettingFragment dataWedgeFragment = (DataWedgeSettingFragment) this.host;
                String profileName = ((DialogEditTextBinding) this.data).stringEdit.getText().toString();
                dialog = this.extra;
                // Only an empty name is rejected and the dialog stays open; names are not trimmed,
                // so a name made only of spaces passes.
                if (!profileName.isEmpty()) {
                    // Stops at the first profile whose name exactly matches (case-sensitive) and
                    // shows the duplicate toast, leaving the dialog open. The new profile is
                    // created only when the iterator runs out without a match.
                    Iterator<Profile> profileIterator = dataWedgeFragment.dataWedgeProfile.profiles.iterator();
                    while (true) {
                        if (profileIterator.hasNext()) {
                            if (profileIterator.next().name.equals(profileName)) {
                                MainActivity.showToast(dataWedgeFragment.activity.getString(StringIds.duplicate_profile_name), Toast.LENGTH_LONG);
                                break;
                            }
                        } else {
                            Profile newProfile = new Profile();
                            newProfile.name = profileName;
                            dataWedgeFragment.profileAdapter.addProfile(newProfile);
                            // The fragment's profile list is reassigned from the adapter after the
                            // add, and that list is what gets saved.
                            dataWedgeFragment.dataWedgeProfile.profiles = dataWedgeFragment.profileAdapter.getProfileSettingList();
                            dataWedgeFragment.saveProfile(dataWedgeFragment.dataWedgeProfile);
                            ((AlertDialog) dialog).dismiss();
                            break;
                        }
                    }
                } else {
                    MainActivity.showToast(dataWedgeFragment.activity.getString(StringIds.empty_profile_name), Toast.LENGTH_LONG);
                    return;
                }
                // Both paths of the loop end here; the dialog was dismissed only if the profile
                // was added.
                break;
            case 3:
                TitleMultiTextView titleMultiTextView = (TitleMultiTextView) this.data;
                DeviceSettingFragment deviceSettingFragment = (DeviceSettingFragment) this.host;
                // The clicked row and the setting key are stored on the fragment before the dialog
                // is built.
                deviceSettingFragment.scannerIndicatorView = titleMultiTextView;
                String dialogTitle = ((DeviceParameter) this.extra).toString();
                deviceSettingFragment.scannerSettingKey = DeviceParameter.scannerIndicator;
                View dialogView = deviceSettingFragment.activity.getLayoutInflater().inflate(LayoutIds.dialog_scanner_indicator, null);
                ScannerIndicatorBinding indicatorBinding = ScannerIndicatorBinding.bind(dialogView);
                // Each row subtitle must read "label : value"; split keeps the piece after the
                // first " : ", so "Good read : Beep" gives "Beep". A subtitle without the
                // separator throws ArrayIndexOutOfBoundsException.
                indicatorBinding.titleTextGoodRead.Subtitle().setText(titleMultiTextView.Subtitle(0).getText().toString().split(" : ")[1]);
                TitleTextView connectView = indicatorBinding.titleTextConnect;
                connectView.Subtitle().setText(titleMultiTextView.Subtitle(1).getText().toString().split(" : ")[1]);
                TitleTextView settingView = indicatorBinding.titleTextSetting;
                settingView.Subtitle().setText(titleMultiTextView.Subtitle(2).getText().toString().split(" : ")[1]);
                TitleTextView errorView = indicatorBinding.titleTextError;
                errorView.Subtitle().setText(titleMultiTextView.Subtitle(3).getText().toString().split(" : ")[1]);
                TitleTextView powerOnView = indicatorBinding.titleTextPowerOn;
                powerOnView.Subtitle().setText(titleMultiTextView.Subtitle(4).getText().toString().split(" : ")[1]);
                TitleTextView powerOffView = indicatorBinding.titleTextPowerOff;
                powerOffView.Subtitle().setText(titleMultiTextView.Subtitle(5).getText().toString().split(" : ")[1]);
                // Only the good-read row stays visible.
                connectView.setVisibility(View.GONE);
                settingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                powerOnView.setVisibility(View.GONE);
                powerOffView.setVisibility(View.GONE);
                // All six rows share one options list from the scanner_indicator_parameter array.
                // Each ChoiceClickListener gets its row's index 0 to 5, the same index used with
                // Subtitle above.
                ArrayList indicatorOptions = new ArrayList(Arrays.asList(deviceSettingFragment.getResources().getStringArray(ScannerOptionIds.scanner_indicator_parameter)));
                ChoiceClickListener titleTextOnclickListener = new ChoiceClickListener(deviceSettingFragment, indicatorOptions, indicatorBinding, 0);
                indicatorBinding.titleTextGoodRead.setOnClickListener(titleTextOnclickListener);
                titleTextOnclickListener = new ChoiceClickListener(deviceSettingFragment, indicatorOptions, indicatorBinding, 1);
                connectView.setOnClickListener(titleTextOnclickListener);
                titleTextOnclickListener = new ChoiceClickListener(deviceSettingFragment, indicatorOptions, indicatorBinding, 2);
                settingView.setOnClickListener(titleTextOnclickListener);
                titleTextOnclickListener = new ChoiceClickListener(deviceSettingFragment, indicatorOptions, indicatorBinding, 3);
                errorView.setOnClickListener(titleTextOnclickListener);
                titleTextOnclickListener = new ChoiceClickListener(deviceSettingFragment, indicatorOptions, indicatorBinding, 4);
                powerOnView.setOnClickListener(titleTextOnclickListener);
                titleTextOnclickListener = new ChoiceClickListener(deviceSettingFragment, indicatorOptions, indicatorBinding, 5);
                powerOffView.setOnClickListener(titleTextOnclickListener);
                // OK passes the binding and options to DialogActionListener with kind 2. Cancel
                // has no listener and only closes the dialog.
                new AlertDialog.Builder(deviceSettingFragment.activity).setTitle(dialogTitle).setMessage(null).setView(dialogView).setCancelable(true).setPositiveButton(StringIds.dialog_ok, new DialogActionListener(deviceSettingFragment, indicatorBinding, indicatorOptions, 2)).setNegativeButton(StringIds.text_cancel, null).create().show();
                return;
            case 4:
                ScannerEngineSettingFragment engineFragment = (ScannerEngineSettingFragment) this.host;
                EngineParam engineParam = (EngineParam) this.data;
                // pendingCode is set from the parameter id as soon as the row is clicked, so it
                // stays set even if the dialog is then cancelled.
                engineFragment.pendingCode = engineParam.getId().value();
                TitleTextView titleText = (TitleTextView) this.extra;
                String subtitleText = RadioUtils.getSubtitleText(titleText);
                View editView = engineFragment.activity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
                DialogEditTextBinding editBinding = DialogEditTextBinding.bind(editView);
                // The field starts with the row's current subtitle text and uses the number input
                // class.
                editBinding.stringEdit.setText(subtitleText);
                editBinding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                // A range hint is shown unless both min and max are 0. For example, min 0 and max
                // 255 fill text_input_x_to_x with 0 and 255; when both are 0 the dialog has no
                // message.
                if (engineParam.getMinValue() != 0 || engineParam.getMaxValue() != 0) {
                    message = String.format(engineFragment.activity.getString(StringIds.text_input_x_to_x), new Object[]{Integer.valueOf(engineParam.getMinValue()), Integer.valueOf(engineParam.getMaxValue())});
                } else {
                    message = null;
                }
                // The dialog is titled with the parameter id's name; OK goes to
                // TagFindDialogClickListener, which gets the fragment, parameter, binding and row.
                new AlertDialog.Builder(engineFragment.activity).setTitle(engineParam.getId().name()).setMessage(message).setView(editView).setCancelable(true).setPositiveButton(StringIds.dialog_ok, new TagFindDialogClickListener(engineFragment, engineParam, editBinding, titleText)).setNegativeButton(StringIds.text_cancel, null).create().show();
                return;
            case 5:
                TalviTraProfileSettingFragment editingFragment = (TalviTraProfileSettingFragment) this.host;
                String copyName = ((DialogEditTextBinding) this.data).stringEdit.getText().toString();
                dialog = this.extra;
                // Only the exact empty string is rejected; names made of spaces are accepted.
                if (!copyName.equals("")) {
                    // The copy is added to a fresh config parsed from preferences, which is written
                    // back as a whole and then becomes the page's config.
                    TagAccessConfig savedConfig = editingFragment.gson.fromJson(editingFragment.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
                    // Duplicates are checked against a copy of the page's current in-memory list,
                    // not against savedConfig freshly parsed from preferences.
                    Iterator<Profile> copyIterator = new ArrayList<>(editingFragment.config.getGeneralConfig(editingFragment.isOnline, editingFragment.deviceType, editingFragment.region, editingFragment.engineModel).commonSettings.dataWedgeProfile.profiles).iterator();
                    while (true) {
                        if (copyIterator.hasNext()) {
                            if (copyIterator.next().name.equals(copyName)) {
                                MainActivity.showToast(editingFragment.mainActivity.getString(StringIds.duplicate_profile_name), Toast.LENGTH_LONG);
                                break;
                            }
                        } else {
                            // The copy gets the new name and an empty associatedApps list. It is
                            // inserted right after the selected profile, so selectedIndex 2 puts
                            // it at index 3.
                            Profile copy = editingFragment.profile.copy();
                            copy.name = copyName;
                            copy.associatedApps.clear();
                            savedConfig.getGeneralConfig(editingFragment.isOnline, editingFragment.deviceType, editingFragment.region, editingFragment.engineModel).commonSettings.dataWedgeProfile.profiles.add(editingFragment.selectedIndex + 1, copy);
                            if (!editingFragment.isOnline && editingFragment.isCompliance) {
                                // With compliance on while offline, the same copy object is inserted
                                // into the online list as well, at the same position.
                                savedConfig.getGeneralConfig(true, editingFragment.deviceType, editingFragment.region, editingFragment.engineModel).commonSettings.dataWedgeProfile.profiles.add(editingFragment.selectedIndex + 1, copy);
                            }
                            editingFragment.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, editingFragment.gson.toJson(savedConfig));
                            // After saving, the page's config points at the saved object, and
                            // profiles becomes a new ArrayList over the same entries.
                            editingFragment.config = savedConfig;
                            editingFragment.profiles = new ArrayList<>(savedConfig.getGeneralConfig(editingFragment.isOnline, editingFragment.deviceType, editingFragment.region, editingFragment.engineModel).commonSettings.dataWedgeProfile.profiles);
                            ((AlertDialog) dialog).dismiss();
                            MainActivity.showToast(editingFragment.mainActivity.getString(StringIds.duplicate_profile_success), Toast.LENGTH_LONG);
                            break;
                        }
                    }
                } else {
                    MainActivity.showToast(editingFragment.mainActivity.getString(StringIds.empty_profile_name), Toast.LENGTH_LONG);
                    return;
                }
                // The dialog stays open on a duplicate; it was dismissed only after a successful
                // save.
                break;
            case 6:
                AdvanceProfileListFragment advanceFragment = (AdvanceProfileListFragment) this.host;
                String ruleName = ((DialogEditTextBinding) this.data).stringEdit.getText().toString();
                dialog = this.extra;
                // Same empty-name and exact duplicate checks as the other name dialogs, here
                // against the fragment's rules list.
                if (!ruleName.equals("")) {
                    Iterator<AdvanceProfile> ruleIterator = advanceFragment.rules.iterator();
                    while (true) {
                        if (ruleIterator.hasNext()) {
                            if (ruleIterator.next().name.equals(ruleName)) {
                                MainActivity.showToast(advanceFragment.activity.getString(StringIds.duplicate_profile_name), Toast.LENGTH_LONG);
                                break;
                            }
                        } else {
                            Bundle ruleBundle = new Bundle();
                            ruleBundle.putInt("index", advanceFragment.index);
                            ruleBundle.putInt("symbologyIndex", advanceFragment.symbologyIndex);
                            // No rule is added to the rules list or saved here; the name, the
                            // indexes and the trigger key type code only go into the bundle for
                            // the opened page.
                            ruleBundle.putInt("ruleIndex", -1);
                            ruleBundle.putString("ruleName", ruleName);
                            ruleBundle.putInt("type", advanceFragment.triggerKeyType.getCode());
                            advanceFragment.activity.changeFragment(ViewIdentifiers.advanceProfileFragment, ruleBundle);
                            ((AlertDialog) dialog).dismiss();
                            break;
                        }
                    }
                } else {
                    MainActivity.showToast(advanceFragment.activity.getString(StringIds.empty_profile_name), Toast.LENGTH_LONG);
                    return;
                }
                // On a duplicate, the dialog is left open for another name.
                break;
            case 7:
                // DispatchRunnable with code 16 runs on a new plain Thread with the activity and
                // the string. The dialog is dismissed right away, without waiting for the thread.
                new Thread(new DispatchRunnable(16, (MainActivity) this.host, (String) this.data)).start();
                ((Dialog) this.extra).dismiss();
                return;
            default:
                SettingsGroupAdapter settingsGroupAdapter = (SettingsGroupAdapter) this.host;
                String groupKey = (String) this.data;
                // Unboxing throws NullPointerException if groupKey has no entry in
                // expandedStates.
                boolean expanded = ((Boolean) settingsGroupAdapter.expandedStates.get(groupKey)).booleanValue();
                SettingsGroupAdapter.GroupViewHolder holder = (SettingsGroupAdapter.GroupViewHolder) this.extra;
                if (expanded) {
                    settingsGroupAdapter.expandedStates.put(groupKey, Boolean.FALSE);
                    // Collapsing animates the arrow back to 0 degrees over 200 ms and empties the
                    // child adapter.
                    holder.arrowView.animate().rotation(0.0f).setDuration(200L).start();
                    settingsGroupAdapter.childAdapter.clear();
                    return;
                }
                // The state map is flipped before the views change, so the next click takes the
                // opposite branch.
                settingsGroupAdapter.expandedStates.put(groupKey, Boolean.TRUE);
                // Expanding turns the arrow to 180 degrees instantly, with zero duration, and
                // fills the group's child list through populateChild.
                holder.arrowView.animate().rotation(180.0f).setDuration(0L).start();
                settingsGroupAdapter.populateChild(groupKey, holder.childList);
                return;
        }
    }
}
