/*
 * Inflates fragment_rfid_data_editing and binds its LinearLayout root to three TextViews, six
 * TitleTextView rows and one ToggleButton. bind works through ten IDs in a fixed order, from
 * action_advanced_editing to toggle_data_editing_type. It builds the binding only after all ten
 * resolve, and reports the first ID not found through a NullPointerException. Field names mostly
 * follow their IDs, but the toggle's field name differs from its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.R;
import com.drametix.tagaccess2.ui.component.TitleTextView;

public final class RfidTalviTraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A TextView read from action_advanced_editing. It is the first view bind checks, so its absence
   * masks every other missing view.
   */
  @NonNull
  public final TextView actionAdvancedEditing;

  @NonNull
  public final TextView textBackSelectDevice;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TitleTextView titleTextFind;

  @NonNull
  public final TitleTextView titleTextPrefix;

  @NonNull
  public final TitleTextView titleTextReplaceBy;

  @NonNull
  public final TitleTextView titleTextSuffix;

  @NonNull
  public final TitleTextView titleTextTerminator;

  @NonNull
  public final TitleTextView titleTextTimestamp;

  /**
   * Bound from toggle_data_editing_type, not from an ID spelled after the field. Searching the
   * layout for the field's name finds nothing.
   */
  @NonNull
  public final ToggleButton toggleTalviTraType;

  /**
   * Six parameters are TitleTextView and three are TextView, so two of the same type passed in
   * swapped positions compile without error. bind passes them in the declared order.
   */
  public RfidTalviTraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionAdvancedEditing, @NonNull TextView textBackSelectDevice,
      @NonNull TextView textTitle, @NonNull TitleTextView titleTextFind,
      @NonNull TitleTextView titleTextPrefix, @NonNull TitleTextView titleTextReplaceBy,
      @NonNull TitleTextView titleTextSuffix, @NonNull TitleTextView titleTextTerminator,
      @NonNull TitleTextView titleTextTimestamp, @NonNull ToggleButton toggleTalviTraType) {
    this.rootView = rootView;
    this.actionAdvancedEditing = actionAdvancedEditing;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textTitle = textTitle;
    this.titleTextFind = titleTextFind;
    this.titleTextPrefix = titleTextPrefix;
    this.titleTextReplaceBy = titleTextReplaceBy;
    this.titleTextSuffix = titleTextSuffix;
    this.titleTextTerminator = titleTextTerminator;
    this.titleTextTimestamp = titleTextTimestamp;
    this.toggleTalviTraType = toggleTalviTraType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RfidTalviTraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RfidTalviTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fragment_rfid_data_editing, whose name differs from the class name.
    // attachToRoot is false so the returned view is the layout root, and a non-null parent is
    // needed for the addView below.
    View root = inflater.inflate(R.layout.fragment_rfid_data_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RfidTalviTraBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Example: if action_advanced_editing exists but titleText_prefix does not, the checks pass
      // through titleText_find and stop at titleText_prefix. The later IDs are never looked up.
      id = R.id.action_advanced_editing;
      TextView actionAdvancedEditing = ViewBindings.findChildViewById(rootView, id);
      if (actionAdvancedEditing == null) {
        break missingId;
      }

      id = R.id.text_back_select_device;
      TextView textBackSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (textBackSelectDevice == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.titleText_find;
      TitleTextView titleTextFind = ViewBindings.findChildViewById(rootView, id);
      if (titleTextFind == null) {
        break missingId;
      }

      id = R.id.titleText_prefix;
      TitleTextView titleTextPrefix = ViewBindings.findChildViewById(rootView, id);
      if (titleTextPrefix == null) {
        break missingId;
      }

      id = R.id.titleText_replace_by;
      TitleTextView titleTextReplaceBy = ViewBindings.findChildViewById(rootView, id);
      if (titleTextReplaceBy == null) {
        break missingId;
      }

      id = R.id.titleText_suffix;
      TitleTextView titleTextSuffix = ViewBindings.findChildViewById(rootView, id);
      if (titleTextSuffix == null) {
        break missingId;
      }

      id = R.id.titleText_terminator;
      TitleTextView titleTextTerminator = ViewBindings.findChildViewById(rootView, id);
      if (titleTextTerminator == null) {
        break missingId;
      }

      id = R.id.titleText_timestamp;
      TitleTextView titleTextTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (titleTextTimestamp == null) {
        break missingId;
      }

      // The last check, so a missing toggle is reported only when all nine views before it are
      // present.
      id = R.id.toggle_data_editing_type;
      ToggleButton toggleTalviTraType = ViewBindings.findChildViewById(rootView, id);
      if (toggleTalviTraType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws a
      // ClassCastException instead of the missing-view error.
      return new RfidTalviTraBinding((LinearLayout) rootView, actionAdvancedEditing,
          textBackSelectDevice, textTitle, titleTextFind, titleTextPrefix, titleTextReplaceBy,
          titleTextSuffix, titleTextTerminator, titleTextTimestamp, toggleTalviTraType);
    }
    // id is left at the failing lookup's ID. getResourceName expands it to package:id/entry form,
    // for example ending in id/toggle_data_editing_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
