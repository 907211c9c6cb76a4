/*
 * Switch listener that passes the checked state straight to the fragment's settings adapter,
 * turning its show-differences mode on or off.
 */
package app.devicesetting;

import android.widget.CompoundButton;

import com.drametix.tagaccess2.ui.setting.ShowDifferentSettingFragment;

public final class DiffSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ShowDifferentSettingFragment fragment;

    public DiffSettingCheckListener(ShowDifferentSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter is replaced on each reload, so it is looked up on the fragment at toggle
        // time rather than kept here.
        this.fragment.settingsAdapter.setShowDiff(isChecked);
    }
}
