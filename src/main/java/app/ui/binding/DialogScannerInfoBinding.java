/*
 * Wraps the scanner info dialog's view tree. The inflate overloads build the tree from
 * LayoutRes.dialog_scanner_info and hand its root to bind. bind looks up each required child by
 * its IdRes id and passes the views it finds to the constructor. The result holds one final
 * reference per child: seven TextViews and five LinearLayouts besides the root. Callers can then
 * reach those views without further lookups. Binding fails with a NullPointerException naming the
 * first id it cannot find, so the layout must contain every id listed in bind.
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

/** View binding for layout {@code dialog_scanner_info}. */
public final class DialogScannerInfoBinding implements ViewBinding {
	/**
	 * The root of the inflated tree. bind casts the passed view to LinearLayout, so a layout whose
	 * top element is another type fails there with ClassCastException.
	 */
	@NonNull
	public final LinearLayout root;
	@NonNull
	public final TextView infoBattery;
	@NonNull
	public final TextView infoBt;
	@NonNull
	public final TextView infoFw;
	@NonNull
	public final TextView infoModel;
	@NonNull
	public final TextView infoModuleFw;
	@NonNull
	public final TextView infoName;
	@NonNull
	public final TextView infoSn;
	@NonNull
	public final LinearLayout layoutBattery;
	@NonNull
	public final LinearLayout layoutBt;
	@NonNull
	public final LinearLayout layoutModule;
	@NonNull
	public final LinearLayout layoutModuleFirmware;
	@NonNull
	public final LinearLayout layoutSn;

	/**
	 * Stores the given views as they are, without checking them. bind checks every id before
	 * calling here, so views passed in directly skip that check.
	 */
	public DialogScannerInfoBinding(@NonNull LinearLayout root, @NonNull TextView infoBattery,
			@NonNull TextView infoBt, @NonNull TextView infoFw, @NonNull TextView infoModel,
			@NonNull TextView infoModuleFw, @NonNull TextView infoName, @NonNull TextView infoSn,
			@NonNull LinearLayout layoutBattery, @NonNull LinearLayout layoutBt, @NonNull LinearLayout layoutModule,
			@NonNull LinearLayout layoutModuleFirmware, @NonNull LinearLayout layoutSn) {
		this.root = root;
		this.infoBattery = infoBattery;
		this.infoBt = infoBt;
		this.infoFw = infoFw;
		this.infoModel = infoModel;
		this.infoModuleFw = infoModuleFw;
		this.infoName = infoName;
		this.infoSn = infoSn;
		this.layoutBattery = layoutBattery;
		this.layoutBt = layoutBt;
		this.layoutModule = layoutModule;
		this.layoutModuleFirmware = layoutModuleFirmware;
		this.layoutSn = layoutSn;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static DialogScannerInfoBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent to supply layout parameters, and leaves the view detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogScannerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false makes the inflater return the new root itself rather than the parent;
		// attaching is done by hand on the next line. When attachToParent is true, parent must not
		// be null, because addView is called on it.
		View root = inflater.inflate(LayoutRes.dialog_scanner_info, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static DialogScannerInfoBinding bind(@NonNull View view) {
		// One id variable is reused for every lookup, so each failure branch can name the id being
		// sought through getResourceName.
		int id;
		// Lookups run in alphabetical order of the id names. If several views are missing, only
		// the first in this order is reported.
		id = IdRes.info_battery;
		TextView infoBattery = ViewBindings.findChildViewById(view, id);
		if (infoBattery == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.info_bt;
		TextView infoBt = ViewBindings.findChildViewById(view, id);
		if (infoBt == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.info_fw;
		TextView infoFw = ViewBindings.findChildViewById(view, id);
		if (infoFw == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.info_model;
		TextView infoModel = ViewBindings.findChildViewById(view, id);
		if (infoModel == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.info_module_fw;
		TextView infoModuleFw = ViewBindings.findChildViewById(view, id);
		if (infoModuleFw == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.info_name;
		TextView infoName = ViewBindings.findChildViewById(view, id);
		if (infoName == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.info_sn;
		TextView infoSn = ViewBindings.findChildViewById(view, id);
		if (infoSn == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.layout_battery;
		LinearLayout layoutBattery = ViewBindings.findChildViewById(view, id);
		if (layoutBattery == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.layout_bt;
		LinearLayout layoutBt = ViewBindings.findChildViewById(view, id);
		if (layoutBt == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		// layout_firmware must exist for binding to succeed, but the view found here is not kept
		// and no field exposes it.
		id = IdRes.layout_firmware;
		if (ViewBindings.findChildViewById(view, id) == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.layout_module;
		LinearLayout layoutModule = ViewBindings.findChildViewById(view, id);
		if (layoutModule == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.layout_module_firmware;
		LinearLayout layoutModuleFirmware = ViewBindings.findChildViewById(view, id);
		if (layoutModuleFirmware == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.layout_sn;
		LinearLayout layoutSn = ViewBindings.findChildViewById(view, id);
		if (layoutSn == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		// Every required child has been found by this point, so the constructor receives only
		// non-null views.
		return new DialogScannerInfoBinding((LinearLayout) view, infoBattery,
				infoBt, infoFw, infoModel,
				infoModuleFw, infoName, infoSn,
				layoutBattery, layoutBt, layoutModule,
				layoutModuleFirmware, layoutSn);
	}
}
