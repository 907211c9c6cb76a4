/*
 * Opens the editor for one device parameter row, and the listener's type decides how it is edited.
 * Most types store the row view and its DeviceParameter on the fragment as mcuSettingView and
 * scannerSettingKey. They then open a DialogHelper single-choice list of enum names or fragment
 * items, usually titled with the parameter name. Types 3 and 4 pass an integer to the fragment's
 * number input dialog. Type 6 builds its own two-field dialog whose OK goes to
 * TagFindDialogClickListener. The fragment fields are shared, so each click overwrites what the
 * previous one stored.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import barcode.AddOnMode;
import barcode.CaseMode;
import barcode.DelayTime;
import barcode.KeyboardCountry;
import barcode.TransmitMode;
import app.device.api.DeviceParameter;
import app.device.api.Terminator;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.ui.binding.DialogDataTagRangeBinding;
import app.util.RadioUtils;
import app.util2.DialogHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import tagfind.ui.TagFindDialogClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance is fixed to one row, one DeviceParameter and one type. Type values outside 0 to 9
 * fall to the keyboard-country list in the default branch.
 */
public final class SettingItemClickListener
implements View.OnClickListener {
    public final int type;
    public final DeviceSettingFragment fragment;
    public final TitleTextView titleView;
    public final DeviceParameter setting;

    public SettingItemClickListener(DeviceSettingFragment fragment, TitleTextView titleView, DeviceParameter setting, int type) {
        this.type = type;
        this.fragment = fragment;
        this.titleView = titleView;
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        // Case 6 appears after case 9 in the source, which has no effect on which branch runs.
        switch(type) {
            case 0:
                // Storing the row and key before the dialog opens keeps them pointing at this row
                // while its dialog is showing. Cases 3, 4 and 6 leave both fields as they were.
                this.fragment.mcuSettingView = this.titleView;
                this.fragment.scannerSettingKey = this.setting;
                MainActivity mainActivity = this.fragment.activity;
                String string = mainActivity.getString(StringIds.text_beeper);
                String[] stringArray = this.fragment.beeperLevelItems;
                String subtitleText = RadioUtils.getSubtitleText(this.titleView);
                // The numbers 22 to 30 passed in this class do not overlap with any passed by
                // SettingDialogListener.
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 22, this.fragment);
                break;
            case 1:
                this.fragment.mcuSettingView = this.titleView;
                this.fragment.scannerSettingKey = this.setting;
                mainActivity = this.fragment.activity;
                // The title here is the parameter's toString, not a localized string as in case 0.
                string = this.fragment.scannerSettingKey.toString();
                stringArray = AddOnMode.names();
                subtitleText = RadioUtils.getSubtitleText(this.titleView);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 28, this.fragment);
                break;
            case 2:
                this.fragment.mcuSettingView = this.titleView;
                this.fragment.scannerSettingKey = this.setting;
                mainActivity = this.fragment.activity;
                string = this.fragment.scannerSettingKey.toString();
                stringArray = TransmitMode.names();
                subtitleText = RadioUtils.getSubtitleText(this.titleView);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 29, this.fragment);
                break;
            case 3: {
                this.fragment.getClass();
                // The localized text_disable subtitle maps to 0. Any other subtitle must be a
                // plain integer, or Integer.parseInt throws NumberFormatException; for example,
                // "120" gives 120.
                String value = RadioUtils.getSubtitleText(this.titleView);
                int defaultValue = 0;
                if (!value.equals(this.fragment.getString(StringIds.text_disable))) {
                    defaultValue = Integer.parseInt(this.titleView.Subtitle().getText().toString());
                }
                // Passes 480 as the last argument. Case 4 follows the same flow but passes 85.
                this.fragment.showNumberInputDialog(this.setting, defaultValue, this.titleView, 480);
                break;
            }
            case 4: {
                this.fragment.getClass();
                String value = RadioUtils.getSubtitleText(this.titleView);
                int defaultValue = 0;
                if (!value.equals(this.fragment.getString(StringIds.text_disable))) {
                    defaultValue = Integer.parseInt(this.titleView.Subtitle().getText().toString());
                }
                this.fragment.showNumberInputDialog(this.setting, defaultValue, this.titleView, 85);
                break;
            }
            case 5: {
                this.fragment.mcuSettingView = this.titleView;
                this.fragment.scannerSettingKey = this.setting;
                mainActivity = this.fragment.activity;
                string = this.fragment.scannerSettingKey.toString();
                stringArray = Terminator.names();
                subtitleText = RadioUtils.getSubtitleText(this.titleView);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 23, this.fragment);
                break;
            }
            case 7: {
                // items[0] is Enable and items[1] is Disable, and that order fixes the position of
                // each choice in the list.
                String[] items = new String[2];
                stringArray = items;
                int rid = StringIds.text_enable;
                stringArray[0] = this.fragment.getString(rid);
                stringArray = items;
                rid = StringIds.text_disable;
                stringArray[1] = this.fragment.getString(rid);
                this.fragment.mcuSettingView = this.titleView;
                this.fragment.scannerSettingKey = this.setting;
                DeviceParameter deviceParameter = this.fragment.scannerSettingKey;
                DeviceParameter settingByLabel = DeviceParameter.settingByLabel;
                // settingByLabel gets the number 24 and every other parameter gets 30. The list
                // and title are built the same way in both paths.
                if (deviceParameter == settingByLabel) {
                    mainActivity = this.fragment.activity;
                    string = this.fragment.scannerSettingKey.toString();
                    stringArray = items;
                    subtitleText = RadioUtils.getSubtitleText(this.titleView);
                    DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 24, this.fragment);
                    break;
                }
                mainActivity = this.fragment.activity;
                string = this.fragment.scannerSettingKey.toString();
                stringArray = items;
                subtitleText = RadioUtils.getSubtitleText(this.titleView);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 30, this.fragment);
                break;
            }
            case 8: {
                this.fragment.mcuSettingView = this.titleView;
                this.fragment.scannerSettingKey = this.setting;
                mainActivity = this.fragment.activity;
                string = this.fragment.scannerSettingKey.toString();
                stringArray = CaseMode.names();
                subtitleText = RadioUtils.getSubtitleText(this.titleView);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 25, this.fragment);
                break;
            }
            case 9: {
                this.fragment.mcuSettingView = this.titleView;
                this.fragment.scannerSettingKey = this.setting;
                mainActivity = this.fragment.activity;
                string = this.fragment.scannerSettingKey.toString();
                stringArray = DelayTime.names();
                subtitleText = RadioUtils.getSubtitleText(this.titleView);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 26, this.fragment);
                break;
            }
            case 6: {
                this.fragment.getClass();
                // Extracts two decimal numbers from a subtitle such as "find: 13, replace: 10",
                // giving find 13 and replace 10. If the text does not match, both stay 0.
                Pattern pattern = Pattern.compile("find: (\\d+), replace: (\\d+)");
                Matcher matcher = pattern.matcher(this.titleView.Subtitle().getText().toString());
                int find = 0;
                int replace = 0;
                if (matcher.find()) {
                    find = Integer.parseInt(matcher.group(1));
                    replace = Integer.parseInt(matcher.group(2));
                }
                LayoutInflater inflater = this.fragment.activity.getLayoutInflater();
                int n = LayoutIds.dialog_data_tag_range;
                View dialogView = inflater.inflate(n, null);
                DialogDataTagRangeBinding binding = DialogDataTagRangeBinding.bind(dialogView);
                // Reuses the tag range layout, relabelling its two fields as Find and Replace and
                // prefilling them with the parsed values.
                binding.title1Text.setText("Find");
                binding.offsetEdit.setText(String.valueOf(find));
                binding.title2Text.setText("Replace");
                binding.lengthEdit.setText(String.valueOf(replace));
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
                String settingName = this.setting.toString();
                // The 0 to 255 range appears only in the title text; nothing in this method checks
                // the values entered.
                CharSequence title = settingName + " (0 - 255)";
                // OK passes the binding, the parameter, the row and 1 to
                // TagFindDialogClickListener. Cancel has no listener.
                AlertDialog.Builder builder2 = builder.setTitle(title).setView(dialogView).setCancelable(true).setPositiveButton(StringIds.dialog_ok, new TagFindDialogClickListener(this.fragment, binding, this.setting, this.titleView, 1)).setNegativeButton(StringIds.dialog_cancel, null);
                AlertDialog alertDialog = builder2.create();
                alertDialog.show();
                break;
            }
            default: {
                this.fragment.mcuSettingView = this.titleView;
                this.fragment.scannerSettingKey = this.setting;
                mainActivity = this.fragment.activity;
                string = this.fragment.scannerSettingKey.toString();
                // these keyboard layouts are not offered
                List countries = new ArrayList<String>(Arrays.asList(KeyboardCountry.names()));
                // List.remove(Object) drops the first equal string and does nothing if the name is
                // absent, so a missing entry causes no error.
                countries.remove(KeyboardCountry.swiss.toString());
                countries.remove(KeyboardCountry.swedish.toString());
                countries.remove(KeyboardCountry.norwegian.toString());
                countries.remove(KeyboardCountry.altMode.toString());
                countries.remove(KeyboardCountry.partialALT.toString());
                countries.remove(KeyboardCountry.belgium.toString());
                // The remaining names keep their enum order.
                stringArray = (String[])countries.toArray(new String[0]);
                subtitleText = RadioUtils.getSubtitleText(this.titleView);
                DialogHelper.dialogSingleChoice(mainActivity, string, stringArray, subtitleText, 27, this.fragment);
            }
        }
    }
}
