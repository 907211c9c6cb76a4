/*
 * Click handler for the intent-wedge settings rows; the mode fixed at construction picks the row.
 * Modes 0 to 6 open the fragment's edit dialog for one row, passing the row title, its subtitle
 * view and the mode itself as the field index. Any other mode rebuilds the checked state of the
 * intent-extras list from the enable row's subtitle text. It then shows that state in a
 * multi-choice dialog whose OK button is handled by a DialogClickListener.
 */
package wedge;

import app.resources2.StringIds;

import android.app.AlertDialog;
import android.view.View;

import app.util.RadioUtils;
import app.ui.listener.DialogClickListener;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.IntentWedgeFragment;

import rfid.reader.log.Logger;

import java.util.ArrayList;

public final class IntentWedgeClickListener implements View.OnClickListener {

    public final IntentWedgeFragment fragment;
    public final int mode;

    public IntentWedgeClickListener(IntentWedgeFragment _frag, int _mode){
        this.fragment = _frag;
        mode = _mode;
    }

    @Override
    public final void onClick(View v) {
        // The cases differ only in the binding row they read and the index they pass, and that
        // index always equals the case label.
        switch (mode) {
            case 0:
            {
                String title = RadioUtils.getTitleText(fragment.binding.titleTextAction);
                fragment.showEditDialog(title, fragment.binding.titleTextAction.Subtitle(),0);
                break;
            }
            case 1:
            {
                String title = RadioUtils.getTitleText(fragment.binding.titleTextData);
                fragment.showEditDialog(title, fragment.binding.titleTextData.Subtitle(),1);
                break;
            }
            case 2:
            {
                String title = RadioUtils.getTitleText(fragment.binding.titleTextDataType);
                fragment.showEditDialog(title, fragment.binding.titleTextDataType.Subtitle(),2);
                break;
            }
            case 3:
            {
                String title = RadioUtils.getTitleText(fragment.binding.titleTextDataLength);
                fragment.showEditDialog(title, fragment.binding.titleTextDataLength.Subtitle(),3);
                break;
            }
            case 4:
            {
                String title = RadioUtils.getTitleText(fragment.binding.titleTextDataByte);
                fragment.showEditDialog(title, fragment.binding.titleTextDataByte.Subtitle(),4);
                break;
            }
            case 5:
            {
                String title = RadioUtils.getTitleText(fragment.binding.titleTextTimestamp);
                fragment.showEditDialog(title, fragment.binding.titleTextTimestamp.Subtitle(),5);
                break;
            }
            case 6:
            {
                String title = RadioUtils.getTitleText(fragment.binding.titleTextRssi);
                fragment.showEditDialog(title, fragment.binding.titleTextRssi.Subtitle(),6);
                break;
            }
            default:
            {
                // The subtitle is parsed as a bracketed, comma-separated list. Both brackets are
                // stripped and the rest is split on commas, which leaves pieces that may still
                // carry spaces.
                String subtitleEx = fragment.binding.titleTextEnableIntent.Subtitle().getText().toString();
                subtitleEx = subtitleEx.replace("[", "");
                subtitleEx = subtitleEx.replace("]", "");
                String[] subtitle = subtitleEx.split(",");
                ArrayList<String> intentExtrasString = new ArrayList<>();
                // Intent Extras
                for (String ex : subtitle)
                {
                    String intentExtra = "";
                    // Each piece is trimmed, then compared with intentExtraAbbreviations positions
                    // 0 to 4, which map in order to Type, Length, Byte, Timestamp and RSSI. A
                    // piece that matches none stays empty and is dropped.
                    if(ex.trim().equals(fragment.intentExtraAbbreviations[0])){
                        intentExtra = "Type";
                    }
                    else if(ex.trim().equals(fragment.intentExtraAbbreviations[1])){
                        intentExtra = "Length";
                    }
                    else if(ex.trim().equals(fragment.intentExtraAbbreviations[2])){
                        intentExtra = "Byte";
                    }
                    else if(ex.trim().equals(fragment.intentExtraAbbreviations[3])){
                        intentExtra = "Timestamp";
                    }
                    else if(ex.trim().equals(fragment.intentExtraAbbreviations[4])){
                        intentExtra = "RSSI";
                    }
                    if(!intentExtra.equals("")){
                        intentExtrasString.add(intentExtra);
                    }
                }
                // Pre Select message
                boolean[] intentExtras = new boolean[] {false, false, false, false, false };
                // The flags follow the same 0 to 4 order and serve as the initial checked states
                // of intentExtraNames, because setMultiChoiceItems pairs checked state i with item
                // i. For example, "[X, Y]", where X equals abbreviation 0 and Y equals
                // abbreviation 4, splits into "X" and " Y". These become Type and RSSI, giving
                // flags {true, false, false, false, true}. A repeated abbreviation just sets the
                // same flag again.
                for (String ex : intentExtrasString)
                {
                    switch (ex){
                        case "Type": {
                            intentExtras[0] = true;
                            break;
                        }
                        case "Length": {
                            intentExtras[1] = true;
                            break;
                        }
                        case "Byte": {
                            intentExtras[2] = true;
                            break;
                        }
                        case "Timestamp": {
                            intentExtras[3] = true;
                            break;
                        }
                        case "RSSI": {
                            intentExtras[4] = true;
                            break;
                        }
                    }
                }
                Logger.error("enableList: "+ intentExtras);
                ArrayList<String> selectedItems = new ArrayList<>();
                // No per-item callback is set. The OK button goes to a DialogClickListener built
                // with code 5, the fragment and the new, still empty selectedItems list.
                new AlertDialog.Builder(fragment.activity)
                        .setTitle(fragment.activity.getString(StringIds.text_intent_extras))
                        .setMultiChoiceItems(fragment.intentExtraNames, intentExtras, null)
                        .setPositiveButton(StringIds.dialog_ok, new DialogClickListener(5, fragment, selectedItems))
                        .show();
                break;
            }
        }
    }
}
