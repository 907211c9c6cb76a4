/*
 * Shows a single-choice list of NoAction and StopInventory for a stop-action row, preselecting the
 * entry whose text equals the row's subtitle. OK passes the same array, the row, the ActionSetting
 * and the index field to SettingsDialogListener. Cancel uses DialogClickListener(0).
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.view.View;

import app.model.ActionSetting;
import app.inventory.listeners.DialogClickListener;
import app.resources2.StringIds;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import reader.settings.StopAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StopActionDialogListener
implements View.OnClickListener {
    public final DeviceSettingFragment fragment;
    public final TitleTextView titleView;
    public final ActionSetting setting;
    public final int index;

    public StopActionDialogListener(DeviceSettingFragment fragment, TitleTextView titleView, ActionSetting setting, int index) {
        this.fragment = fragment;
        this.titleView = titleView;
        this.setting = setting;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getClass();
        // Only these two actions are listed, in this order, so position 0 is NoAction and position
        // 1 is StopInventory.
        StopAction[] stopAction = new StopAction[]{StopAction.NoAction, StopAction.StopInventory};
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < stopAction.length; ++i) {
            list.add(stopAction[i].toString());
        }
        String[] stringArray = list.toArray(new String[0]);
        List<String> listObj = Arrays.asList(stringArray);
        // This local index hides the field of the same name. If the subtitle matches neither name,
        // indexOf returns -1 and the list opens with nothing checked.
        int index = listObj.indexOf(this.titleView.Subtitle().getText().toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
        AlertDialog alertDialog = builder.setTitle(this.titleView.Title().getText()).setSingleChoiceItems(stringArray, index, null).setCancelable(true).setPositiveButton(StringIds.dialog_ok, new SettingsDialogListener(this.fragment, this.titleView, stringArray, this.setting, this.index)).setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(0)).show();
    }
}
