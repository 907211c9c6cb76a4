/*
 * Opens the trigger key mode picker for the RP300 rows: action 0 uses the upper key row, and any
 * other value uses the lower key row. The list always holds RFID, Scanner and a localized disable
 * entry. When includeExtraModes is set, KeyReMap and OnBoardScan are inserted before disable. The
 * row's current subtitle is preselected, and the fragment receives the callback.
 */
package app.devicesetting;

import android.view.View;

import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

import app.region.TriggerKeyType;
import app.resources2.StringIds;
import app.util.RadioUtils;
import app.util2.DialogHelper;

public final class TriggerKeyClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceSettingFragment fragment;
    /**
     * Chooses which list is shown; when set, the disable entry moves from position 2 to position
     * 4.
     */
    public final boolean includeExtraModes;

    public TriggerKeyClickListener(DeviceSettingFragment fragment, boolean includeExtraModes, int id) {
        this.action = id;
        this.fragment = fragment;
        this.includeExtraModes = includeExtraModes;
    }

    @Override
    public final void onClick(View v) {
        // With extra modes the choice list also offers key remapping and on-board scanning
        switch (this.action) {
            case 0:
                TriggerKeyType scanner = TriggerKeyType.Scanner;
                TriggerKeyType tagAccess = TriggerKeyType.RFID;
                // Entries come from each TriggerKeyType's toString, and only the disable text is a
                // localized string. Number 15 goes with this picker and 17 with the other branch.
                DialogHelper.dialogSingleChoice(this.fragment.activity, this.fragment.activity.getString(StringIds.text_upper_trigger_key),
                        this.includeExtraModes ? new String[]{tagAccess.toString(), scanner.toString(), TriggerKeyType.KeyReMap.toString(), TriggerKeyType.OnBoardScan.toString(),
                                this.fragment.getString(StringIds.text_disable)} : new String[]{tagAccess.toString(), scanner.toString(), this.fragment.getString(StringIds.text_disable)},
                        RadioUtils.getSubtitleText(this.fragment.binding.upperTriggerKeyRp300), 15, this.fragment);
                break;
            default:
                TriggerKeyType scanner1 = TriggerKeyType.Scanner;
                TriggerKeyType tagAccess1 = TriggerKeyType.RFID;
                // Builds the same option list but preselects from lowerTriggerKeyRp300 and passes
                // 17 instead of 15.
                DialogHelper.dialogSingleChoice(this.fragment.activity, this.fragment.activity.getString(StringIds.text_upper_trigger_key),
                        this.includeExtraModes ? new String[]{tagAccess1.toString(), scanner1.toString(), TriggerKeyType.KeyReMap.toString(), TriggerKeyType.OnBoardScan.toString(),
                                this.fragment.getString(StringIds.text_disable)} : new String[]{tagAccess1.toString(), scanner1.toString(), this.fragment.getString(StringIds.text_disable)},
                        RadioUtils.getSubtitleText(this.fragment.binding.lowerTriggerKeyRp300), 17, this.fragment);
                break;
        }
    }
}
