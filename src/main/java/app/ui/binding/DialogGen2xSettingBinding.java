/*
 * Binds a settings dialog's layout to typed, final view references: `inflate` builds the view tree
 * from `LayoutRes.dialog_gen2x_setting` and hands its root to `bind`. `bind` looks up every
 * required child by its `IdRes` ID, stops with an exception at the first one it cannot find, and
 * only then calls the constructor. Callers can also skip inflation and pass an existing view
 * straight to `bind`. The root passed in must be a `ScrollView`, because `bind` casts it, and
 * `getRoot` returns that same object. All references are set once in the constructor and never
 * reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DialogGen2xSettingBinding implements ViewBinding {
	/**
	 * Root of the bound tree, returned by `getRoot`. It is the same object that was passed to
	 * `bind`, cast to `ScrollView` there.
	 */
	public final ScrollView root;

	public final EditText appIdInput;

	public final Spinner appSizeSpinner;

	public final Spinner codeSpinner;

	public final Spinner crSpinner;

	public final Spinner cryptoSpinner;

	public final Spinner idSpinner;

	public final EditText nValueInput;

	public final Spinner protectionSpinner;

	/**
	 * Each `LinearLayout` field is looked up by its own `layout_`-prefixed ID, separate from the
	 * spinner or input with a similar name. Nothing here ties a layout to its control, so each can
	 * be changed without touching the other.
	 */
	public final LinearLayout appIdLayout;

	public final LinearLayout appSizeLayout;

	public final LinearLayout codeLayout;

	public final LinearLayout crLayout;

	public final LinearLayout cryptoLayout;

	public final LinearLayout enableLayout;

	public final LinearLayout idLayout;

	public final LinearLayout nValueLayout;

	public final LinearLayout protectionLayout;

	public final Switch enableSwitch;

	public final TextView cancelText;

	public final TextView confirmText;

	public final TextView titleText;

	/**
	 * Inflates with no parent and no attaching, so the layout's root gets no layout params from a
	 * parent. The result must be placed into a container by the caller or used directly, for
	 * example as a dialog's content view.
	 */
	public static DialogGen2xSettingBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * If `attachToParent` is true, `parent` must be non-null, because `parent.addView` is called
	 * on it directly. A null `parent` is fine when `attachToParent` is false.
	 */
	public static DialogGen2xSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The inflater is always told not to attach, even when `parent` is given. This way it
		// still uses `parent` to build layout params but returns the layout's own root rather than
		// the parent, which is what `bind` needs.
		View view = inflater.inflate(LayoutRes.dialog_gen2x_setting, parent, false);
		if (attachToParent) {
			// Attaching happens only after inflation finishes, which gives the same end result as
			// letting the inflater attach but keeps the returned view as the layout root.
			parent.addView(view);
		}
		// `bind` runs on the new root, so a layout missing any required ID fails here rather than
		// later, when a field is first used.
		return bind(view);
	}

	@Override
	public ScrollView getRoot() {
		return root;
	}

	/**
	 * Stores the references exactly as given, with no null checks. `bind` is the path that makes
	 * sure each one was found before this runs.
	 */
	public DialogGen2xSettingBinding(ScrollView root, EditText appIdInput, Spinner appSizeSpinner, Spinner codeSpinner, Spinner crSpinner, Spinner cryptoSpinner, Spinner idSpinner, EditText nValueInput, Spinner protectionSpinner, LinearLayout appIdLayout, LinearLayout appSizeLayout, LinearLayout codeLayout, LinearLayout crLayout, LinearLayout cryptoLayout, LinearLayout enableLayout, LinearLayout idLayout, LinearLayout nValueLayout, LinearLayout protectionLayout, Switch enableSwitch, TextView cancelText, TextView confirmText, TextView titleText) {
		this.root = root;
		this.appIdInput = appIdInput;
		this.appSizeSpinner = appSizeSpinner;
		this.codeSpinner = codeSpinner;
		this.crSpinner = crSpinner;
		this.cryptoSpinner = cryptoSpinner;
		this.idSpinner = idSpinner;
		this.nValueInput = nValueInput;
		this.protectionSpinner = protectionSpinner;
		this.appIdLayout = appIdLayout;
		this.appSizeLayout = appSizeLayout;
		this.codeLayout = codeLayout;
		this.crLayout = crLayout;
		this.cryptoLayout = cryptoLayout;
		this.enableLayout = enableLayout;
		this.idLayout = idLayout;
		this.nValueLayout = nValueLayout;
		this.protectionLayout = protectionLayout;
		this.enableSwitch = enableSwitch;
		this.cancelText = cancelText;
		this.confirmText = confirmText;
		this.titleText = titleText;
	}
	/**
	 * Looks up children in a fixed order, and the first missing ID throws a `NullPointerException`
	 * naming that ID, so any later ones are not checked. `ViewBindings.findChildViewById` searches
	 * beneath `view`, so the root's own ID is never matched as one of these children.
	 */
	public static DialogGen2xSettingBinding bind(View view) {
		// A single `id` variable is reused for each lookup so that the error branch right after it
		// reports the ID that just failed.
		int id;

		id = IdRes.gen2x_app_id;
		EditText appIdInput = ViewBindings.findChildViewById(view, id);
		if (appIdInput == null) {
			// `getResourceName` turns the numeric ID into its resource name for the message. If
			// the ID is not a known resource it throws `Resources.NotFoundException` instead of
			// the intended `NullPointerException`.
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.gen2x_app_size;
		Spinner appSizeSpinner = ViewBindings.findChildViewById(view, id);
		if (appSizeSpinner == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.gen2x_code;
		Spinner codeSpinner = ViewBindings.findChildViewById(view, id);
		if (codeSpinner == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.gen2x_cr;
		Spinner crSpinner = ViewBindings.findChildViewById(view, id);
		if (crSpinner == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.gen2x_crypto;
		Spinner cryptoSpinner = ViewBindings.findChildViewById(view, id);
		if (cryptoSpinner == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.gen2x_id;
		Spinner idSpinner = ViewBindings.findChildViewById(view, id);
		if (idSpinner == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		// The second `EditText`, looked up like the app-id input. Its type must match the declared
		// `EditText`, or the generic lookup fails with a `ClassCastException` at this assignment.
		id = IdRes.gen2x_n_value;
		EditText nValueInput = ViewBindings.findChildViewById(view, id);
		if (nValueInput == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.gen2x_protection;
		Spinner protectionSpinner = ViewBindings.findChildViewById(view, id);
		if (protectionSpinner == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		// The layout containers come after all the spinners and inputs. A layout with a missing
		// input therefore reports the input ID, even if some containers are missing too.
		id = IdRes.layout_gen2x_app_id;
		LinearLayout appIdLayout = ViewBindings.findChildViewById(view, id);
		if (appIdLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.layout_gen2x_app_size;
		LinearLayout appSizeLayout = ViewBindings.findChildViewById(view, id);
		if (appSizeLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.layout_gen2x_code;
		LinearLayout codeLayout = ViewBindings.findChildViewById(view, id);
		if (codeLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.layout_gen2x_cr;
		LinearLayout crLayout = ViewBindings.findChildViewById(view, id);
		if (crLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.layout_gen2x_crypto;
		LinearLayout cryptoLayout = ViewBindings.findChildViewById(view, id);
		if (cryptoLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.layout_gen2x_enable;
		LinearLayout enableLayout = ViewBindings.findChildViewById(view, id);
		if (enableLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.layout_gen2x_id;
		LinearLayout idLayout = ViewBindings.findChildViewById(view, id);
		if (idLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.layout_gen2x_n_value;
		LinearLayout nValueLayout = ViewBindings.findChildViewById(view, id);
		if (nValueLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.layout_gen2x_protection;
		LinearLayout protectionLayout = ViewBindings.findChildViewById(view, id);
		if (protectionLayout == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		// The only `Switch` in the binding. Its type in the layout must be `Switch` or a subclass,
		// because the result is assigned to a `Switch` variable.
		id = IdRes.sw_gen2x_enable;
		Switch enableSwitch = ViewBindings.findChildViewById(view, id);
		if (enableSwitch == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		// The cancel and confirm texts are plain `TextView` references; any click handling on them
		// is set up by the code that uses the binding.
		id = IdRes.text_cancel;
		TextView cancelText = ViewBindings.findChildViewById(view, id);
		if (cancelText == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		id = IdRes.text_confirm;
		TextView confirmText = ViewBindings.findChildViewById(view, id);
		if (confirmText == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		// The title is checked last, so it is reported only when every other required view was
		// found.
		id = IdRes.title;
		TextView titleText = ViewBindings.findChildViewById(view, id);
		if (titleText == null) {
			String name = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(name));
		}
		// The cast happens only after every lookup succeeds, so a root that is not a `ScrollView`
		// fails with a `ClassCastException` here, after all children have been found. The
		// arguments must stay in the constructor's parameter order, because many share a type and
		// would swap without an error.
		return new DialogGen2xSettingBinding((ScrollView) view, appIdInput, appSizeSpinner, codeSpinner, crSpinner, cryptoSpinner, idSpinner, nValueInput, protectionSpinner, appIdLayout, appSizeLayout, codeLayout, crLayout, cryptoLayout, enableLayout, idLayout, nValueLayout, protectionLayout, enableSwitch, cancelText, confirmText, titleText);
	}
}
