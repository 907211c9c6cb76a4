/*
 * On every text change, refreshes the timestamp dialog's output preview by formatting one fixed
 * sample time with the pattern currently typed into the input field.
 */
package app.util2;

import android.text.Editable;
import android.text.TextWatcher;

import app.menu.TimestampFormatter;
import app.ui.binding.DialogTimestampBinding;

public final class ParsedTextWatcher implements TextWatcher {
    public final DialogTimestampBinding screen;

    public ParsedTextWatcher(DialogTimestampBinding dialogTimestampBinding) {
        this.screen = dialogTimestampBinding;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Reads the field's whole current text, not just the changed segment, so each keystroke
        // re-parses the full pattern.
        TimestampFormatter formatter= new TimestampFormatter(screen.edtInput.getText().toString());
        // Because the time value is constant, only edits to the pattern change what the preview
        // shows.
        screen.edtOutputPreview.setText(formatter.parser(1200443812000L));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
