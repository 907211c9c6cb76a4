package app.devicesetting;

import app.device.api.DeviceParameter;
import app.util.RadioUtils;
import app.util2.DialogHelper;

import android.view.View;

import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

/**
 * Click handler for an RP300 MCU row chosen from a list of labels. Like SettingItemClickListener
 * it records the row and parameter on the fragment before the list opens, so the fragment's
 * onConfirm knows what to update. Mode 0 is the connection mode (result 31), mode 1 the
 * temperature protection mode (result 32).
 */
public final class KeyValueDropdownListener implements View.OnClickListener {
    public final DeviceSettingFragment fragment;
    public final TitleTextView titleView;
    public final DeviceParameter setting;
    public final String[] items;
    public final int mode;

    public KeyValueDropdownListener(DeviceSettingFragment fragment, TitleTextView titleView, DeviceParameter setting, String[] items, int mode) {
        this.fragment = fragment;
        this.titleView = titleView;
        this.setting = setting;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        fragment.mcuSettingView = titleView;
        fragment.scannerSettingKey = setting;
        DialogHelper.dialogSingleChoice(fragment.activity, RadioUtils.getTitleText(titleView), items,
                RadioUtils.getSubtitleText(titleView), mode == 0 ? 31 : 32, fragment);
    }
}
