/*
 * Recomputes the output-string preview on every edit: each text change parses the full text of the
 * input field with the given keyword and shows the result in the preview view.
 */
package app.ui.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import keymap.KeyMappingReader;
import app.menu.OutputStringParser;
import app.ui.binding.OutputStringDialogBinding;

public final class ExpressionTextWatcher implements TextWatcher {
	public final OutputStringDialogBinding binding;
	public final String keyword;

	public ExpressionTextWatcher(OutputStringDialogBinding binding, String keyword) {
		this.binding = binding;
		this.keyword = keyword;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole field from the binding rather than the changed segment s, so the preview
		// always reflects the complete current expression.
		OutputStringParser outputStringParser = new OutputStringParser(binding.inputOutputString.getText().toString(), keyword);

		String parseResult = outputStringParser.parser2(
				KeyMappingReader.DEFAULT_DEVICE_PROFILE
				, 1200443812000L //Fixed time
		);

		binding.outputPreview.setText(parseResult);
	}
}
