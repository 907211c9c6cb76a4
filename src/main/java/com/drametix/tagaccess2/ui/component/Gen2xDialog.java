/*
 * Edits Gen2X inventory settings on a copy of the given InventoryProfile and keeps a reference to
 * the untouched original. titleRes sets both the title and which settings appear: text_gen2x_scan
 * shows N value, code, C/R, protection, ID and crypto, and text_gen2x_scan_id shows enable, app
 * size and app ID. Each dropdown lists an enum's names() and preselects the position given by the
 * profile value's getCode(). This only works if each code equals the index of its name. Select
 * listeners receive this dialog, and confirm receives the binding and dialog.
 */
package com.drametix.tagaccess2.ui.component;

import app.ui.click.DismissClickListener;
import app.ui.click.MultiClickListener;
import app.ui.click.Gen2xCodeSelectListener;
import app.ui.click.Gen2xCrSelectListener;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import reader.settings.CodingScheme;
import reader.settings.ReplyType;
import reader.settings.TagSelection;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.resources2.StringIds;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import app.config.TagAccessConfig;

import com.drametix.tagaccess2.MainActivity;

import app.region.RegionCode;

import app.ui.binding.DialogGen2xSettingBinding;

import prefs.PreferenceKeys;

import app.model2.InventoryProfile;

import app.menu.AppSettings;

import app.resources2.LayoutIds;

import reader.settings.BitWidth;
import reader.settings.AckType;
import reader.settings.ErrorCheck;

import app.ui.click.Gen2xProtectionSelectListener;
import app.ui.click.Gen2xIdSelectListener;
import app.ui.click.Gen2xCryptoSelectListener;
import app.ui.click.CheckedChangeListener;
import app.ui.click.Gen2xAppSizeSelectListener;

public class Gen2xDialog extends DialogFragment {
    public final MainActivity mainActivity;
    public final PreferenceStore preferences;
    /**
     * This is the profile passed in, never written by this class.
     */
    public final InventoryProfile originalConfig;
    /**
     * This is the working copy that the select and switch listeners are given through this dialog.
     */
    public final InventoryProfile editedConfig;
    public final int titleRes;
    public final boolean isEnabledByDefault;
    public final GsonWrapper gson;
    public final TagAccessConfig config;
    public final ReaderModel2 deviceType;
    public final RegionCode skuMapId;
    public final ScannerModel engineModel;

    public Gen2xDialog(MainActivity mainActivity, PreferenceStore preferences, InventoryProfile inventoryProfile,
                       int titleRes, boolean isEnabledByDefault) {
        this.mainActivity = mainActivity;
        this.preferences = preferences;
        // Device type, SKU map and engine model come from the current AppSettings selection when
        // the dialog is built, not from the caller.
        this.deviceType = AppSettings.getSelectDeviceType();
        this.skuMapId = AppSettings.getSelectSkuMapId();
        this.engineModel = AppSettings.getSelectEngineModel();
        gson = new GsonWrapper();
        this.config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        // The copy is taken before any listener is attached, so edits never reach the caller's
        // profile directly.
        this.editedConfig = inventoryProfile.copy();
        this.originalConfig = inventoryProfile;
        this.titleRes = titleRes;
        this.isEnabledByDefault = isEnabledByDefault;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(LayoutIds.dialog_gen2x_setting, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DialogGen2xSettingBinding binding = DialogGen2xSettingBinding.bind(view);
        binding.titleText.setText(titleRes);

        // shown for Gen2X scan
        binding.nValueLayout.setVisibility(titleRes == StringIds.text_gen2x_scan ? View.VISIBLE : View.GONE);
        binding.codeLayout.setVisibility(titleRes == StringIds.text_gen2x_scan ? View.VISIBLE : View.GONE);
        binding.crLayout.setVisibility(titleRes == StringIds.text_gen2x_scan ? View.VISIBLE : View.GONE);
        binding.protectionLayout.setVisibility(titleRes == StringIds.text_gen2x_scan ? View.VISIBLE : View.GONE);
        binding.idLayout.setVisibility(titleRes == StringIds.text_gen2x_scan ? View.VISIBLE : View.GONE);
        binding.cryptoLayout.setVisibility(titleRes == StringIds.text_gen2x_scan ? View.VISIBLE : View.GONE);

        // shown for Gen2X scan ID
        binding.enableLayout.setVisibility(titleRes == StringIds.text_gen2x_scan_id ? View.VISIBLE : View.GONE);
        binding.appSizeLayout.setVisibility(titleRes == StringIds.text_gen2x_scan_id ? View.VISIBLE : View.GONE);
        binding.appIdLayout.setVisibility(titleRes == StringIds.text_gen2x_scan_id ? View.VISIBLE : View.GONE);

        // The N value field is prefilled from the working copy.
        binding.nValueInput.setText(editedConfig.gen2xN);

        // Code dropdown
        String[] codeOptions = CodingScheme.names();
        ArrayAdapter<String> codeAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, codeOptions);
        codeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.codeSpinner.setAdapter(codeAdapter);
        // The spinner position comes from the code. For example, a gen2xCode whose getCode() is 2
        // selects the third entry of CodingScheme.names(). The false argument skips the selection
        // animation.
        binding.codeSpinner.setSelection(editedConfig.gen2xCode.getCode(), false);
        // The listener is attached only after the initial selection is set, and the other spinners
        // follow the same order.
        binding.codeSpinner.setOnItemSelectedListener(new Gen2xCodeSelectListener(this));

        // C/R dropdown
        String[] crOptions = ReplyType.names();
        ArrayAdapter<String> crAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, crOptions);
        crAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.crSpinner.setAdapter(crAdapter);
        binding.crSpinner.setSelection(editedConfig.gen2xCr.getCode(), false);
        binding.crSpinner.setOnItemSelectedListener(new Gen2xCrSelectListener(this));

