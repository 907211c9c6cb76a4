/*
 * Routes every click in the app through one listener, choosing the behaviour by actionId. The
 * pairing of actionId with the runtime types of target and payload is fixed by each case, so a
 * mismatched pair fails with a ClassCastException in onClick. Cases read and write public fields
 * of the fragments, dialogs and adapters passed as target: configuration lists, preferences,
 * bindings and UI flags. Dialogs are opened through DialogHelper and the current fragment is
 * passed along, and fragment changes go through MainActivity.changeFragment. Any actionId outside
 * 0 to 14 forwards the payload string to a ClickHolder's callback.
 */
package app.ui.listener;

import app.util2.AppUtils;
import app.util2.DialogHelper;

import app.util.RadioUtils;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;

import app.talvitra.BarcodeHistoryAdapter;
import app.talvitra.GtinInventoryAdapter2;
import app.talvitra.KeyboardListAdapter;

import app.reader.error.ReaderException;

import reader.settings.RegionCode;
import app.model2.InventoryProfile;
import app.menu.OutputFormat;

import app.ui.binding.DialogEditTagBinding;
import app.ui.binding.DialogTagDetailBinding;
import app.ui.binding.FixedFrequencyListBinding;
import app.ui.binding.RowGtinInventoryListBinding;

import app.compliance.ReaderConfigurator;

import prefs.PreferenceKeys;
import app.params.ScanParameter;

import app.ui.click.ActionClickListener;
import app.itemclick.ClickCallback;
import app.itemclick.ClickHolder;

import rfid.reader.log.Logger;

import rfid.reader.log.ApiUtils;
import rfid.reader.log.StringUtils;

import android.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drametix.tagaccess2.DecoratedBarcodeActivity;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.keyboard.SoftKeyboard;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.MainFragment;
import com.drametix.tagaccess2.ui.component.FixedFreqDialog;
import com.drametix.tagaccess2.ui.function.barcode.BarcodeHistoryFragment;
import com.drametix.tagaccess2.ui.function.tag.TagReadWriteFragment;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import com.drametix.tagaccess2.ui.setting.ScannerEngineSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataoutputoptions.DataOutputOptionsFragment;


import java.util.ArrayList;
import java.util.List;

