/*
 * Stores the spinner choice in the gen2xCrypto field of the dialog's edited profile by passing the
 * item position to TagSelection.fromValue; the dialog's OK click (kind 0 in MultiClickListener)
 * later saves it.
 */
package app.ui.click;

import reader.settings.TagSelection;

import android.view.View;
import android.widget.AdapterView;

import com.drametix.tagaccess2.ui.component.Gen2xDialog;

public final class Gen2xCryptoSelectListener implements AdapterView.OnItemSelectedListener {
    public final Gen2xDialog dialog;

    public Gen2xCryptoSelectListener(Gen2xDialog gen2xDialog) {
        this.dialog = gen2xDialog;
    }

    /**
     * With nothing selected, the edited profile keeps its previous value.
     */
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.dialog.editedConfig.gen2xCrypto = TagSelection.fromValue(position);
    }
}