        // Protection Dropdown
        String[] protectionOptions = ErrorCheck.names();
        ArrayAdapter<String> protectionAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, protectionOptions);
        protectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.protectionSpinner.setAdapter(protectionAdapter);
        binding.protectionSpinner.setSelection(editedConfig.gen2xProtection.getCode(), false);
        binding.protectionSpinner.setOnItemSelectedListener(new Gen2xProtectionSelectListener(this));

        // ID dropdown
        String[] idOptions = AckType.names();
        ArrayAdapter<String> idAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, idOptions);
        idAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.idSpinner.setAdapter(idAdapter);
        binding.idSpinner.setSelection(editedConfig.gen2xId.getCode(), false);
        binding.idSpinner.setOnItemSelectedListener(new Gen2xIdSelectListener(this));

        // Crypto dropdown
        String[] cryptoOptions = TagSelection.names();
        ArrayAdapter<String> cryptoAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, cryptoOptions);
        cryptoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.cryptoSpinner.setAdapter(cryptoAdapter);
        binding.cryptoSpinner.setSelection(editedConfig.gen2xCrypto.getCode(), false);
        binding.cryptoSpinner.setOnItemSelectedListener(new Gen2xCryptoSelectListener(this));

        // Enable Switch
        binding.enableSwitch.setChecked(this.editedConfig.gen2xEnable);
        binding.enableSwitch.setOnCheckedChangeListener(new CheckedChangeListener(0, this));

        // AppSize dropdown
        String[] appSizeOptions = BitWidth.names();
        ArrayAdapter<String> appSizeAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, appSizeOptions);
        appSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.appSizeSpinner.setAdapter(appSizeAdapter);
        binding.appSizeSpinner.setSelection(editedConfig.gen2xAppSize.getCode(), false);
        binding.appSizeSpinner.setOnItemSelectedListener(new Gen2xAppSizeSelectListener(this));

        // AppID Edittext
        binding.appIdInput.setText(this.editedConfig.gen2xAppId);

        // The N value and app ID text fields have no listeners of their own, so the binding handed
        // to MultiClickListener is the only path to their contents.
        binding.confirmText.setOnClickListener(
                new MultiClickListener(this, binding, dialog, 0));

        // Cancel only dismisses through DismissClickListener index 1 and does not touch either
        // profile.
        binding.cancelText.setOnClickListener(new DismissClickListener(dialog, 1));
    }
}
