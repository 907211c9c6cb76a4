/*
 * Edits the intent-output settings of one saved profile: the intent action, the names of several
 * data extras, and which extras are enabled. onCreateView loads the whole configuration from
 * preferences, takes intentWedge through copy() from the profile at selectIndex, and loads two
 * string arrays of extra names and abbreviations. onResume shows each value in its row, with the
 * enabled extras displayed as abbreviations through parseExtraKeys, and gives each row a click
 * listener with an id from 0 to 7. showEditDialog opens a text editor prefilled from a row, and
 * saveConfig writes intentWedge back and persists the configuration as JSON.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import wedge.IntentWedgeResultReceiver;
import wedge.IntentWedgeClickListener;

import app.devicesetting.IntentEditDialogListener;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.DisplayUtils;

import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.resources2.LayoutIds;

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

import java.util.ArrayList;

import app.region.RegionCode;

import app.ui.binding.FragmentIntentWedgeBinding;
import app.ui.binding.DialogEditTextBinding;

import broadcast.LocalBroadcaster;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import app.menu.AppSettings;

import wedge.DataIntentWedge;

import rfid.reader.log.Logger;

public class IntentWedgeFragment extends Fragment {

    public MainActivity activity;
    public PreferenceStore configStore;
    public GsonWrapper gson;
    public FragmentIntentWedgeBinding binding;
    public TagAccessConfig config;
    /**
     * Working object for this screen; saveConfig stores the result of its copy() into the profile.
     */
    public DataIntentWedge intentWedge;
    /**
     * Loaded from resources together with the abbreviations; parseExtraKeys reads only the
     * abbreviations.
     */
    public String[] intentExtraNames;
    /**
     * parseExtraKeys reads positions 0 to 4 of this array, so it needs at least five entries
     * whenever any of those extras is enabled, or the lookup throws.
     */
    public String[] intentExtraAbbreviations;
    public int selectIndex = 0;
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    public boolean isOnline = false;
    public boolean isCompliance = false;
    public final IntentWedgeResultReceiver receiver = new IntentWedgeResultReceiver(this);

    /**
     * Registers the receiver for the connection-status, import-reply and reset-reply actions when
     * enabled is true, and otherwise unregisters it.
     */
    public final void updateReceiver(boolean enabled) {
        if (enabled) {
            IntentFilter filter = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply");
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, filter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * Stores the result of intentWedge.copy() at selectIndex in the configuration chosen by
     * isOnline, and also in the one chosen with true for a compliance selection, then rewrites the
     * entire configuration under one preference key.
     */
    public final void saveConfig() {
        config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).
                commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                dataIntentWedge = intentWedge.copy();
        if (isCompliance) {
            config.getGeneralConfig(true, deviceType, skuMapId, engineModel).
                    commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                    dataIntentWedge = intentWedge.copy();
        }
        configStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }

    /**
     * Opens a text editor whose field starts with target's current text. OK is handled by an
     * IntentEditDialogListener given this fragment, the dialog's views, target, index and a fixed
     * 4. Cancel has no listener and only closes the dialog, and setCancelable(false) keeps back
     * presses and outside taps from closing it.
     */
    public final void showEditDialog(String title, TextView target, int index) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the dialog provides its own container for the view.
        View view = inflater.inflate(LayoutIds.dialog_edittext, null);
        // This local binding holds the dialog's views and hides the field of the same name within
        // this method.
        DialogEditTextBinding binding = DialogEditTextBinding.bind(view);
        binding.stringEdit.setText(target.getText());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, new IntentEditDialogListener(this, binding, target, index, 4))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }

    /**
     * Turns a bracketed, comma-separated list of extra names into their abbreviations. Brackets
     * are removed, each piece is trimmed, and Type, Length, Byte, Timestamp and RSSI map to
     * abbreviation slots 0, 1, 2, 3 and 4. For example "[Type, RSSI]" gives a list holding
     * abbreviations 0 and 4, while "[]" splits to one empty piece and yields an empty list.
     * Matching is case-sensitive, and repeated names give repeated entries.
     */
    public final ArrayList parseExtraKeys(String extraKeys) {
        String data = extraKeys.replace("[", "").replace("]", "");
        String[] keys = data.split(",");
        ArrayList<String> result = new ArrayList<>();
        for (String s : keys) {
            s = s.trim();
            String param = "";
            switch (s) {
                case "Length":
                    param = intentExtraAbbreviations[1];
                    break;
                case "Byte":
                    param = intentExtraAbbreviations[2];
                    break;
                case "Timestamp":
                    param = intentExtraAbbreviations[3];
                    break;
                case "Type":
                    param = intentExtraAbbreviations[0];
                    break;
                case "RSSI":
                    param = intentExtraAbbreviations[4];
                    break;
            }
            // An empty param marks a piece with no mapping and is skipped; an abbreviation that is
            // itself empty is dropped the same way.
            if (!param.equals("")) {
                result.add(param);
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectIndex = getArguments().getInt("index");
        }
        Logger.debug("selectIndex:" + selectIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentIntentWedgeBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        configStore = new PreferenceStore(activity);
        gson = new GsonWrapper();
        gson = new GsonWrapper();
        this.isOnline = AppSettings.getIsOnlineSetting();
        // The configuration must be loaded before isCompliance and intentWedge are derived from
        // it, and the selection getters must run first.
        config = gson.fromJson(configStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        isCompliance = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);
        // selectIndex must be a valid position in the profile list, or the lookup fails while the
        // view is being created.
        intentWedge = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).
                commonSettings.dataWedgeProfile.profiles.get(selectIndex).
                dataIntentWedge.copy();
        // Both arrays come from resources on each view creation, so they follow the current
        // locale.
        intentExtraNames = activity.getResources().getStringArray(ScannerOptionIds.intent_extras);
        intentExtraAbbreviations = activity.getResources().getStringArray(ScannerOptionIds.intent_extras_abb);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updateReceiver(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel,
                binding.textTitle, binding.textBackSelectDevice, isOnline);
        // Rows 0 to 6 show the action and the six extra names; each listener gets this fragment
        // and the row's id.
        binding.titleTextAction.Subtitle().setText(intentWedge.intentAction);
        binding.titleTextAction.setOnClickListener(new IntentWedgeClickListener(this, 0));
        binding.titleTextData.Subtitle().setText(intentWedge.extraData);
        binding.titleTextData.setOnClickListener(new IntentWedgeClickListener(this, 1));
        binding.titleTextDataType.Subtitle().setText(intentWedge.extraDataType);
        binding.titleTextDataType.setOnClickListener(new IntentWedgeClickListener(this, 2));
        binding.titleTextDataLength.Subtitle().setText(intentWedge.extraDataLength);
        binding.titleTextDataLength.setOnClickListener(new IntentWedgeClickListener(this, 3));
        binding.titleTextDataByte.Subtitle().setText(intentWedge.extraDataByte);
        binding.titleTextDataByte.setOnClickListener(new IntentWedgeClickListener(this, 4));
        binding.titleTextTimestamp.Subtitle().setText(intentWedge.extraTimestamp);
        binding.titleTextTimestamp.setOnClickListener(new IntentWedgeClickListener(this, 5));
        binding.titleTextRssi.Subtitle().setText(intentWedge.extraRSSI);
        binding.titleTextRssi.setOnClickListener(new IntentWedgeClickListener(this, 6));
        // The enabled list's text form goes through parseExtraKeys, and that list's toString
        // builds the subtitle, so enabling Type and RSSI shows the two abbreviations inside
        // brackets, separated by a comma.
        String keys = parseExtraKeys(intentWedge.enableIntentExtra.toString()).toString();
        binding.titleTextEnableIntent.Subtitle().setText(keys);
        binding.titleTextEnableIntent.setOnClickListener(new IntentWedgeClickListener(this, 7));
        // The receiver is unregistered and registered again on every resume, matching the
        // unregister call in onDestroyView.
        updateReceiver(false);
        updateReceiver(true);
    }
}
