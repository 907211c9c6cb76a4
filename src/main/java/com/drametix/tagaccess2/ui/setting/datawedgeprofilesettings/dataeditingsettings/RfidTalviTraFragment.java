/*
 * Edits the RFID data-editing settings of one profile, chosen by the "index" argument, inside the
 * configuration stored as JSON in preferences. onCreateView parses that configuration and takes a
 * working copy of the profile's rfidTalviTra for the selected device. onResume writes the copy's
 * timestamp, prefix, suffix, terminator and find/replace values into the rows and attaches
 * listeners with numeric codes. updateActionValue and onConfirm change the working copy and then
 * call saveConfig, which puts copies back into the configuration and re-serializes all of it. A
 * local broadcast receiver is registered on each resume and removed when the view is destroyed.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.ui.listeners.EditDialogClickListener;
import app.ui.listeners.KeywordInsertClickListener;
import app.ui.listeners.RfidFieldClickListener;
import app.ui.listeners.KeywordDeleteKeyListener;
import app.ui.listeners.RfidConnectionReceiver;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.callback.ConfirmCallback;

import app.resources2.LayoutIds;
import app.resources2.StringIds;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.TagAccessConfig;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.KeyEditText;

import app.region.ProtocolMode;
import app.region.RegionCode;
import app.region.RuleType;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.EdittextExpansionBinding;
import app.ui.binding.RfidTalviTraBinding;
import app.ui.binding.ViewTalviTraExpansionBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import codes.CodeTable;

import rfid.reader.log.Logger;

import app.model.FindReplace;

import editing.DataEditing;
import editing.DataEditingAction;

import app.ui.click.CheckedChangeListener;

import app.menu.AppSettings;

import app.util.RadioUtils;

import java.util.List;

public class RfidTalviTraFragment extends Fragment implements ConfirmCallback {
    /**
     * The whole parsed configuration, not just this profile; saveConfig serializes all of it back
     * under one preference key.
     */
    public TagAccessConfig config;

    public RfidTalviTraBinding binding;
    public MainActivity activity;
    public PreferenceStore preferences;
    public GsonWrapper gson;
    /**
     * Stays 0 when the fragment is created without arguments.
     */
    public int profileIndex = 0;
    /**
     * Working copy of the profile's RFID settings; edits change only this object until saveConfig
     * copies it into config.
     */
    public DataEditing talviTra;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMap = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isOnline = false;
    public boolean isCompliance = false;
    /**
     * Names of line-ending values 1 to 5 in that order, so label index i stands for value i + 1.
     */
    public final String[] terminatorLabels =  {
            AnalyticsHelper.toLineEndingName(1),
            AnalyticsHelper.toLineEndingName(2),
            AnalyticsHelper.toLineEndingName(3),
            AnalyticsHelper.toLineEndingName(4),
            AnalyticsHelper.toLineEndingName(5)
    };

    public final RfidConnectionReceiver receiver = new RfidConnectionReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            profileIndex = getArguments().getInt("index");
        }
        Logger.debug("selectIndex:" + profileIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RfidTalviTraBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        preferences = new PreferenceStore(activity);
        gson = new GsonWrapper();
        isOnline = AppSettings.getIsOnlineSetting();
        String configString = preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        // The stored string must parse to a non-null configuration, since the lines below call
        // methods on it.
        config = gson.fromJson(configString, TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        skuMap = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        // Worked out once per view, so saveConfig uses the device selection read here even if that
        // selection changes later.
        isCompliance = ReaderConfigurator.isCompliance(config, deviceType, skuMap, engineModel);
        // Copying keeps edits out of config until saveConfig writes them back.
        talviTra = config.getGeneralConfig(isOnline, deviceType, skuMap, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidTalviTra.copy();
        return (binding.getRoot());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of onResume.
        setReceiverRegistered(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMap, engineModel, binding.textTitle, binding.textBackSelectDevice, isOnline);
        // Checked means Advanced; the state is restored before the new listener is attached, so
        // this restore does not reach that listener.
        ProtocolMode type = this.talviTra.activeEditingType;
        this.binding.toggleTalviTraType.setChecked(type == ProtocolMode.Advanced);
        this.binding.toggleTalviTraType.setOnCheckedChangeListener(new CheckedChangeListener(3,
                this));
        this.binding.titleTextTimestamp.Subtitle().setText(this.talviTra.timeStamp);
        this.binding.titleTextTimestamp.setOnClickListener(new RfidFieldClickListener(this,
                0));
        // Only the first action list, of the first advanced rule of the first basic action, is
        // shown here; updateActionValue and onConfirm edit the same list.
        List<DataEditingAction> actionList = this.talviTra.basicActionList.get(0).advancedRuleList.get(0).actionList;
        for (DataEditingAction action :
                actionList) {
            // Other action types fill no row, and if a type appears more than once the last one's
            // value is what stays on screen.
            switch (action.actionType) {
                case Prefix: {
                    this.binding.titleTextPrefix.Subtitle().setText(action.value);
                    break;
                }
                case Suffix: {
                    this.binding.titleTextSuffix.Subtitle().setText(action.value);
                    break;
                }
                case Terminator: {
                    // The terminator is stored as a number in text form and shown by its
                    // line-ending name, the reverse of what onConfirm request 3 stores.
                    this.binding.titleTextTerminator.Subtitle().setText(AnalyticsHelper.toLineEndingName(AnalyticsHelper.parseEnumValue(action.value)));
                    break;
                }
                case Replace: {
                    // A single Replace action holds both the find text and the replacement text,
                    // split here over two rows.
                    FindReplace findReplace = FindReplace.parse(action.value);
                    this.binding.titleTextFind.Subtitle().setText(findReplace.find);
                    this.binding.titleTextReplaceBy.Subtitle().setText(findReplace.replace);
                    break;
                }
                default:
                    break;
            }
        }
        // Codes 1 to 6 tell the listener which row was clicked; code 0 went to the timestamp row
        // above.
        this.binding.titleTextPrefix.setOnClickListener(new RfidFieldClickListener(this,
                1));
        this.binding.titleTextSuffix.setOnClickListener(new RfidFieldClickListener(this,
                2));
        this.binding.titleTextTerminator.setOnClickListener(new RfidFieldClickListener(this,
                3));
        this.binding.titleTextFind.setOnClickListener(new RfidFieldClickListener(this,
                4));
        this.binding.titleTextReplaceBy.setOnClickListener(new RfidFieldClickListener(this,
                5));
        this.binding.actionAdvancedEditing.setOnClickListener(new RfidFieldClickListener(this,
                6));
        // Any earlier registration is dropped first, so a resume registers it only once.
        setReceiverRegistered(false);
        setReceiverRegistered(true);
    }

    /**
     * The offline and online copies each get their own copy of talviTra, so later edits do not
     * reach the stored objects.
     */
    public final void saveConfig() {
        config.getGeneralConfig(isOnline, deviceType, skuMap, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidTalviTra = talviTra.copy();
        // A compliant configuration also keeps its online copy in step.
        if (isCompliance) {
            config.getGeneralConfig(true, deviceType, skuMap, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).rfidTalviTra = talviTra.copy();
        }
        // Each save rewrites the whole serialized configuration, including every other profile.
        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }

    public final void setReceiverRegistered(boolean set) {
        if (set) {
            // The receiver is registered only for these three local broadcast actions.
            IntentFilter actions = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply");
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, actions);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * Opens a text dialog with expansion buttons, and OK hands the text to EditDialogClickListener with
     * mode 0. The scanner button is hidden because this page is RFID-only.
     */
    public final void showExpansionDialog(String title, TextView textView, int type) {
        LayoutInflater inflater = activity.getLayoutInflater();

        View dlgView = inflater.inflate(LayoutIds.dialog_edittext_expansion, null);
        EdittextExpansionBinding dialogBinding = EdittextExpansionBinding.bind(dlgView);

        final String hintText = activity.getString(StringIds.ps_lf_0x0a_tab_0x09);
        dialogBinding.editText.setHint(hintText);

        KeyEditText editText = dialogBinding.editText;
        // The dialog opens on the row's current text rather than on the stored value.
        editText.setText(textView.getText());
        editText.setOnKeyListener(new KeywordDeleteKeyListener(dialogBinding));

        ViewTalviTraExpansionBinding expansionBinding = dialogBinding.expansionFunction;
        expansionBinding.btnAddSymbologyTag.setVisibility(View.GONE);
        // Insert codes 3, 0, 1 and 2 are used here; the scanner page passes 4 and 5 instead.
        expansionBinding.btnAddTimestampTag.setOnClickListener(new KeywordInsertClickListener(dialogBinding, 3));
        expansionBinding.btnAddRssiTag.setOnClickListener(new KeywordInsertClickListener(dialogBinding,0));
        expansionBinding.btnAddGtinTag.setOnClickListener(new KeywordInsertClickListener(dialogBinding,1));
        expansionBinding.btnAddSerialTag.setOnClickListener(new KeywordInsertClickListener(dialogBinding, 2));

        // Not cancelable, so only the two buttons close it; Cancel has no listener and simply
        // dismisses.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(null)
                .setView(dlgView)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, new EditDialogClickListener(this ,dialogBinding,textView, type,0))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }

    /**
     * Opens a plain text dialog for the given target, and OK is handled by EditDialogClickListener with
     * mode 1.
     */
    public final void showEditDialog(String title, TextView textView, int target) {

        LayoutInflater inflater = getLayoutInflater();
        View dlgView = inflater.inflate(LayoutIds.dialog_edittext, null);
        DialogEditTextBinding dialogBinding = DialogEditTextBinding.bind(dlgView);

        dialogBinding.stringEdit.setText(textView.getText());

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(null)
                .setView(dlgView)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, new EditDialogClickListener(this, dialogBinding, textView, target,1))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }

    // target: 1 prefix, 2 suffix, 4 find text, 5 replacement text
    public final void updateActionValue(int target, String value) {
        List<DataEditingAction> actionList = talviTra
                .basicActionList.get(0).advancedRuleList.get(0).actionList;

        for (DataEditingAction action :
                actionList) {
            // Types are compared by their codes, so a match depends on getCode, not on the enum
            // constant.
            int actionType = action.actionType.getCode();
            if (target == 1) {
                if (actionType == RuleType.Prefix.getCode()) {
                    action.value = value;
                }
            } else if (target == 2) {
                if (actionType == RuleType.Suffix.getCode()) {
                    action.value = value;
                }
            }  else if (target == 4) {
                if (actionType == RuleType.Replace.getCode()) {
                    // The replacement half is read back from the row on screen, so that row must
                    // show the stored replacement; e.g. rows showing find "a" and replace "b",
                    // then target 4 with "c", store find "c" and replace "b".
                    String subtitleText = RadioUtils.getSubtitleText(this.binding.titleTextReplaceBy);
                    FindReplace findReplace = new FindReplace();
                    findReplace.find = value;
                    findReplace.replace = subtitleText;
                    action.value = findReplace.toString();
                }
            }  else if (target == 5) {
                if (actionType == RuleType.Replace.getCode()) {
                    // Mirror of target 4: the find half comes from the find row, the new value
                    // becomes the replacement.
                    String subtitleText = RadioUtils.getSubtitleText(this.binding.titleTextFind);
                    FindReplace findReplace = new FindReplace();
                    findReplace.find = subtitleText;
                    findReplace.replace = value;
                    action.value = findReplace.toString();
                }
            }
        }
        // Runs even when nothing matched, such as target 3 or a list without that type, rewriting
        // the configuration unchanged.
        saveConfig();
    }

    @Override
    public void onConfirm(int requestCode, String str) {
        // Request 0 sets the timestamp and 3 the terminator; any other code changes nothing but
        // still reaches saveConfig.
        switch (requestCode) {
            case 0: {
                this.binding.titleTextTimestamp.Subtitle().setText(str);
                talviTra.timeStamp = str;
                break;
            }
            case 3: {
                this.binding.titleTextTerminator.Subtitle().setText(str);
                List<DataEditingAction> actionList = talviTra
                        .basicActionList.get(0).advancedRuleList.get(0).actionList;
                for (DataEditingAction action :
                        actionList) {
                    if (action.actionType == RuleType.Terminator) {
                        // str is a terminator name here; it is turned into its CodeTable ordinal
                        // and stored as decimal text, and every Terminator action in the list gets
                        // the same value.
                        action.value = String.valueOf(CodeTable.ordinal(AnalyticsHelper.terminatorFromName(str)));
                    }
                }
            }
            break;
            default:
                break;
        }
        saveConfig();
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
