/*
 * Binds the dialog_set_default_keyboard layout. inflate builds the view tree, and bind finds the
 * cancel, never and ok children by id. It then wraps them, together with the LinearLayout root, in
 * one object whose fields hold the three TextViews. A missing id ends binding with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

/** View binding for layout {@code dialog_set_default_keyboard}. */
public final class DialogSetDefaultKeyboardBinding implements ViewBinding {
	@NonNull
	public final LinearLayout root;
	@NonNull
	public final TextView cancelButton;
	@NonNull
	public final TextView neverButton;
	@NonNull
	public final TextView okButton;

	public DialogSetDefaultKeyboardBinding(@NonNull LinearLayout root, @NonNull TextView cancelButton,
			@NonNull TextView neverButton, @NonNull TextView okButton) {
		this.root = root;
		this.cancelButton = cancelButton;
		this.neverButton = neverButton;
		this.okButton = okButton;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static DialogSetDefaultKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
		// Shortcut that inflates with no parent and leaves the view detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogSetDefaultKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToRoot false makes the inflater return this layout's root, not the
		// parent. The manual addView keeps attaching optional.
		View root = inflater.inflate(LayoutRes.dialog_set_default_keyboard, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static DialogSetDefaultKeyboardBinding bind(@NonNull View view) {
		int id;
		// Checks run in the order cancel, never, ok, and the first missing one is the one
		// reported.
		id = IdRes.cancel;
		TextView cancelButton = ViewBindings.findChildViewById(view, id);
		if (cancelButton == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.never;
		TextView neverButton = ViewBindings.findChildViewById(view, id);
		if (neverButton == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.ok;
		TextView okButton = ViewBindings.findChildViewById(view, id);
		if (okButton == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		// The cast needs the layout's top element to be a LinearLayout; otherwise it throws
		// ClassCastException.
		return new DialogSetDefaultKeyboardBinding((LinearLayout) view, cancelButton,
				neverButton, okButton);
	}
}
