package app.ui.listeners;

import app.util2.DialogHelper;

import app.resources2.ViewIdentifiers;

import android.os.Bundle;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.RfidTalviTraFragment;

import app.region.TriggerKeyType;

import app.util.RadioUtils;

/**
 * Routes clicks on RFID data-editing rows by the row index given at construction.
 */
public final class RfidFieldClickListener implements View.OnClickListener {
    public final int action;
    public final RfidTalviTraFragment fragment;

    public RfidFieldClickListener(RfidTalviTraFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The trailing integers passed to the dialogs go to the fragment unchanged and are not the
        // same as the action index in this switch.
        switch (this.action) {
            case 0 -> {
                RfidTalviTraFragment f = this.fragment;
                DialogHelper.timestampDialog(f.activity, f.binding.titleTextTimestamp.Subtitle().getText().toString(), 0, f);
            }
            case 1 -> {
                RfidTalviTraFragment f2 = this.fragment;
                f2.showExpansionDialog(RadioUtils.getTitleText(f2.binding.titleTextPrefix), f2.binding.titleTextPrefix.Subtitle(), 1);
            }
            case 2 -> {
                RfidTalviTraFragment f3 = this.fragment;
                f3.showExpansionDialog(RadioUtils.getTitleText(f3.binding.titleTextSuffix), f3.binding.titleTextSuffix.Subtitle(), 2);
            }
            case 3 -> {
                RfidTalviTraFragment f4 = this.fragment;
                DialogHelper.dialogSingleChoice(f4.activity, RadioUtils.getTitleText(f4.binding.titleTextTerminator), f4.terminatorLabels, RadioUtils.getSubtitleText(f4.binding.titleTextTerminator), 3, f4);
            }
            case 4 -> {
                RfidTalviTraFragment f5 = this.fragment;
                f5.showEditDialog(RadioUtils.getTitleText(f5.binding.titleTextFind), f5.binding.titleTextFind.Subtitle(), 4);
            }
            case 5 -> {
                RfidTalviTraFragment f6 = this.fragment;
                f6.showEditDialog(RadioUtils.getTitleText(f6.binding.titleTextReplaceBy), f6.binding.titleTextReplaceBy.Subtitle(), 5);
            }
            // Any action above 5 opens the advanced profile list for this profile with
            // symbologyIndex 0 and the RFID trigger type.
            default -> {
                RfidTalviTraFragment f7 = this.fragment;
                Bundle bundle = new Bundle();
                bundle.putInt("index", f7.profileIndex);
                bundle.putInt("symbologyIndex", 0);
                bundle.putInt("type", TriggerKeyType.RFID.getCode());
                f7.activity.changeFragment(ViewIdentifiers.advanceProfileListFragment, bundle);
            }
        }
    }
}
