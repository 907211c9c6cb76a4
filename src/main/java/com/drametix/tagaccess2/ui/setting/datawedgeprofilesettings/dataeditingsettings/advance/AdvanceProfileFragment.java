/*
 * Edits one advanced data-editing rule of a DataWedge profile. The rule is found in the stored
 * TagAccessConfig by profile index, symbology index and rule index, or created empty when the rule
 * index is -1. Its action list is shown in a RecyclerView that can be reordered by drag. Arguments
 * are read in onCreate and the config and rule are loaded in onCreateView. onResume needs both,
 * and wires the listeners, adapter, drag helper and broadcast receiver. Confirmed actions arrive
 * through onConfirm and are appended to the rule, and expandTemplate replaces placeholder tags in
 * a string with values for the current trigger type.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.callback.ActionConfirmCallback;

import app.talvitra.ActionListAdapter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.config.TagAccessConfig;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.ItemMoveCallback;
import com.drametix.tagaccess2.ui.setting.editing.ListItemDragCallback;

import java.util.ArrayList;

import app.region.RegionCode;
import app.region.TriggerKeyType;

import app.menu.AppSettings;
import app.menu.Placeholder;
import app.menu.TimestampFormatter;

import app.ui.binding.AdvanceProfileBinding;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;

import rfid.reader.log.Logger;

import editing.AdvanceProfile;
import editing.DataEditing;
import editing.DataEditingAction;

import keymap.KeyMappingReader;

import epc.EpcTag;

import broadcast.LocalBroadcaster;

import app.datawedge.advance.ActionValidationWatcher;
import app.datawedge.advance.ProfileConnectionReceiver;
import app.datawedge.advance.ViewClickListener;
import app.datawedge.advance.ViewFocusListener;

/**
 * Acts as ActionConfirmCallback, receiving new actions in onConfirm, and as ListItemDragCallback,
 * receiving drag requests from list rows in requestDrag.
 */
public class AdvanceProfileFragment extends Fragment implements ActionConfirmCallback, ListItemDragCallback {
    /**
     * Built with this fragment and registered or unregistered only through setReceiverRegistered.
     */
    public final ProfileConnectionReceiver receiver = new ProfileConnectionReceiver(this);

    public ActionListAdapter adapter;

    public MainActivity activity;
    public PreferenceStore prefs;
    public GsonWrapper gson;
    public AdvanceProfileBinding binding;

    public ItemTouchHelper touchHelper;

    public TagAccessConfig config;
    /**
     * onResume builds the adapter from this rule's actionList, so onCreateView must have set it
     * before the fragment resumes.
     */
    public AdvanceProfile rule;
    public ReaderModel2 deviceType;
    public RegionCode skuMapId;
    public ScannerModel engineModel;

    public boolean isOnline;
    public boolean compliance;
    public boolean flag;

    /**
     * These are -1 until arguments are read. Bundle.getInt returns 0 for a missing key, so once
     * arguments exist an absent key gives 0, not -1.
     */
    public int index = -1;
    public int symbologyIndex = -1;
    public int ruleIndex = -1;
    public String rule_name;
    /**
     * RFID stays in effect when the fragment is created without arguments.
     */
    public TriggerKeyType triggerKeyType = TriggerKeyType.RFID;

    public AdvanceProfileFragment() {
        super();

        index = -1;
        symbologyIndex = -1;
        ruleIndex = -1;
        triggerKeyType = TriggerKeyType.RFID;
        deviceType = ReaderModel2.RP902;
        skuMapId = RegionCode.US;
        engineModel = ScannerModel.Unknown;

        isOnline = false;
        compliance = false;
        flag = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            symbologyIndex = getArguments().getInt("symbologyIndex");
            ruleIndex = getArguments().getInt("ruleIndex");
            rule_name = getArguments().getString("ruleName");
            triggerKeyType = TriggerKeyType.fromValue(getArguments().getInt("type"));
        }

