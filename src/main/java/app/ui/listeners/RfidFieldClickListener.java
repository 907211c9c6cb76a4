/*
 * Opens the editor for the RFID setting row that was clicked, chosen by the action fixed at
 * construction. The choices are a timestamp dialog, prefix or suffix expansion dialogs, a
 * terminator choice and find and replace edit dialogs. Any other action opens the advanced profile
 * list.
 */
package app.ui.listeners;

import app.util2.DialogHelper;

import app.resources2.ViewIdentifiers;

import android.os.Bundle;
import android.view.View;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.RfidTalviTraFragment;

import app.region.TriggerKeyType;

import app.util.RadioUtils;

public final class RfidFieldClickListener implements View.OnClickListener {
    public final int action;
    public final RfidTalviTraFragment fragment;

    public RfidFieldClickListener(RfidTalviTraFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Here each dialog's trailing argument equals its action number, 0 to 5, unlike in the
        // scanner listener.
        switch (this.action) {
            case 0 -> {
                DialogHelper.timestampDialog(this.fragment.activity, this.fragment.binding.titleTextTimestamp.Subtitle().getText().toString(), 0, this.fragment);
            }
            case 1 -> {
                // Prefix and suffix share showExpansionDialog and are told apart only by the
                // trailing 1 or 2, just as find and replace use 4 and 5.
                this.fragment.showExpansionDialog(RadioUtils.getTitleText(this.fragment.binding.titleTextPrefix), this.fragment.binding.titleTextPrefix.Subtitle(), 1);
            }
            case 2 -> {
                this.fragment.showExpansionDialog(RadioUtils.getTitleText(this.fragment.binding.titleTextSuffix), this.fragment.binding.titleTextSuffix.Subtitle(), 2);
            }
            case 3 -> {
                // Offers the fragment's terminatorLabels through dialogSingleChoice, whereas the
                // scanner listener uses dialogSingleChoiceIndex.
                DialogHelper.dialogSingleChoice(this.fragment.activity, RadioUtils.getTitleText(this.fragment.binding.titleTextTerminator), this.fragment.terminatorLabels, RadioUtils.getSubtitleText(this.fragment.binding.titleTextTerminator), 3, this.fragment);
            }
            case 4 -> {
                this.fragment.showEditDialog(RadioUtils.getTitleText(this.fragment.binding.titleTextFind), this.fragment.binding.titleTextFind.Subtitle(), 4);
            }
            case 5 -> {
                this.fragment.showEditDialog(RadioUtils.getTitleText(this.fragment.binding.titleTextReplaceBy), this.fragment.binding.titleTextReplaceBy.Subtitle(), 5);
            }
            default -> {
                // Carries the profile index, a symbology index fixed at 0 and the RFID trigger
                // type code to the advanced profile list.
                Bundle bundle = new Bundle();
                bundle.putInt("index", this.fragment.profileIndex);
                bundle.putInt("symbologyIndex", 0);
                bundle.putInt("type", TriggerKeyType.RFID.getCode());
                this.fragment.activity.changeFragment(ViewIdentifiers.advanceProfileListFragment, bundle);
            }
        }
    }
}
