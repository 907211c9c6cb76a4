/*
 * Binds the fragment_tag_operations_setting layout. inflate builds the tree, and bind looks up
 * nine required ids, keeping seven of them as final fields next to the LinearLayout root: two
 * LinearLayouts and five TextViews. The finder and operation ids come in matching sets of a
 * layout, a subtitle and a title. Both title views must exist even though no field holds them. A
 * missing id ends binding with a NullPointerException that names it.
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

/** View binding for layout {@code fragment_tag_operations_setting}. */
public final class FragmentTagOperationsSettingBinding implements ViewBinding {
	@NonNull
	public final LinearLayout root;
	@NonNull
	public final LinearLayout finderProfileLayout;
	@NonNull
	public final LinearLayout operationProfileLayout;
	@NonNull
	public final TextView backSelectDeviceText;
	@NonNull
	public final TextView readWriteOptionText;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView finderProfileSubtitle;
	@NonNull
	public final TextView operationProfileSubtitle;

	/**
	 * Takes the views already resolved by bind. The two title views checked there are not
	 * parameters.
	 */
	public FragmentTagOperationsSettingBinding(@NonNull LinearLayout root,
			@NonNull LinearLayout finderProfileLayout, @NonNull LinearLayout operationProfileLayout,
			@NonNull TextView backSelectDeviceText, @NonNull TextView readWriteOptionText,
			@NonNull TextView titleText, @NonNull TextView finderProfileSubtitle,
			@NonNull TextView operationProfileSubtitle) {
		this.root = root;
		this.finderProfileLayout = finderProfileLayout;
		this.operationProfileLayout = operationProfileLayout;
		this.backSelectDeviceText = backSelectDeviceText;
		this.readWriteOptionText = readWriteOptionText;
		this.titleText = titleText;
		this.finderProfileSubtitle = finderProfileSubtitle;
		this.operationProfileSubtitle = operationProfileSubtitle;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static FragmentTagOperationsSettingBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates without a parent, so no parent layout parameters apply and the view stays
		// detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentTagOperationsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Uses attachToRoot false so the inflater returns this layout's own root. The optional
		// addView then attaches it, and needs parent to be non-null when attachToParent is true.
		View root = inflater.inflate(LayoutRes.fragment_tag_operations_setting, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static FragmentTagOperationsSettingBinding bind(@NonNull View view) {
		int id;
		// Lookups run in alphabetical order of the id names, so the finder and operation views are
		// interleaved with the text_* ones rather than grouped.
		id = IdRes.layout_active_profile_finder;
		LinearLayout finderProfileLayout = ViewBindings.findChildViewById(view, id);
		if (finderProfileLayout == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.layout_active_profile_operation;
		LinearLayout operationProfileLayout = ViewBindings.findChildViewById(view, id);
		if (operationProfileLayout == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.text_back_select_device;
		TextView backSelectDeviceText = ViewBindings.findChildViewById(view, id);
		if (backSelectDeviceText == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.text_read_write_option;
		TextView readWriteOptionText = ViewBindings.findChildViewById(view, id);
		if (readWriteOptionText == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.text_title;
		TextView titleText = ViewBindings.findChildViewById(view, id);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.txt_active_profile_subtitle_finder;
		TextView finderProfileSubtitle = ViewBindings.findChildViewById(view, id);
		if (finderProfileSubtitle == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.txt_active_profile_subtitle_operation;
		TextView operationProfileSubtitle = ViewBindings.findChildViewById(view, id);
		if (operationProfileSubtitle == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		// These two title ids are only checked for presence. The views found are discarded, so
		// reaching them later takes a separate lookup.
		id = IdRes.txt_active_profile_title_finder;
		if (ViewBindings.findChildViewById(view, id) == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.txt_active_profile_title_operation;
		if (ViewBindings.findChildViewById(view, id) == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		// The root cast requires a LinearLayout at the top of the layout. All nine required ids
		// have been found by now.
		return new FragmentTagOperationsSettingBinding((LinearLayout) view, finderProfileLayout,
				operationProfileLayout, backSelectDeviceText, readWriteOptionText,
				titleText, finderProfileSubtitle, operationProfileSubtitle);
	}
}
