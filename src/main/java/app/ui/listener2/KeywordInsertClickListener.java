/*
 * Inserts a placeholder keyword into the output-string field when a keyword button is tapped. The
 * button's tag text is mapped through Placeholder.tagOf, and that placeholder's text goes in at
 * the cursor.
 */
package app.ui.listener2;

import android.view.View;

import com.drametix.tagaccess2.ui.component.KeyEditText;

import app.menu.Placeholder;
import app.ui.binding.OutputStringDialogBinding;

public final class KeywordInsertClickListener implements View.OnClickListener {
	public final int kind;
	public final OutputStringDialogBinding binding;

	public KeywordInsertClickListener(OutputStringDialogBinding binding, int kind) {
		this.kind = kind;
		this.binding = binding;
	}

	@Override
	public final void onClick(View view) {
		// Kind 0 handles the six basic placeholders; any other kind also accepts SGTIN, GTIN and
		// SERIAL. A tag outside the handled set leaves text empty, so the insert adds nothing.
		switch (this.kind) {
			case 0: {

				int pos = this.binding.inputOutputString.getSelectionStart();
				String text = "";
				switch (Placeholder.tagOf(view.getTag().toString())) {
					case TIMESTAMP:
						text = Placeholder.TIMESTAMP.text();
						break;

					case EPC:
						text = Placeholder.EPC.text();
						break;

					case FriendlyName:
						text = Placeholder.FriendlyName.text();
						break;

					case RSSI:
						text = Placeholder.RSSI.text();
						break;

					case COUNT:
						text = Placeholder.COUNT.text();
						break;

					case RESULT:
						text = Placeholder.RESULT.text();
						break;
				}

				KeyEditText editText = this.binding.inputOutputString;

				// A selection start of 0 on an unfocused field is taken as no cursor position, so
				// the keyword is appended at the end rather than placed before existing text.
				// Example: field "A", unfocused, EPC tapped gives "A" followed by the EPC
				// placeholder.
				if (pos == 0 && !editText.hasFocus()) {
					editText.append(text);
				} else {
					editText.getText().insert(pos, text);
				}
				return;
			}
			default: {
				int selectionStart = this.binding.inputOutputString.getSelectionStart();
				String text = "";
				switch (Placeholder.tagOf(view.getTag().toString())) {
					case TIMESTAMP:
						text = Placeholder.TIMESTAMP.text();
						break;

					case EPC:
						text = Placeholder.EPC.text();
						break;

					case FriendlyName:
						text = Placeholder.FriendlyName.text();
						break;

					case RSSI:
						text = Placeholder.RSSI.text();
						break;

					case COUNT:
						text = Placeholder.COUNT.text();
						break;

					case RESULT:
						text = Placeholder.RESULT.text();
						break;
					case SGTIN:
						text = Placeholder.SGTIN.text();
						break;
					case GTIN:
						text = Placeholder.GTIN.text();
						break;
					case SERIAL:
						text = Placeholder.SERIAL.text();
						break;
				}

				KeyEditText editText = this.binding.inputOutputString;

				if (selectionStart == 0 && !editText.hasFocus()) {
					editText.append(text);
				} else {
					editText.getText().insert(selectionStart, text);
				}
			}
		}
	}
}
