/*
 * Edits the scanner data-editing settings of one profile, chosen by the "index" argument, in the
 * same stored configuration the RFID page edits. It follows the RFID page's flow but also shows
 * and edits the text encoding and the remove-non-printable switch, and its terminator choice
 * arrives as an index. onCreateView parses the configuration and copies the profile's
 * scannerTalviTra; onResume fills the rows from that copy and attaches listeners with numeric
 * codes. updateActionValue and onConfirm change the copy and then call saveConfig, which writes
 * copies back and re-serializes the whole configuration. A local broadcast receiver is registered
 * on each resume and removed in onDestroyView.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.ui.listeners.ScannerCheckChangeListener;
import app.ui.listeners.ScannerFieldClickListener;
import app.ui.listeners.KeywordDeleteKeyListener;
import app.ui.listeners.ScannerConnectionReceiver;
import app.ui.listeners.EditDialogClickListener;
import app.ui.listeners.KeywordInsertClickListener;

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
import app.region.TextEncoding;

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.EdittextExpansionBinding;
import app.ui.binding.ScannerTalviTraBinding;
import app.ui.binding.ViewTalviTraExpansionBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import codes.CodeTable;

import rfid.reader.log.Logger;

import app.model.FindReplace;

import editing.DataEditing;
import editing.DataEditingAction;

import app.menu.AppSettings;

import app.util.RadioUtils;

import java.util.List;

public class ScannerTalviTraFragment extends Fragment implements ConfirmCallback {

    /**
     * The whole parsed configuration; saveConfig serializes all of it back, not just this profile.
     */
    public TagAccessConfig config;

    public ScannerTalviTraBinding binding;
    public MainActivity activity;
    public PreferenceStore preferences;
    public GsonWrapper gson;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    public int profileIndex = 0;
    /**
     * Working copy of the profile's scanner settings; edits reach config only through saveConfig.
     */
    public DataEditing talviTra;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMap = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isOnline = false;
    public boolean isCompliance = false;
    /**
     * Indexed 0 to 4 by onConfirm request 3, so index i shows the name of line-ending value i + 1;
     * e.g. "0" shows the name for value 1.
     */
    public final String[] terminatorLabels = {
            AnalyticsHelper.toLineEndingName(1),
            AnalyticsHelper.toLineEndingName(2),
            AnalyticsHelper.toLineEndingName(3),
            AnalyticsHelper.toLineEndingName(4),
            AnalyticsHelper.toLineEndingName(5)
    };

    /**
     * Names for encoding indexes 0 to 3 in this order; onConfirm request 6 uses the same index for
     * the label and for TextEncoding.fromValue, so the two orders must agree.
     */
    public final String[] encodingNames = {
            TextEncoding.Utf8.toString(),
            TextEncoding.GBK.toString(),
            TextEncoding.Big5.toString(),
            TextEncoding.ShiftJis.toString()
    };

    public final ScannerConnectionReceiver receiver = new ScannerConnectionReceiver(this);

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
        binding = ScannerTalviTraBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        preferences = new PreferenceStore(activity);
        gson = new GsonWrapper();
        isOnline = AppSettings.getIsOnlineSetting();
        String configString = preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        // The stored string must parse to a non-null configuration, since the following lines call
        // methods on it.
        config = gson.fromJson(configString, TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        skuMap = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        // Worked out once per view, so later saves keep using this device selection.
        isCompliance = ReaderConfigurator.isCompliance(config, deviceType, skuMap, engineModel);
        // Copying keeps edits out of config until saveConfig writes them back.
        talviTra = config.getGeneralConfig(isOnline, deviceType, skuMap, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerTalviTra.copy();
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
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMap, engineModel, binding.title, binding.backSelectDevice, isOnline);
        ProtocolMode type = this.talviTra.activeEditingType;
        // Checked means Advanced; the state is restored before the new listener is attached, so
        // this restore does not reach that listener.
        this.binding.talviTraTypeToggle.setChecked(type == ProtocolMode.Advanced);
        this.binding.talviTraTypeToggle.setOnCheckedChangeListener(new ScannerCheckChangeListener(this,
                0));
        this.binding.timestampTitle.Subtitle().setText(this.talviTra.timeStamp);
        this.binding.timestampTitle.setOnClickListener(new ScannerFieldClickListener(this,
                0));

        // The encoding must be non-null here, since toString is called on it for the row text.
        TextEncoding encoding = this.talviTra.encoding;
        this.binding.encodingTitle.Subtitle().setText(encoding.toString());
        this.binding.encodingTitle.setOnClickListener(new ScannerFieldClickListener(this,
                1));
        boolean removeNonPrintableChar = this.talviTra.removeNonPrintableChar;
        // As with the toggle, the switch is set before its listener is attached.
        this.binding.removeNonPrintSwitch.setChecked(removeNonPrintableChar);
        this.binding.removeNonPrintSwitch.setOnCheckedChangeListener(new ScannerCheckChangeListener(this,
                1));

        // Only the first action list, of the first advanced rule of the first basic action, is
        // shown; updateActionValue and onConfirm edit the same list.
        List<DataEditingAction> actionList = talviTra.basicActionList.get(0).advancedRuleList.get(0).actionList;
        for (DataEditingAction action :
                actionList) {
            // Other action types fill no row; a repeated type leaves the last value on screen.
            switch (action.actionType) {
                case Prefix: {
                    this.binding.prefixTitle.Subtitle().setText(action.value);
                    break;
                }
                case Suffix: {
                    this.binding.suffixTitle.Subtitle().setText(action.value);
                    break;
                }
                case Terminator: {
                    // Stored as a number in text form and shown by its line-ending name.
                    this.binding.terminatorTitle.Subtitle().setText(AnalyticsHelper.toLineEndingName(AnalyticsHelper.parseEnumValue(action.value)));
                    break;
                }
                case Replace: {
                    // One Replace action holds both the find and the replacement text, split over
                    // two rows.
                    FindReplace findReplace = FindReplace.parse(action.value);
                    this.binding.findTitle.Subtitle().setText(findReplace.find);
                    this.binding.replaceByTitle.Subtitle().setText(findReplace.replace);
                    break;
                }
                default:
                    break;
            }
        }
        // Codes 2 to 7 identify the clicked row; 0 and 1 went to the timestamp and encoding rows.
        this.binding.prefixTitle.setOnClickListener(new ScannerFieldClickListener(this, 2));
        this.binding.suffixTitle.setOnClickListener(new ScannerFieldClickListener(this,3));
        this.binding.terminatorTitle.setOnClickListener(new ScannerFieldClickListener(this,4));
        this.binding.findTitle.setOnClickListener(new ScannerFieldClickListener(this, 5));
        this.binding.replaceByTitle.setOnClickListener(new ScannerFieldClickListener(this,6));
        this.binding.advancedEditing.setOnClickListener(new ScannerFieldClickListener(this, 7));

        // Any earlier registration is dropped first, so a resume registers it only once.
        setReceiverRegistered(false);
        setReceiverRegistered(true);
    }

    /**
     * Each target config gets its own copy of talviTra.
     */
    public final void saveConfig() {
        config.getGeneralConfig(isOnline, deviceType, skuMap, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerTalviTra = talviTra.copy();
        // A compliant configuration also keeps its online copy in step.
        if (isCompliance) {
            config.getGeneralConfig(true, deviceType, skuMap, engineModel).commonSettings.dataWedgeProfile.profiles.get(profileIndex).scannerTalviTra = talviTra.copy();
        }
        // Each save rewrites the whole serialized configuration, every other profile included.
        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }

    public final void setReceiverRegistered(boolean set) {
        if (set) {
            // Registered only for these three local broadcast actions.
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
     * This is the expansion dialog with the RFID buttons hidden, and OK goes to EditDialogClickListener
     * with mode 3.
     */
    public final void showExpansionDialog(String title, TextView textView, int type) {
        LayoutInflater inflater = activity.getLayoutInflater();

        View dlgView = inflater.inflate(LayoutIds.dialog_edittext_expansion, null);
        EdittextExpansionBinding dialogBinding =
                EdittextExpansionBinding.bind(dlgView);

        final String hintText = activity.getString(StringIds.ps_lf_0x0a_tab_0x09);
        dialogBinding.editText.setHint(hintText);

        KeyEditText editText = dialogBinding.editText;
        // The dialog opens on the row's current text, not on the stored value.
        editText.setText(textView.getText());
        editText.setOnKeyListener(new KeywordDeleteKeyListener(dialogBinding));

        ViewTalviTraExpansionBinding expansionBinding = dialogBinding.expansionFunction;
        // Insert codes 4 and 5 are used here, where the RFID page passes 0 to 3.
        expansionBinding.btnAddTimestampTag.setOnClickListener(new KeywordInsertClickListener(dialogBinding, 4));
        expansionBinding.btnAddRssiTag.setVisibility(View.GONE);
        expansionBinding.btnAddGtinTag.setVisibility(View.GONE);
        expansionBinding.btnAddSerialTag.setVisibility(View.GONE);
        expansionBinding.btnAddSymbologyTag.setOnClickListener(new KeywordInsertClickListener(dialogBinding, 5));

        // Not cancelable, so only OK or Cancel closes it; Cancel has no listener and just
        // dismisses.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(null)
                .setView(dlgView)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, new EditDialogClickListener(this, dialogBinding, textView, type,3))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }

    /**
     * A plain text dialog, and OK goes to EditDialogClickListener with mode 2.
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
                .setPositiveButton(StringIds.dialog_ok, new EditDialogClickListener(this, dialogBinding, textView, target, 2))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }

    // target: 1 prefix, 2 suffix, 4 find text, 5 replacement text
    public final void updateActionValue(int target, String value) {
        List<DataEditingAction> actionList = talviTra
                .basicActionList.get(0).advancedRuleList.get(0).actionList;

        for (DataEditingAction action :
                actionList) {
            // Types are matched by their codes from getCode.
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
                    // The replacement half is read from the row on screen, so that row must show
                    // the stored replacement; e.g. rows "a" and "b", then target 4 with "c", store
                    // find "c" and replace "b".
                    String subtitleText = RadioUtils.getSubtitleText(this.binding.replaceByTitle);
                    FindReplace findReplace = new FindReplace();
                    findReplace.find = value;
                    findReplace.replace = subtitleText;
                    action.value = findReplace.toString();
                }
            }  else if (target == 5) {
                if (actionType == RuleType.Replace.getCode()) {
                    // Mirror of target 4: the find half comes from the find row and the new value
                    // becomes the replacement.
                    String subtitleText = RadioUtils.getSubtitleText(this.binding.findTitle);
                    FindReplace findReplace = new FindReplace();
                    findReplace.find = subtitleText;
                    findReplace.replace = value;
                    action.value = findReplace.toString();
                }
            }
        }
        // Runs even when no action matched, rewriting the configuration unchanged.
        saveConfig();
    }


    @Override
    public void onConfirm(int requestCode, String str) {
        // Request 0 sets the timestamp, 3 the terminator and 6 the encoding; any other code
        // changes nothing but still saves.
        switch (requestCode) {
            case 0: {
                this.binding.timestampTitle.Subtitle().setText(str);
                talviTra.timeStamp = str;
                break;
            }
            case 3: {
                // Unlike the RFID page, str is an index into terminatorLabels; text that is not a
                // number throws NumberFormatException and an index outside 0 to 4 throws
                // ArrayIndexOutOfBoundsException, both before anything changes.
                int i = Integer.parseInt(str);
                this.binding.terminatorTitle.Subtitle().setText(this.terminatorLabels[i]);
                List<DataEditingAction> actionList = talviTra
                        .basicActionList.get(0).advancedRuleList.get(0).actionList;
                for (DataEditingAction action :
                        actionList) {
                    if (action.actionType == RuleType.Terminator) {
                        // The chosen label is mapped back to its CodeTable ordinal and stored as
                        // decimal text in every Terminator action; e.g. "1" stores the ordinal of
                        // the name for value 2.
                        action.value = String.valueOf(CodeTable.ordinal(AnalyticsHelper.terminatorFromName(this.terminatorLabels[Integer.parseInt(str)])));
                    }
                }
                break;
            }
            case 6: {
                TextView view = this.binding.encodingTitle.Subtitle();
                // An index outside 0 to 3 throws when reading encodingNames, before talviTra
                // changes; as the last case it needs no break to reach saveConfig.
                int index = Integer.valueOf(str);
                view.setText(this.encodingNames[index]);
                this.talviTra.encoding = TextEncoding.fromValue(Integer.valueOf(str));
            }
        }
        saveConfig();
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
