package app.devicesetting;

import app.util.RadioUtils;
import app.util2.DialogHelper;

import android.view.View;

import com.drametix.tagaccess2.ui.setting.OffLineDataOutputSettingFragment;

/**
 * Rows of the offline data output page: 0 picks where RFID data goes, 1 where scanner data goes.
 * The chosen index comes back to the fragment's onConfirm with the row as request code.
 */
public final class OfflineClickListener implements View.OnClickListener {
    public final OffLineDataOutputSettingFragment fragment;
    public final int row;

    public OfflineClickListener(OffLineDataOutputSettingFragment fragment, int row) {
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        if (row == 0) {
            DialogHelper.dialogSingleChoiceIndex(fragment.activity,
                    RadioUtils.getTitleText(fragment.binding.titleTextRfid), fragment.rfidOutputLabels,
                    RadioUtils.getSubtitleText(fragment.binding.titleTextRfid), 0, fragment);
        } else {
            DialogHelper.dialogSingleChoiceIndex(fragment.activity,
                    RadioUtils.getTitleText(fragment.binding.titleTextScanner), fragment.scannerOutputLabels,
                    RadioUtils.getSubtitleText(fragment.binding.titleTextScanner), 1, fragment);
        }
    }
}
