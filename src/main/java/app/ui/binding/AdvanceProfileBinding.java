/*
 * Inflates the advance-profile layout and resolves its buttons, three edit fields, arrow image,
 * two linear layouts, profile list and two title texts into final fields, so callers reach each
 * view without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind; bind can also be called directly on a tree the caller already holds. bind checks every
 * required id in a fixed order and throws NullPointerException naming the first one absent, so any
 * instance it returns has all fields set. The fields are assigned once in the constructor and
 * never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

/**
 * Instances hold strong references to every bound view, so a holder that outlives its view tree
 * keeps that whole tree in memory.
 */
public final class AdvanceProfileBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the inflated root to ConstraintLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCase;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnInsert;

  @NonNull
  public final Button btnRegexpSub;

  @NonNull
  public final Button btnRegexpVal;

  @NonNull
  public final Button btnReplace;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editOutput;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final RecyclerView recyclerViewProfile;

  @NonNull
  public final TextView textBackSelectDevice;

  @NonNull
  public final TextView textTitle;

  /**
   * Stores the views as given without checking them; bind is the path that verifies each one
   * exists before calling this.
   */
  public AdvanceProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCase, @NonNull Button btnConfirm, @NonNull Button btnInsert,
      @NonNull Button btnRegexpSub, @NonNull Button btnRegexpVal, @NonNull Button btnReplace,
      @NonNull EditText editInput, @NonNull EditText editName, @NonNull EditText editOutput,
      @NonNull ImageView imgArrow, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
      @NonNull RecyclerView recyclerViewProfile, @NonNull TextView textBackSelectDevice,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCase = btnCase;
    this.btnConfirm = btnConfirm;
    this.btnInsert = btnInsert;
    this.btnRegexpSub = btnRegexpSub;
    this.btnRegexpVal = btnRegexpVal;
    this.btnReplace = btnReplace;
    this.editInput = editInput;
    this.editName = editName;
    this.editOutput = editOutput;
    this.imgArrow = imgArrow;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.recyclerViewProfile = recyclerViewProfile;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textTitle = textTitle;
  }

  /**
   * Returns the same ConstraintLayout on every call, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout attributes into LayoutParams until
   * the view is later added somewhere.
   */
  @NonNull
  public static AdvanceProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvanceProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to that
    // parent while still returning the inflated root rather than the parent, which bind needs as
    // its starting point.
    View root = inflater.inflate(LayoutRes.fragment_advance_profile, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order below decides which id the exception names when several views are missing at
   * once.
   */
  @NonNull
  public static AdvanceProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    // Each successful lookup falls through to the next; any break skips the constructor and lands
    // on the throw with id still holding the failed lookup's id. If btn_insert were absent, the
    // three earlier button lookups pass, id becomes btn_insert, and the message names that
    // resource.
    missingId: {
      id = IdRes.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = IdRes.btn_case;
      Button btnCase = ViewBindings.findChildViewById(rootView, id);
      if (btnCase == null) {
        break missingId;
      }

      id = IdRes.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = IdRes.btn_insert;
      Button btnInsert = ViewBindings.findChildViewById(rootView, id);
      if (btnInsert == null) {
        break missingId;
      }

      id = IdRes.btn_regexp_sub;
      Button btnRegexpSub = ViewBindings.findChildViewById(rootView, id);
      if (btnRegexpSub == null) {
        break missingId;
      }

      id = IdRes.btn_regexp_val;
      Button btnRegexpVal = ViewBindings.findChildViewById(rootView, id);
      if (btnRegexpVal == null) {
        break missingId;
      }

      id = IdRes.btn_replace;
      Button btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = IdRes.edit_input;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = IdRes.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = IdRes.edit_output;
      EditText editOutput = ViewBindings.findChildViewById(rootView, id);
      if (editOutput == null) {
        break missingId;
      }

      // frame_title, layout_1, layout_4, layout_5, layout_6 and textView are required here but not
      // passed to the constructor, so a layout lacking any of them still fails to bind even though
      // no field keeps them.
      id = IdRes.frame_title;
      FrameLayout frameTitle = ViewBindings.findChildViewById(rootView, id);
      if (frameTitle == null) {
        break missingId;
      }

      id = IdRes.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = IdRes.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = IdRes.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = IdRes.layout_3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = IdRes.layout_4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = IdRes.layout_5;
      LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = IdRes.layout_6;
      LinearLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = IdRes.recyclerView_profile;
      RecyclerView recyclerViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProfile == null) {
        break missingId;
      }

      id = IdRes.text_back_select_device;
      TextView textBackSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (textBackSelectDevice == null) {
        break missingId;
      }

      id = IdRes.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = IdRes.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new AdvanceProfileBinding((ConstraintLayout) rootView, btnCancel, btnCase, btnConfirm,
          btnInsert, btnRegexpSub, btnRegexpVal, btnReplace, editInput, editName, editOutput,
          imgArrow, layout2, layout3, recyclerViewProfile, textBackSelectDevice, textTitle);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
