/*
 * Binds the fragment_scanner_data_editing layout into a holder of typed views: a text action, a
 * Switch, two plain TextViews, seven TitleTextView headers and a ToggleButton. inflate creates the
 * tree from that layout and passes its root to bind. bind resolves every required id in sequence
 * and either constructs the holder or throws, naming the first absent view. Callers get the root
 * through getRoot and each widget through a public final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

import com.drametix.tagaccess2.ui.component.TitleTextView;

/**
 * Holds references only. Nothing here sets listeners, text or checked state on these views.
 */
public final class ScannerTalviTraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView advancedEditing;

  /**
   * Typed as the framework Switch, so the view under sw_remove_non_print must be an
   * android.widget.Switch or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch removeNonPrintSwitch;

  @NonNull
  public final TextView backSelectDevice;

  @NonNull
  public final TextView title;

  /**
   * TitleTextView is a project component, and each of these seven fields must have that exact type
   * in the layout for the same reason.
   */
  @NonNull
  public final TitleTextView encodingTitle;

  @NonNull
  public final TitleTextView findTitle;

  @NonNull
  public final TitleTextView prefixTitle;

  @NonNull
  public final TitleTextView replaceByTitle;

  @NonNull
  public final TitleTextView suffixTitle;

  @NonNull
  public final TitleTextView terminatorTitle;

  @NonNull
  public final TitleTextView timestampTitle;

  /**
   * Bound from the toggle_data_editing_type id.
   */
  @NonNull
  public final ToggleButton talviTraTypeToggle;

  public ScannerTalviTraBinding(@NonNull LinearLayout rootView, @NonNull TextView advancedEditing,
      @NonNull Switch removeNonPrintSwitch, @NonNull TextView backSelectDevice,
      @NonNull TextView title, @NonNull TitleTextView encodingTitle,
      @NonNull TitleTextView findTitle, @NonNull TitleTextView prefixTitle,
      @NonNull TitleTextView replaceByTitle, @NonNull TitleTextView suffixTitle,
      @NonNull TitleTextView terminatorTitle, @NonNull TitleTextView timestampTitle,
      @NonNull ToggleButton talviTraTypeToggle) {
    this.rootView = rootView;
    this.advancedEditing = advancedEditing;
    this.removeNonPrintSwitch = removeNonPrintSwitch;
    this.backSelectDevice = backSelectDevice;
    this.title = title;
    this.encodingTitle = encodingTitle;
    this.findTitle = findTitle;
    this.prefixTitle = prefixTitle;
    this.replaceByTitle = replaceByTitle;
    this.suffixTitle = suffixTitle;
    this.terminatorTitle = terminatorTitle;
    this.timestampTitle = timestampTitle;
    this.talviTraTypeToggle = talviTraTypeToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerTalviTraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerTalviTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view for bind's LinearLayout cast.
    // Attaching is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_scanner_data_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a failure here leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ScannerTalviTraBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name when that view is missing.
    int id;
    // Each step sets id before its lookup so that a break reports the right view; any null result
    // jumps past the constructor to the throw.
    missingId: {
      id = IdRes.action_advanced_editing;
      TextView advancedEditing = ViewBindings.findChildViewById(rootView, id);
      if (advancedEditing == null) {
        break missingId;
      }

      id = IdRes.sw_remove_non_print;
      // The Switch and ToggleButton lookups rely on the same generic cast as the TextView ones, so
      // a wrong widget class fails at this assignment rather than later.
      Switch removeNonPrintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (removeNonPrintSwitch == null) {
        break missingId;
      }

      id = IdRes.text_back_select_device;
      TextView backSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (backSelectDevice == null) {
        break missingId;
      }

      id = IdRes.text_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The seven TitleTextView lookups run from encoding through timestamp. For example, if
      // titleText_find and titleText_suffix were both missing, the error would name
      // titleText_find, because it is checked first.
      id = IdRes.titleText_encoding;
      TitleTextView encodingTitle = ViewBindings.findChildViewById(rootView, id);
      if (encodingTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_find;
      TitleTextView findTitle = ViewBindings.findChildViewById(rootView, id);
      if (findTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_prefix;
      TitleTextView prefixTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefixTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_replace_by;
      TitleTextView replaceByTitle = ViewBindings.findChildViewById(rootView, id);
      if (replaceByTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_suffix;
      TitleTextView suffixTitle = ViewBindings.findChildViewById(rootView, id);
      if (suffixTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_terminator;
      TitleTextView terminatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (terminatorTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_timestamp;
      TitleTextView timestampTitle = ViewBindings.findChildViewById(rootView, id);
      if (timestampTitle == null) {
        break missingId;
      }

      id = IdRes.toggle_data_editing_type;
      ToggleButton talviTraTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (talviTraTypeToggle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Seven of them share the
      // TitleTextView type, so swapping two would compile yet bind the wrong headers.
      return new ScannerTalviTraBinding((LinearLayout) rootView, advancedEditing,
          removeNonPrintSwitch, backSelectDevice, title, encodingTitle, findTitle, prefixTitle,
          replaceByTitle, suffixTitle, terminatorTitle, timestampTitle, talviTraTypeToggle);
    }
    // Converts the last id that was set into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
