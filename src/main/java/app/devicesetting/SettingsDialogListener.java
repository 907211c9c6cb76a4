/*
 * Handles confirm clicks for several settings dialogs, with the kind set by the constructor
 * selecting the branch in onClick. Kind 0 checks a typed number for a device parameter, applies it
 * to the connected reader, stores it and shows it. Kind 1 stores a link-loss action picked from a
 * list and sends it to the reader. Kind 2 writes a typed username, password, URL or interval into
 * a network wedge profile, and other kinds pass a picked list item to the owner's onConfirm. The
 * three Object fields change meaning with kind, so each branch casts them back to what its
 * constructor stored.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.NetworkWedgeFragment;

import app.callback.ConfirmCallback;
import app.device.api.DeviceParameter;
import app.device.api.ReaderModel2;
import app.engine.DeviceParam;
import app.region.HttpMethod;
import app.reader.error.ReaderException;
import app.resources2.StringIds;
import app.ui.binding.DialogEditTextBinding;
import app.util.RadioUtils;
import app.util2.ParamConverter;
import reader.settings.StopAction;
import rfid.reader.log.Logger;
import app.model.ActionSetting;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    /**
     * Holds the DeviceParameter in kind 0, the ActionSetting in kind 1, the target TextView in
     * kind 2 and the dialog title in kind 3.
     */
    public final Object extra;
    /**
     * Holds the TitleTextView in kinds 0 and 1, the source string compared with "rfid" in kind 2
     * and the MainActivity in kind 3.
     */
    public final Object view;
    /**
     * Holds the DialogEditTextBinding in kinds 0 and 2 and the String array of list labels in
     * kinds 1 and 3.
     */
    public final Object items;
    public final int kind;
    /**
     * Acts as the upper bound in kind 0, the index into linkLossActionSettings in kind 1, the
     * field selector in kind 2 and the value handed back to onConfirm in kind 3.
     */
    public final int position;
    public final ConfirmCallback owner;

    /**
     * The caller supplies kind. The target is cast to ConfirmCallback, so it must implement it or
     * construction throws ClassCastException, and onClick later casts it again to the fragment
     * type its kind expects.
     */
    public SettingsDialogListener(androidx.fragment.app.Fragment target, DialogEditTextBinding dialogEditTextBinding, int position, Object extra, Object view, int kind) {
        this.kind = kind;
        this.owner = (ConfirmCallback) target;
        this.items = dialogEditTextBinding;
        this.position = position;
        this.extra = extra;
        this.view = view;
    }

    /**
     * Always kind 3, which onClick handles in its default branch.
     */
    public SettingsDialogListener(ConfirmCallback target, String[] items, String title, MainActivity activity, int position) {
        this.kind = 3;
        this.owner = target;
        this.items = items;
        this.extra = title;
        this.view = activity;
        this.position = position;
    }

    public SettingsDialogListener(DeviceSettingFragment target, TitleTextView titleView, String[] items, ActionSetting actionSetting, int position) {
        this.kind = 1;
        this.owner = target;
        this.view = titleView;
        this.items = items;
        this.extra = actionSetting;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                DeviceSettingFragment deviceSettingFragment = (DeviceSettingFragment) this.owner;
                EditText editText = ((DialogEditTextBinding) this.items).stringEdit;
                // Empty input is ignored without any message. Non-numeric or overflowing text
                // is reported as out of range.
                if (!editText.getText().toString().isEmpty()) {
                    int value;
                    try {
                        value = Integer.parseInt(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        value = -1;
                    }
                    // first reused as a flag: 1 means the value is outside 0..position
                    if (value >= 0) {
                        // Example with position 60: "30" gives flag 0 and is accepted, "75" gives
                        // 1, and "-5", "abc" or "99999999999" reach 1 through a negative value or
                        // the caught exception.
                        value = position < value ? 1 : 0;
                    } else {
                        value = 1;
                    }

                    if (value == 0) {
                        // The text is parsed again because value now holds the flag; the same text
                        // already parsed once, so this second parse succeeds.
                        value = Integer.parseInt(editText.getText().toString());
                        DeviceParameter parameter = (DeviceParameter) this.extra;
                        DeviceParam deviceParam = new DeviceParam(parameter, value);
                        // In online mode the value goes straight to the reader, but only when both
                        // the manager and its reader exist.
                        if (deviceSettingFragment.isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                            MainWorker.readerManager.getReader().setParameter(deviceParam, null);
                        }

                        // Compliance mode also records the value in the config chosen by true and
                        // pushes it to the reader for the home device, so an online compliance
                        // home device receives the same parameter twice.
                        if (deviceSettingFragment.isCompliance) {
                            deviceSettingFragment.configStore.getGeneralConfig(true, deviceSettingFragment.deviceType, deviceSettingFragment.skuMapId, deviceSettingFragment.engineModel).deviceSettings.scannerSettings.put(parameter.getCode(), ParamConverter.valueToString(parameter, value));
                            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && deviceSettingFragment.isHomeDevice) {
                                MainWorker.readerManager.getReader().setParameter(deviceParam, null);
                            }
                        }

                        // The value is stored as text from ParamConverter under the parameter's
                        // code, in the config chosen by isOnline, before saveConfig runs.
                        deviceSettingFragment.configStore.getGeneralConfig(deviceSettingFragment.isOnline, deviceSettingFragment.deviceType, deviceSettingFragment.skuMapId, deviceSettingFragment.engineModel).deviceSettings.scannerSettings.put(parameter.getCode(), ParamConverter.valueToString(parameter, value));
                        deviceSettingFragment.saveConfig();
                        TitleTextView titleView = (TitleTextView) this.view;
                        // Zero for autoOffTime is shown as the disable label; every other value,
                        // including zero for any other parameter, is shown as its number.
                        if (value != 0 || parameter != DeviceParameter.autoOffTime) {
                            titleView.Subtitle().setText(String.valueOf(value));
                        } else {
                            titleView.Subtitle().setText(deviceSettingFragment.getString(StringIds.text_disable));
                        }
                    } else {
                        MainActivity.showToast(deviceSettingFragment.activity.getString(StringIds.error_out_of_range), Toast.LENGTH_LONG);
                    }
                }
                return;
            }
            case 1: {
                DeviceSettingFragment deviceSettingFragment = (DeviceSettingFragment) this.owner;
                // A row must be checked, because ListView returns -1 when none is and the array
                // lookup below would fail. The shown label is also parsed back by
                // StopAction.valueOfName, so labels must match the names it accepts.
                int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                ((TitleTextView) this.view).Subtitle().setText(((String[]) this.items)[checkedItemPosition]);
                StopAction lossAction = StopAction.valueOfName(((String[]) this.items)[checkedItemPosition]);
                ActionSetting actionSetting = (ActionSetting) this.extra;
                actionSetting.lossAction = lossAction;
                // This branch always targets the fixed ReaderModel2 constant rather than the
                // fragment's deviceType, and replaces the entry at position in
                // linkLossActionSettings with the edited ActionSetting.
                deviceSettingFragment.configStore.getGeneralConfig(deviceSettingFragment.isOnline, ReaderModel2.RP300, deviceSettingFragment.skuMapId, deviceSettingFragment.engineModel).deviceSettings.linkLossActionSettings.set(position, actionSetting);

                if (deviceSettingFragment.isOnline && MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    // A ReaderException is only logged, so the setting is still stored and saved
                    // when the reader rejects it.
                    try {
                        MainWorker.readerManager.getReader().getRfidUhf().setLinkLossAction(actionSetting.linkType, actionSetting.lossAction);
                    } catch (ReaderException e) {
                        RadioUtils.logError(e, new StringBuilder("set RP300 link loss action failed: "));
                    }
                }

                if (deviceSettingFragment.isCompliance) {
                    deviceSettingFragment.configStore.getGeneralConfig(true, ReaderModel2.RP300, deviceSettingFragment.skuMapId, deviceSettingFragment.engineModel).deviceSettings.linkLossActionSettings.set(position, actionSetting);
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && deviceSettingFragment.isHomeDevice) {
                        try {
                            MainWorker.readerManager.getReader().getRfidUhf().setLinkLossAction(actionSetting.linkType, actionSetting.lossAction);
                        } catch (ReaderException e) {
                            RadioUtils.logError(e, new StringBuilder("set RP300 link loss action failed: "));
                        }
                    }
                }

                // saveConfig runs after both the isOnline write and any compliance write.
                deviceSettingFragment.saveConfig();
                Logger.debug("set RP300 link loss action success");
                return;
            }
            case 2:
                NetworkWedgeFragment networkWedgeFragment = (NetworkWedgeFragment) this.owner;
                // The method is fixed to POST, so only the POST profile of the chosen network is
                // ever edited here.
                String input = ((DialogEditTextBinding) this.items).stringEdit.getText().toString();
                HttpMethod method = HttpMethod.httpPost;
                String source = (String) this.view;
                TextView targetView = (TextView) this.extra;
                // Position 3 is the interval. It is normalised through parseInt, so "007" is
                // stored as "7"; empty input and bad text are skipped.
                if (this.position == 3) {
                    if (!input.isEmpty()) {
                        String interval;
                        try {
                            interval = String.valueOf(Integer.parseInt(input));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        targetView.setText(interval);
                        // Any source other than "rfid", including an empty one, edits the scanner
                        // network.
                        if (source.equals("rfid")) {
                            networkWedgeFragment.rfidNetwork.getNetworkProfile(method).interval = interval;
                        } else {
                            networkWedgeFragment.scannerNetwork.getNetworkProfile(method).interval = interval;
                        }

                        networkWedgeFragment.saveConfig();
                    }
                } else {
                    // For positions other than 3 the text is shown and saved as typed, even when
                    // empty. Positions 0, 1 and 2 set username, password and URL, and any other
                    // position only updates the view before saving.
                    targetView.setText(input);
                    if (this.position != 0) {
                        if (this.position != 1) {
                            if (this.position == 2) {
                                if (source.equals("rfid")) {
                                    networkWedgeFragment.rfidNetwork.getNetworkProfile(method).url = input;
                                } else {
                                    networkWedgeFragment.scannerNetwork.getNetworkProfile(method).url = input;
                                }
                            }
                        } else if (source.equals("rfid")) {
                            networkWedgeFragment.rfidNetwork.getNetworkProfile(method).password = input;
                        } else {
                            networkWedgeFragment.scannerNetwork.getNetworkProfile(method).password = input;
                        }
                    } else if (source.equals("rfid")) {
                        networkWedgeFragment.rfidNetwork.getNetworkProfile(method).username = input;
                    } else {
                        networkWedgeFragment.scannerNetwork.getNetworkProfile(method).username = input;
                    }

                    networkWedgeFragment.saveConfig();
                }

                return;
            default:
                // The same checked-row requirement as kind 1 holds here; when owner is null the
                // click does nothing.
                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (this.owner != null) {
                    String selected = ((String[]) this.items)[selectedPosition];
                    Context context = (MainActivity) this.view;
                    // When the title contains the localized profile word, the two localized
                    // default profile labels become fixed English names, so the owner gets the
                    // same name in any device language; every other choice is passed as displayed.
                    if (((String) this.extra).contains(context.getString(StringIds.text_profile))) {
                        if (selected.equals(context.getString(StringIds.profile_default))) {
                            selected = "Default";
                        } else if (selected.equals(context.getString(StringIds.profile_default_tag_operation))) {
                            selected = "Default-Tag Operation";
                        }
                    }

                    // The stored position is passed back unchanged together with the chosen text.
                    this.owner.onConfirm(position, selected);
                }

        }
    }
}
