package app.ui.listeners;

import app.util2.DialogHelper;

import app.resources2.ViewIdentifiers;

import android.os.Bundle;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.ScannerTalviTraFragment;

import app.region.TriggerKeyType;

import app.util.RadioUtils;

/**
 * Routes clicks on scanner data-editing rows by the row index given at construction.
 */
public final class ScannerFieldClickListener implements View.OnClickListener {
    public final int action;
    public final ScannerTalviTraFragment fragment;

    public ScannerFieldClickListener(ScannerTalviTraFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Row indices are shifted by one against the RFID listener because encoding sits at 1. The
        // expansion, terminator and edit dialogs pass the same trailing integers as the RFID rows,
        // while encoding passes 6.
        switch (this.action) {
            case 0 -> {
                ScannerTalviTraFragment f = this.fragment;
                DialogHelper.timestampDialog(f.activity, f.binding.timestampTitle.Subtitle().getText().toString(), 0, f);
            }
            case 1 -> {
                ScannerTalviTraFragment f2 = this.fragment;
                DialogHelper.dialogSingleChoiceIndex(f2.activity, RadioUtils.getTitleText(f2.binding.encodingTitle), f2.encodingNames, RadioUtils.getSubtitleText(f2.binding.encodingTitle), 6, f2);
            }
            case 2 -> {
                ScannerTalviTraFragment f3 = this.fragment;
                f3.showExpansionDialog(RadioUtils.getTitleText(f3.binding.prefixTitle), f3.binding.prefixTitle.Subtitle(), 1);
            }
            case 3 -> {
                ScannerTalviTraFragment f4 = this.fragment;
                f4.showExpansionDialog(RadioUtils.getTitleText(f4.binding.suffixTitle), f4.binding.suffixTitle.Subtitle(), 2);
            }
            case 4 -> {
                ScannerTalviTraFragment f5 = this.fragment;
                DialogHelper.dialogSingleChoiceIndex(f5.activity, RadioUtils.getTitleText(f5.binding.terminatorTitle), f5.terminatorLabels, RadioUtils.getSubtitleText(f5.binding.terminatorTitle), 3, f5);
            }
            case 5 -> {
                ScannerTalviTraFragment f6 = this.fragment;
                f6.showEditDialog(RadioUtils.getTitleText(f6.binding.findTitle), f6.binding.findTitle.Subtitle(), 4);
            }
            case 6 -> {
                ScannerTalviTraFragment f7 = this.fragment;
                f7.showEditDialog(RadioUtils.getTitleText(f7.binding.replaceByTitle), f7.binding.replaceByTitle.Subtitle(), 5);
            }
            // Any action above 6 opens the symbology list for this profile with symbologyIndex 0
            // and the Scanner trigger type.
            default -> {
                ScannerTalviTraFragment f8 = this.fragment;
                Bundle bundle = new Bundle();
                bundle.putInt("index", f8.profileIndex);
                bundle.putInt("symbologyIndex", 0);
                bundle.putInt("type", TriggerKeyType.Scanner.getCode());
                f8.activity.changeFragment(ViewIdentifiers.symbologyListFragment, bundle);
            }
        }
    }
}
