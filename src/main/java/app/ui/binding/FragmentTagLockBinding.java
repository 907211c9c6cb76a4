/*
 * Binds the fragment_tag_lock layout, whose top element is a ScrollView. inflate produces the
 * tree, and bind resolves eleven required children before passing them to the constructor. These
 * are four TextViews (two labels and the two sgtin ones), a MaterialButton, a LinearLayout and
 * five Spinners from the lock_state_* ids. Each field is final and set once, so a binding always
 * refers to the views of the tree it was made from. Binding stops at the first missing id with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

/** View binding for layout {@code fragment_tag_lock}. */
public final class FragmentTagLockBinding implements ViewBinding {
	/**
	 * Typed as ScrollView, so getRoot returns the scrolling container and bind requires the passed
	 * view to be one.
	 */
	@NonNull
	public final ScrollView root;
	@NonNull
	public final TextView accessPwdLabel;
	/**
	 * The btn_execute element must be a MaterialButton or a subclass. findChildViewById casts
	 * through its generic return type, so a wrong type fails with ClassCastException at the
	 * assignment in bind.
	 */
	@NonNull
	public final MaterialButton executeButton;
	@NonNull
	public final LinearLayout sgtinLayout;
	/**
	 * The five Spinners map one to one onto the ids lock_state_access_password, lock_state_epc,
	 * lock_state_kill_password, lock_state_tid and lock_state_user.
	 */
	@NonNull
	public final Spinner accessPasswordState;
	@NonNull
	public final Spinner epcState;
	@NonNull
	public final Spinner killPasswordState;
	@NonNull
	public final Spinner tidState;
	@NonNull
	public final Spinner userState;
	@NonNull
	public final TextView sgtinA01;
	@NonNull
	public final TextView sgtinA21;
	@NonNull
	public final TextView tagEpcLabel;

	/**
	 * Assigns the references as passed. No null check happens here, only in bind.
	 */
	public FragmentTagLockBinding(@NonNull ScrollView root, @NonNull TextView accessPwdLabel,
			@NonNull MaterialButton executeButton, @NonNull LinearLayout sgtinLayout,
			@NonNull Spinner accessPasswordState, @NonNull Spinner epcState, @NonNull Spinner killPasswordState,
			@NonNull Spinner tidState, @NonNull Spinner userState, @NonNull TextView sgtinA01,
			@NonNull TextView sgtinA21, @NonNull TextView tagEpcLabel) {
		this.root = root;
		this.accessPwdLabel = accessPwdLabel;
		this.executeButton = executeButton;
		this.sgtinLayout = sgtinLayout;
		this.accessPasswordState = accessPasswordState;
		this.epcState = epcState;
		this.killPasswordState = killPasswordState;
		this.tidState = tidState;
		this.userState = userState;
		this.sgtinA01 = sgtinA01;
		this.sgtinA21 = sgtinA21;
		this.tagEpcLabel = tagEpcLabel;
	}

	@NonNull
	@Override
	public ScrollView getRoot() {
		return root;
	}

	@NonNull
	public static FragmentTagLockBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentTagLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false lets the parent supply layout parameters while the inflater still
		// returns the ScrollView itself. Setting attachToParent true with a null parent fails at
		// addView.
		View root = inflater.inflate(LayoutRes.fragment_tag_lock, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	@NonNull
	public static FragmentTagLockBinding bind(@NonNull View view) {
		int id;
		// Lookups run in alphabetical order of the id names, not in field order, and the first
		// missing one is the one reported.
		id = IdRes.access_pwd_l;
		TextView accessPwdLabel = ViewBindings.findChildViewById(view, id);
		if (accessPwdLabel == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.btn_execute;
		MaterialButton executeButton = ViewBindings.findChildViewById(view, id);
		if (executeButton == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.layout_sgtin;
		LinearLayout sgtinLayout = ViewBindings.findChildViewById(view, id);
		if (sgtinLayout == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.lock_state_access_password;
		Spinner accessPasswordState = ViewBindings.findChildViewById(view, id);
		if (accessPasswordState == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.lock_state_epc;
		Spinner epcState = ViewBindings.findChildViewById(view, id);
		if (epcState == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.lock_state_kill_password;
		Spinner killPasswordState = ViewBindings.findChildViewById(view, id);
		if (killPasswordState == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.lock_state_tid;
		Spinner tidState = ViewBindings.findChildViewById(view, id);
		if (tidState == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.lock_state_user;
		Spinner userState = ViewBindings.findChildViewById(view, id);
		if (userState == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.sgtin_a01;
		TextView sgtinA01 = ViewBindings.findChildViewById(view, id);
		if (sgtinA01 == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.sgtin_a21;
		TextView sgtinA21 = ViewBindings.findChildViewById(view, id);
		if (sgtinA21 == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		id = IdRes.tag_epc_l;
		TextView tagEpcLabel = ViewBindings.findChildViewById(view, id);
		if (tagEpcLabel == null) {
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
		}
		// The cast to ScrollView throws ClassCastException if bind was given a view of another
		// type. By this point all eleven children are non-null.
		return new FragmentTagLockBinding((ScrollView) view, accessPwdLabel,
				executeButton, sgtinLayout, accessPasswordState,
				epcState, killPasswordState, tidState,
				userState, sgtinA01, sgtinA21,
				tagEpcLabel);
	}
}
