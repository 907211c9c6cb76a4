/*
 * Binds the dialog_setting_function layout. The inflate overloads build the tree from LayoutRes
 * and pass its root to bind. bind resolves the export, import, migrate and reset children through
 * the action_* ids and hands them to the constructor, with the root cast to LinearLayout. The four
 * TextView fields are then ready to use without further findViewById calls. Any missing id stops
 * binding with a NullPointerException carrying that id's resource name.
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

/** View binding for layout {@code dialog_setting_function}. */
public final class DialogSettingFunctionBinding implements ViewBinding {
	@NonNull
	public final LinearLayout root;
	@NonNull
	public final TextView exportButton;
	@NonNull
	public final TextView importButton;
	@NonNull
	public final TextView migrateButton;
	@NonNull
	public final TextView resetButton;

	/**
	 * Keeps the passed views unchecked; only bind verifies that they exist.
	 */
	public DialogSettingFunctionBinding(@NonNull LinearLayout root, @NonNull TextView exportButton,
			@NonNull TextView importButton, @NonNull TextView migrateButton, @NonNull TextView resetButton) {
		this.root = root;
		this.exportButton = exportButton;
		this.importButton = importButton;
		this.migrateButton = migrateButton;
		this.resetButton = resetButton;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static DialogSettingFunctionBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogSettingFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater gets the parent for layout parameters but attachToRoot false, so it returns
		// the inflated root. When attachToParent is true, parent must not be null, because addView
		// is called on it.
		View root = inflater.inflate(LayoutRes.dialog_setting_function, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static DialogSettingFunctionBinding bind(@NonNull View view) {
		int id;
		// Each lookup is followed by its own null check, so the error names the exact id that
		// failed rather than a later one.
		id = IdRes.action_export;
		TextView exportButton = ViewBindings.findChildViewById(view, id);
		if (exportButton == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.action_import;
		TextView importButton = ViewBindings.findChildViewById(view, id);
		if (importButton == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.action_migrate;
		TextView migrateButton = ViewBindings.findChildViewById(view, id);
		if (migrateButton == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.action_reset;
		TextView resetButton = ViewBindings.findChildViewById(view, id);
		if (resetButton == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		return new DialogSettingFunctionBinding((LinearLayout) view, exportButton,
				importButton, migrateButton, resetButton);
	}
}