/**
 * Immutable after construction. One instance is built per clickable view, with actionId selecting
 * the case in onClick.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int actionId;

    public ClickActionListener(int actionId, Object target, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Each case casts target and payload to the types it needs. Callers must build the
        // listener with the pair that its actionId expects.
        switch (actionId) {
            case 0:
                // Case 0: payload is the clicked tab RadioButton. Its text is restored through
                // AppUtils, stored as the activity's selected tab, and used to rebuild the menu
                // grid.
                MainFragment mainFragment = (MainFragment) target;
                String gridName = AppUtils.restoreString(mainFragment.mainActivity,
                        ((RadioButton) payload).getText().toString());
                mainFragment.mainActivity.selectedTab = gridName;
                mainFragment.populateMenu(gridName);
                break;
            case 1: {
                // Case 1: adds the typed fixed frequency to the dialog's list adapter. Empty text
                // is rejected with a toast before any parsing.
                FixedFreqDialog dialog = (FixedFreqDialog) target;
                FixedFrequencyListBinding binding = (FixedFrequencyListBinding) payload;
                if (StringUtils.isNullOrEmpty(binding.editFixedFreq.getText().toString())) {
                    MainActivity.showToast(dialog.mainActivity.getString(StringIds.input_data_empty), Toast.LENGTH_LONG);
                } else {
                    RegionCode globalBand = dialog.config.getGeneralConfig(false, dialog.deviceType, dialog.readerConfig, dialog.engineModel).deviceSettings.globalBand;
                    if (dialog.readFromDevice) {
                        try {
                            MainWorker.readerManager.getReader().getRfidUhf().getGlobalBand();
                        } catch (ReaderException e) {
                            Logger.error(e.getMessage());
                        }
                    }
                    // Text that is not a decimal integer, or too long for one, shows a toast and
                    // adds nothing.
                    long frequency;
                    try {
                        frequency = Long.parseLong(binding.editFixedFreq.getText().toString());
                    } catch (NumberFormatException e) {
                        MainActivity.showToast(dialog.mainActivity.getString(StringIds.input_format_error), Toast.LENGTH_LONG);
                        break;
                    }
                    dialog.adapter.add(frequency);
                }
                break;
            }
            case 2: {
                // Case 2: saves the adapter's frequency list into the config chosen by
                // readFromDevice, storing the count as a decimal string. For example, three
                // entries give number "3". The list is copied into a new ArrayList, so later
                // adapter edits do not change the saved config.
                FixedFreqDialog dialog = (FixedFreqDialog) target;
                List<Long> frequencies = dialog.adapter.getFreqList();
                dialog.config.getGeneralConfig(dialog.readFromDevice, dialog.deviceType, dialog.readerConfig, dialog.engineModel).deviceSettings.fixedFrequency.number = String.valueOf(frequencies.size());
                dialog.config.getGeneralConfig(dialog.readFromDevice, dialog.deviceType, dialog.readerConfig, dialog.engineModel).deviceSettings.fixedFrequency.frequencies = new ArrayList<>(frequencies);
                if (dialog.readFromDevice) {
                    // Only when readFromDevice is set is the list unboxed into a long[] and pushed
                    // to the reader through ReaderConfigurator.
                    long[] freqs = new long[frequencies.size()];
                    for (int i = 0; i < frequencies.size(); i++) {
                        freqs[i] = frequencies.get(i);
                    }
                    ReaderConfigurator.setFixedFreqParams(freqs);
                }
                // With isCompliant set, the same list is also written to the config selected with
                // true and sent to the reader again.
                if (dialog.isCompliant) {
                    dialog.config.getGeneralConfig(true, dialog.deviceType, dialog.readerConfig, dialog.engineModel).deviceSettings.fixedFrequency.number = String.valueOf(frequencies.size());
                    dialog.config.getGeneralConfig(true, dialog.deviceType, dialog.readerConfig, dialog.engineModel).deviceSettings.fixedFrequency.frequencies = new ArrayList<>(frequencies);
                    long[] freqs = new long[frequencies.size()];
                    for (int i = 0; i < frequencies.size(); i++) {
                        freqs[i] = frequencies.get(i);
                    }
                    ReaderConfigurator.setFixedFreqParams(freqs);
                }
                // The whole config is serialized to JSON after all edits above. The stored
                // preference therefore holds the new list before the dialog passed as payload is
                // dismissed.
                dialog.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, dialog.gson.toJson(dialog.config));
                ((Dialog) payload).dismiss();
                break;
            }
            case 3: {
                // Case 3: opens the calendar dialog, seeded with the date currently shown and with
                // the string list passed as payload. The fragment is handed in to receive the
                // result.
                BarcodeHistoryFragment fragment = (BarcodeHistoryFragment) target;
                DialogHelper.calendarDialog(fragment.activity, fragment.binding.textDate.getText().toString(), (ArrayList<String>) payload, 0, fragment);
                break;
            }
            case 4: {
                // Case 4: the label text decides the current encoding. It is hex when the label
                // equals the fragment's hexLabel and ASCII otherwise.
                TagReadWriteFragment fragment = (TagReadWriteFragment) target;
                DialogEditTagBinding binding = (DialogEditTagBinding) payload;
                TextView formatLabel = binding.codingText;
                boolean isHex = formatLabel.getText().toString().equals(fragment.hexLabel);
                TextView dataText = binding.editTagDataEdit;
                // Toggle the shown data between hex and ASCII
                if (isHex) {
                    // The label and text change only when the conversion returns non-null. A
                    // failed conversion leaves both the label and the data as they were, so the
                    // two stay consistent.
                    String converted = AppUtils.hex2Ascii(dataText.getText().toString());
                    if (converted != null) {
                        formatLabel.setText(fragment.asciiLabel);
                        dataText.setText(converted);
                    }
                } else {
                    String converted = AppUtils.ascii2Hex(dataText.getText().toString());
                    if (converted != null) {
                        formatLabel.setText(fragment.hexLabel);
                        dataText.setText(converted);
                    }
                }
                break;
            }
            case 5: {
                // Case 5: payload is the list of inventory profiles. The batch-mode profile choice
                // dialog opens with the profile subtitle currently shown as the preselected entry.
                DeviceSettingFragment fragment = (DeviceSettingFragment) target;
                ArrayList<InventoryProfile> data = (ArrayList<InventoryProfile>) payload;
                List<String> names = new ArrayList<>(data.size());

                int i = 0;

                for(int size = data.size(); i < size; ++i) {
                    names.add(data.get(i).name);
                }

                DialogHelper.dialogRfidProfileChoice(fragment.activity, fragment.activity.getString(StringIds.text_batch_mode_rfid_profile), data, fragment.binding.batchModeRfidProfileRp300.Subtitle().getText().toString(), 19, fragment);
                break;
            }
            case 6: {
                // Case 6: offers the display-time options from payload in a single-choice dialog
                // that reports by index. The subtitle currently shown is passed as the current
                // value.
                DeviceSettingFragment fragment = (DeviceSettingFragment) target;
                String[] data = (String[]) payload;
                MainActivity activity = fragment.activity;
                String title = activity.getString(StringIds.text_data_display_time);
                String currentValue = RadioUtils.getSubtitleText(fragment.binding.dataDisplayTimeRp902);
                DialogHelper.dialogSingleChoiceIndex(activity, title, data, currentValue, 37, fragment);
                break;
            }
            case 7: {
                // Case 7: works out which scanner-engine page to open next. The defaults are the
                // scanner settings page with no specific parameter (ScanParameter.Unknown).
                ScannerEngineSettingFragment fragment = (ScannerEngineSettingFragment) target;
                int targetPageType = StringIds.text_scanner_settings;
                int parameterType = ScanParameter.Unknown.value();
                int currentPageType = fragment.pageType;
                String item = (String) payload;
                // From the top scanner page, the clicked item text is matched against the
                // localized names of the 1D, 2D and postal pages. Any other item leads to the
                // engine parameter page.
                if (currentPageType == StringIds.text_scanner_settings) {
                    targetPageType = item.equals(fragment.activity.getString(StringIds.text_one_dimensional))
                            ? StringIds.text_one_dimensional
                            : item.equals(fragment.activity.getString(StringIds.text_two_dimensional)) ? StringIds.text_two_dimensional
                            : item.equals(fragment.activity.getString(StringIds.text_postal_codes)) ? StringIds.text_postal_codes
                            : StringIds.text_engine_parameter;
                } else if (currentPageType == StringIds.text_one_dimensional) {
                    // From the 1D page, a parameter whose ordinal is 1 to 16 keeps the 1D page
                    // type and carries that parameter's value. For example, ordinal 3 yields
                    // pageType text_one_dimensional with parameterType parameter.value(). Other
                    // ordinals fall back to the scanner settings page with Unknown.
                    ScanParameter parameter = ScanParameter.fromName(item);
                    // Parameters with ordinal 1 to 16 open their own settings page
                    switch (parameter.ordinal()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                            targetPageType = StringIds.text_one_dimensional;
                            parameterType = parameter.value();
                            break;
                        default:
                            break;
                    }
                }
                // The stored page type is reset to 0 before navigating. The chosen page travels in
                // the Bundle arguments instead.
                fragment.preferences.putInt(PreferenceKeys.ENGINE_SETTING_PAGE_TYPE, 0);

                Bundle args = new Bundle();
                args.putInt("pageType", targetPageType);
                args.putInt("parameterType", parameterType);
                fragment.activity.changeFragment(ViewIdentifiers.scannerEngineSettingFragment,args);
                break;
            }
            case 8: {
                // Case 8: opens a single-choice dialog for the RFID output encoding, preselecting
                // the encoding shown in the fragment's subtitle.
                DataOutputOptionsFragment fragment = (DataOutputOptionsFragment) target;
                String[] data = (String[]) payload;
                MainActivity activity = fragment.activity;
                String title = activity.getString(StringIds.text_rfid_output_encoding);
                String currentValue = RadioUtils.getSubtitleText(fragment.binding.titleRfidEncoding);
                DialogHelper.dialogSingleChoice(activity, title, data, currentValue, 0, fragment);
                break;
            }
            case 9: {
                // Case 9: toggles the camera torch. The activity's scanning flag records the torch
                // state, and the button icon is switched to match it.
                DecoratedBarcodeActivity activity = (DecoratedBarcodeActivity) target;
                ImageView torchButton = (ImageView) payload;
                if (!activity.scanning) {
                    activity.barcodeView.setTorchOn();
                    activity.scanning = true;
                    torchButton.setImageResource(DrawableIds.baseline_flash_on_24);
                } else {
                    activity.barcodeView.setTorchOff();
                    activity.scanning = false;
                    torchButton.setImageResource(DrawableIds.baseline_flash_off_24);
                }
                break;
            }
            case 10: {
                MainActivity.getInstance();
                Logger.debug("Set InputMethodPickerDialog never show again");
                ((SharedPreferences) target).edit().putBoolean("InputMethodPickerDialog", false).apply();
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) payload;
                if (null != dialog) {
                    dialog.dismiss();
                }
                break;
            }
            case 11: {
                // Case 11: inserts the clicked keyboard-list entry's text into the editor that the
                // input method service is connected to.
                KeyboardListAdapter adapter = (KeyboardListAdapter) target;
                KeyboardListAdapter.KeyboardViewHolder holder = (KeyboardListAdapter.KeyboardViewHolder) payload;
                String text = holder.text.getText().toString();
                adapter.service.getCurrentInputConnection().commitText(text, text.length());
                break;
            }
            case 12: {
                // Case 12: shows a details dialog for a barcode history entry. It lists symbology,
                // data and the entry's prefix field on separate lines, for example "Type:
                // ...\n\nData: ...\n\nTime: ...".
                BarcodeHistoryAdapter adapter = (BarcodeHistoryAdapter) target;
                MainActivity activity = adapter.activity;
                String title = activity.getString(StringIds.text_barcode_info);
                View view = activity.getLayoutInflater().inflate(LayoutIds.dialog_tag_detail, null);
                DialogTagDetailBinding detailBinding = DialogTagDetailBinding.bind(view);
                detailBinding.title.setText(title);
                OutputFormat output = (OutputFormat) payload;
                TextView detailText = detailBinding.content;
                detailText.setText("Type: " + output.symbology.toString() + "\n\n" + "Data: " + ApiUtils.toString(output.data) + "\n\n" + "Time: " + output.prefix + "\n");
                // The scrolling movement method lets long content scroll inside the TextView
                // rather than being clipped.
                detailText.setMovementMethod(ScrollingMovementMethod.getInstance());
                // The only button has a null listener, so pressing it just closes the dialog. The
                // dialog is also cancelable by back or outside touch.
                new AlertDialog.Builder(activity).setTitle(null).setMessage(null).setView(view).setCancelable(true)
                        .setNegativeButton(StringIds.dialog_ok, null).create().show();
                break;
            }
            case 13: {
                // Case 13: shows the row's SGTIN text in the same detail dialog layout. The
                // content view gets its own ActionClickListener built with 12 and the detail
                // binding.
                GtinInventoryAdapter2.GtinViewHolder holder = (GtinInventoryAdapter2.GtinViewHolder) target;
                RowGtinInventoryListBinding rowBinding = (RowGtinInventoryListBinding) payload;
                String sgtin = rowBinding.rowSgtin.getText().toString();
                View view = MainActivity.getInstance().getLayoutInflater().inflate(LayoutIds.dialog_tag_detail, null);
                DialogTagDetailBinding detailBinding = DialogTagDetailBinding.bind(view);
                detailBinding.title.setText("SGTN");
                TextView detailText = detailBinding.content;
                detailText.setText(sgtin);
                detailText.setMovementMethod(ScrollingMovementMethod.getInstance());
                detailText.setOnClickListener(new ActionClickListener(12, detailBinding));
                new AlertDialog.Builder(MainActivity.getInstance()).setTitle(null).setMessage(null).setView(view)
                        .setCancelable(true).setNegativeButton(StringIds.dialog_ok, null).create().show();
                break;
            }
            case 14: {
                // Case 14: commits the given string to the soft keyboard's current input
                // connection.
                SoftKeyboard keyboard = (SoftKeyboard) target;
                String text = (String) payload;
                keyboard.getCurrentInputConnection().commitText(text, text.length());
                break;
            }
            default:
                ((ClickCallback) ((ClickHolder) target).callback).onClick((String) payload);
                break;
        }
    }
}