        Logger.debug("selectIndex:" + index);
        Logger.debug("selectSymbologyIndex:" + symbologyIndex);
        Logger.debug("selectRuleIndex:" + ruleIndex);
        Logger.debug("selectRuleName:" + rule_name);
        Logger.debug("selectTriggerKeyType:" + triggerKeyType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AdvanceProfileBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();

        prefs = new PreferenceStore(activity);
        gson = new GsonWrapper();

        isOnline = AppSettings.getIsOnlineSetting();
        config = gson.fromJson(prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();
        // compliance is computed from the same four selection values that are used to look up the
        // general config.
        compliance = ReaderConfigurator.isCompliance(config, deviceType, skuMapId, engineModel);

        // A ruleIndex of -1 starts a new rule named rule_name. Any other value reads an existing
        // rule by profile, then symbology, then rule, and edits go to the object returned by
        // copy(). The RFID list and symbology 0 are used for every model except ordinal 6, even
        // when triggerKeyType is not RFID. symbologyIndex is therefore read only on the ordinal-6
        // scanner path.
        if (ruleIndex == -1)
            rule = new AdvanceProfile(rule_name);
        else {
            // Only the device model at ordinal 6 keeps a separate scanner data editing
            if (deviceType.ordinal() != 6)
                rule = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList.get(ruleIndex).copy();
            else if (triggerKeyType == TriggerKeyType.RFID)
                rule = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList.get(ruleIndex).copy();
            else
                rule = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).scannerTalviTra.advancedSymbologyList.get(symbologyIndex).advancedRuleList.get(ruleIndex).copy();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onResume, so the receiver is dropped together with the
        // view.
        setReceiverRegistered(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the static currentFragment that MainActivity shares across screens.
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.textTitle, binding.textBackSelectDevice, isOnline);

        binding.editName.setText(rule_name);
        // Each focus and click listener gets this fragment and an integer naming the control.
        // Focus ids 0–1 and click ids 0–7 are each used once in this method.
        binding.editName.setOnFocusChangeListener(new ViewFocusListener(this, 0));

        binding.imgArrow.setOnClickListener(new ViewClickListener(this, 0));

        binding.editInput.setOnFocusChangeListener(new ViewFocusListener(this, 1));
        binding.editInput.addTextChangedListener(new ActionValidationWatcher(this));

        binding.btnInsert.setOnClickListener(new ViewClickListener(this, 1));
        binding.btnCase.setOnClickListener(new ViewClickListener(this, 2));
        binding.btnReplace.setOnClickListener(new ViewClickListener(this, 3));
        binding.btnRegexpSub.setOnClickListener(new ViewClickListener(this, 4));
        binding.btnRegexpVal.setOnClickListener(new ViewClickListener(this, 5));

        // The adapter starts from rule.actionList. onConfirm later replaces that field with a new
        // list built from adapter.getActions().
        adapter = new ActionListAdapter(activity, rule.actionList, triggerKeyType, this);
        binding.recyclerViewProfile.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        // Detaching the previous helper before creating a new one keeps a single ItemTouchHelper
        // on the RecyclerView across repeated resumes.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.recyclerViewProfile);

        binding.btnConfirm.setOnClickListener(new ViewClickListener(this, 6));
        binding.btnCancel.setOnClickListener(new ViewClickListener(this, 7));

        // Any earlier registration is dropped first, so a resume registers it only once.
        setReceiverRegistered(false);
        setReceiverRegistered(true);
    }

    /**
     * touchHelper is created in onResume, so a row can start a drag only after the fragment has
     * resumed.
     */
    @Override
    public void requestDrag(final RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Registers the receiver on LocalBroadcaster for the connection-status, import-reply and
     * reset-reply actions, or unregisters it. It is not called from onPause, so the receiver stays
     * registered until onDestroyView or the next resume.
     */
    public final void setReceiverRegistered(boolean register) {
        if (register) {
            IntentFilter filter = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply"
            );
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, filter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /**
     * Uses the same selection as onCreateView but returns the whole DataEditing instead of one
     * rule. It reads the config object loaded in onCreateView.
     */
    public final DataEditing getTalviTra() {
        DataEditing talviTra;

        // Only the device model at ordinal 6 keeps a separate scanner data editing
        if (deviceType.ordinal() != 6)
            talviTra = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).rfidTalviTra;
        else if (triggerKeyType == TriggerKeyType.RFID)
            talviTra = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).rfidTalviTra;
        else
            talviTra = config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).scannerTalviTra;

        return talviTra;
    }

