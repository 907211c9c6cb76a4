/*
 * Lets the delete key remove a whole placeholder keyword from the output-string field at once.
 */
package app.ui.listener2;

import android.view.KeyEvent;
import android.view.View;

import app.menu.Placeholder;
import app.ui.binding.OutputStringDialogBinding;

public final class KeywordDeleteKeyListener implements View.OnKeyListener {
	public final OutputStringDialogBinding binding;
	public final String[] keywords = {
			Placeholder.TIMESTAMP.text(),
			Placeholder.EPC.text(),
			Placeholder.FriendlyName.text(),
			Placeholder.RSSI.text(),
			Placeholder.COUNT.text(),
			Placeholder.RESULT.text()
	};

	public KeywordDeleteKeyListener(OutputStringDialogBinding binding) {
		this.binding = binding;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is handled, so one press does not call deleteKeyword twice for down and
		// up. Returning false leaves the event unconsumed, so the field's normal delete handling
		// still runs after deleteKeyword.
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			binding.inputOutputString.deleteKeyword(keywords);
		}
		return false;
	}
}
