/*
 * Opens the editor for the scanner setting row that was clicked, chosen by the action fixed at
 * construction. The choices are a timestamp dialog, encoding and terminator choices, prefix and
 * suffix expansion dialogs and find and replace edit dialogs. Any other action opens the symbology
 * list.
 */
package app.ui.listeners;

import app.util2.DialogHelper;

import app.resources2.ViewIdentifiers;

import android.os.Bundle;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.ScannerTalviTraFragment;

import app.region.TriggerKeyType;

import app.util.RadioUtils;

public final class ScannerFieldClickListener implements View.OnClickListener {
    public final int action;
    public final ScannerTalviTraFragment fragment;

    public ScannerFieldClickListener(ScannerTalviTraFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action numbers differ from the trailing dialog arguments: encoding is action 1 but
        // passes 6, prefix 2 passes 1, suffix 3 passes 2, terminator 4 passes 3, find 5 passes 4
        // and replace 6 passes 5. Adding a row therefore means choosing both numbers separately.
        switch (this.action) {
            case 0 -> {
                DialogHelper.timestampDialog(this.fragment.activity, this.fragment.binding.timestampTitle.Subtitle().getText().toString(), 0, this.fragment);
            }
            case 1 -> {
                // Encoding choices come from the fragment's encodingNames, with the row's current
                // subtitle text passed alongside its title.
                DialogHelper.dialogSingleChoiceIndex(this.fragment.activity, RadioUtils.getTitleText(this.fragment.binding.encodingTitle), this.fragment.encodingNames, RadioUtils.getSubtitleText(this.fragment.binding.encodingTitle), 6, this.fragment);
            }
            case 2 -> {
                this.fragment.showExpansionDialog(RadioUtils.getTitleText(this.fragment.binding.prefixTitle), this.fragment.binding.prefixTitle.Subtitle(), 1);
            }
            case 3 -> {
                this.fragment.showExpansionDialog(RadioUtils.getTitleText(this.fragment.binding.suffixTitle), this.fragment.binding.suffixTitle.Subtitle(), 2);
            }
            case 4 -> {
                DialogHelper.dialogSingleChoiceIndex(this.fragment.activity, RadioUtils.getTitleText(this.fragment.binding.terminatorTitle), this.fragment.terminatorLabels, RadioUtils.getSubtitleText(this.fragment.binding.terminatorTitle), 3, this.fragment);
            }
            case 5 -> {
                this.fragment.showEditDialog(RadioUtils.getTitleText(this.fragment.binding.findTitle), this.fragment.binding.findTitle.Subtitle(), 4);
            }
            case 6 -> {
                this.fragment.showEditDialog(RadioUtils.getTitleText(this.fragment.binding.replaceByTitle), this.fragment.binding.replaceByTitle.Subtitle(), 5);
            }
            default -> {
                // Carries the profile index, a symbology index fixed at 0 and the scanner trigger
                // type code to the symbology list screen.
                Bundle bundle = new Bundle();
                bundle.putInt("index", this.fragment.profileIndex);
                bundle.putInt("symbologyIndex", 0);
                bundle.putInt("type", TriggerKeyType.Scanner.getCode());
                this.fragment.activity.changeFragment(ViewIdentifiers.symbologyListFragment, bundle);
            }
        }
    }
}