    /**
     * Copies input with each placeholder tag replaced. RSSI, GTIN and serial come from
     * KeyMappingReader.DEFAULT_DEVICE_PROFILE, and the timestamp uses the current time.
     */
    public final String expandTemplate(String input) {
        EpcTag epcTag = new EpcTag(KeyMappingReader.DEFAULT_DEVICE_PROFILE.getEpc());

        DataEditing talviTra1 = null;
        DataEditing talviTra2 = null;

        // Only one of the two is set, and each branch below reads the one that matches
        // triggerKeyType. For models other than ordinal 6, the object held in talviTra2 is still
        // the RFID data editing.
        if (triggerKeyType == TriggerKeyType.RFID)
            talviTra1 = getTalviTra();
        else
            talviTra2 = getTalviTra();

        StringBuilder sb = new StringBuilder();
        int tagStart = -1;
        // A '<' opens a tag, and a later '<' moves the start forward. A '>' closes the tag, and
        // the whole span including brackets is compared with each placeholder's text. Characters
        // are copied only while no tag is open. For example, "a<" gives "a", "a>b" gives "ab", and
        // a span that matches no placeholder is dropped.
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '<') {
                tagStart = i;
            } else if (input.charAt(i) == '>') {
                if (tagStart != -1) {
                    String tagText = input.substring(tagStart, i + 1);

                    // Formats the current time with the timeStamp setting of the data editing
                    // chosen above.
                    if (tagText.equals(Placeholder.TIMESTAMP.text())) {
                        if (triggerKeyType == TriggerKeyType.RFID)
                            sb.append(new TimestampFormatter(talviTra1.timeStamp).parser(System.currentTimeMillis()));
                        else
                            sb.append(new TimestampFormatter(talviTra2.timeStamp).parser(System.currentTimeMillis()));
                    } else if (tagText.equals(Placeholder.SYMBOLOGY.text())) {
                        if (triggerKeyType == TriggerKeyType.RFID) {
                            sb.append("Unknown");
                        } else {
                            // symbologyIndex must be a valid index into advancedSymbologyList. A
                            // symbology named "Default" is written as "Unknown", the same text
                            // RFID gets.
                            String symbology = talviTra2.advancedSymbologyList.get(symbologyIndex).name;

                            if (symbology.equals("Default"))
                                sb.append("Unknown");
                            else
                                sb.append(symbology);
                        }
                    } else if (tagText.equals(Placeholder.TAB.text())) {
                        sb.append('\t');
                    } else if (tagText.equals(Placeholder.LF.text())) {
                        sb.append('\n');
                    } else if (tagText.equals(Placeholder.CR.text())) {
                        sb.append('\r');
                    } else if (tagText.equals(Placeholder.CRLF.text())) {
                        sb.append("\r\n");
                    } else if (tagText.equals(Placeholder.RSSI.text())) {
                        sb.append(String.valueOf(KeyMappingReader.DEFAULT_DEVICE_PROFILE.getRssi()));
                    } else if (tagText.equals(Placeholder.GTIN.text())) {
                        sb.append(epcTag.getGTIN14());
                    } else if (tagText.equals(Placeholder.SERIAL.text())) {
                        sb.append(epcTag.getSerial());
                    }

                    // Closing the tag makes the following characters copy again.
                    tagStart = -1;
                }
            } else {
                if (tagStart == -1) sb.append(input.charAt(i));
            }
        }

        return sb.toString();
    }

    @Override
    public void onConfirm(int id, Object... params) {
        // params[0] must be a DataEditingAction or the cast throws, and id is not used.
        DataEditingAction action = (DataEditingAction) params[0];
        adapter.addItem(action);
        // A new ArrayList is built, so rule.actionList and the adapter's list are distinct objects
        // after each confirm.
        rule.actionList = new ArrayList<>(adapter.getActions());
    }

    @Override
    public void onCancel(int id) {
    }

}
