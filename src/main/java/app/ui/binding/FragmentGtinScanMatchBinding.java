/*
 * Wraps the GTIN scan-and-match screen, whose root is a ConstraintLayout, as typed references to a
 * bottom navigation bar, a DualTextSwitch, an action image and the TextViews and LinearLayouts for
 * barcode, tag, result, history and profile. inflate builds the view tree without attaching,
 * optionally adds it to a parent, then passes it to bind. bind checks every required ID in a fixed
 * order inside one labeled block. The first lookup returning null jumps to a shared error path
 * that converts the last attempted ID to its resource name and throws. A successful bind hands all
 * seventeen child references and the root to the constructor in one call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drametix.tagaccess2.util.DualTextSwitch;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class FragmentGtinScanMatchBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * Resolved from the ID bottom_nav_gtin_scan_match, not from an ID matching the field name.
   */
  public final BottomNavigationView bottomNav;

  /**
   * A DualTextSwitch component, found with the same generic ID lookup as the platform widgets.
   */
  public final DualTextSwitch dualTextSwitch;

  public final ImageView gtinScanMatchAction;

  public final TextView gtinScanMatchActionText;

  public final TextView gtinScanMatchBarcode;

  public final TextView gtinScanMatchError;

  public final TextView gtinScanMatchHistory;

  public final TextView gtinScanMatchOk;

  public final TextView gtinScanMatchTag;

  public final LinearLayout layoutCapture;

  public final LinearLayout layoutGtinScanMatchAgain;

  public final LinearLayout layoutGtinScanMatchAgainHt730;

  public final LinearLayout layoutGtinScanMatchBarcode;

  public final LinearLayout layoutGtinScanMatchTag;

  public final LinearLayout layoutProfile;

  /**
   * Bound to an ID literally named linearLayout, unlike the snake_case IDs used for the other
   * fields.
   */
  public final LinearLayout linearLayout;

  public final TextView txtGtinScanMatchProfile;

  /**
   * Parameter order must match the call at the end of bind. Many parameters share the type
   * TextView or LinearLayout, so swapping two of them would still compile but store the wrong
   * views.
   */
  public FragmentGtinScanMatchBinding(ConstraintLayout root,
      BottomNavigationView bottomNav, DualTextSwitch dualTextSwitch,
      ImageView gtinScanMatchAction, TextView gtinScanMatchActionText,
      TextView gtinScanMatchBarcode, TextView gtinScanMatchError,
      TextView gtinScanMatchHistory, TextView gtinScanMatchOk,
      TextView gtinScanMatchTag, LinearLayout layoutCapture,
      LinearLayout layoutGtinScanMatchAgain,
      LinearLayout layoutGtinScanMatchAgainHt730,
      LinearLayout layoutGtinScanMatchBarcode,
      LinearLayout layoutGtinScanMatchTag, LinearLayout layoutProfile,
      LinearLayout linearLayout, TextView txtGtinScanMatchProfile) {
    this.root = root;
    this.bottomNav = bottomNav;
    this.dualTextSwitch = dualTextSwitch;
    this.gtinScanMatchAction = gtinScanMatchAction;
    this.gtinScanMatchActionText = gtinScanMatchActionText;
    this.gtinScanMatchBarcode = gtinScanMatchBarcode;
    this.gtinScanMatchError = gtinScanMatchError;
    this.gtinScanMatchHistory = gtinScanMatchHistory;
    this.gtinScanMatchOk = gtinScanMatchOk;
    this.gtinScanMatchTag = gtinScanMatchTag;
    this.layoutCapture = layoutCapture;
    this.layoutGtinScanMatchAgain = layoutGtinScanMatchAgain;
    this.layoutGtinScanMatchAgainHt730 = layoutGtinScanMatchAgainHt730;
    this.layoutGtinScanMatchBarcode = layoutGtinScanMatchBarcode;
    this.layoutGtinScanMatchTag = layoutGtinScanMatchTag;
    this.layoutProfile = layoutProfile;
    this.linearLayout = linearLayout;
    this.txtGtinScanMatchProfile = txtGtinScanMatchProfile;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FragmentGtinScanMatchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGtinScanMatchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching is done separately
    // so that bind always receives the inflated root itself.
    View root = inflater.inflate(LayoutRes.fragment_gtin_scan_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGtinScanMatchBinding bind(View rootView) {
    int id;
    // Errors follow lookup order. A layout missing both gtin_scan_match_ok and layout_profile
    // throws naming gtin_scan_match_ok, because its check comes first.
    missingId: {
      id = IdRes.bottom_nav_gtin_scan_match;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = IdRes.dual_text_switch;
      DualTextSwitch dualTextSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dualTextSwitch == null) {
        break missingId;
      }

      id = IdRes.gtin_scan_match_action;
      ImageView gtinScanMatchAction = ViewBindings.findChildViewById(rootView, id);
      if (gtinScanMatchAction == null) {
        break missingId;
      }

      id = IdRes.gtin_scan_match_action_text;
      TextView gtinScanMatchActionText = ViewBindings.findChildViewById(rootView, id);
      if (gtinScanMatchActionText == null) {
        break missingId;
      }

      id = IdRes.gtin_scan_match_barcode;
      TextView gtinScanMatchBarcode = ViewBindings.findChildViewById(rootView, id);
      if (gtinScanMatchBarcode == null) {
        break missingId;
      }

      id = IdRes.gtin_scan_match_error;
      TextView gtinScanMatchError = ViewBindings.findChildViewById(rootView, id);
      if (gtinScanMatchError == null) {
        break missingId;
      }

      id = IdRes.gtin_scan_match_history;
      TextView gtinScanMatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (gtinScanMatchHistory == null) {
        break missingId;
      }

      id = IdRes.gtin_scan_match_ok;
      TextView gtinScanMatchOk = ViewBindings.findChildViewById(rootView, id);
      if (gtinScanMatchOk == null) {
        break missingId;
      }

      id = IdRes.gtin_scan_match_tag;
      TextView gtinScanMatchTag = ViewBindings.findChildViewById(rootView, id);
      if (gtinScanMatchTag == null) {
        break missingId;
      }

      id = IdRes.layout_capture;
      // Adding a new required view means adding a lookup step in this same pattern, plus a field
      // and a constructor parameter.
      LinearLayout layoutCapture = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapture == null) {
        break missingId;
      }

      id = IdRes.layout_gtin_scan_match_action;
      LinearLayout layoutGtinScanMatchAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutGtinScanMatchAction == null) {
        break missingId;
      }

      id = IdRes.layout_gtin_scan_match_again;
      LinearLayout layoutGtinScanMatchAgain = ViewBindings.findChildViewById(rootView, id);
      if (layoutGtinScanMatchAgain == null) {
        break missingId;
      }

      id = IdRes.layout_gtin_scan_match_again_ht730;
      LinearLayout layoutGtinScanMatchAgainHt730 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGtinScanMatchAgainHt730 == null) {
        break missingId;
      }

      id = IdRes.layout_gtin_scan_match_barcode;
      LinearLayout layoutGtinScanMatchBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutGtinScanMatchBarcode == null) {
        break missingId;
      }

      id = IdRes.layout_gtin_scan_match_barcode_title;
      LinearLayout layoutGtinScanMatchBarcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutGtinScanMatchBarcodeTitle == null) {
        break missingId;
      }

      id = IdRes.layout_gtin_scan_match_tag;
      LinearLayout layoutGtinScanMatchTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutGtinScanMatchTag == null) {
        break missingId;
      }

      id = IdRes.layout_profile;
      LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = IdRes.layout_result;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = IdRes.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = IdRes.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = IdRes.txt_gtin_scan_match_profile;
      TextView txtGtinScanMatchProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtGtinScanMatchProfile == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, matching getRoot's
      // return type. Any other root type throws a ClassCastException.
      return new FragmentGtinScanMatchBinding((ConstraintLayout) rootView, bottomNav, dualTextSwitch,
          gtinScanMatchAction, gtinScanMatchActionText, gtinScanMatchBarcode, gtinScanMatchError,
          gtinScanMatchHistory, gtinScanMatchOk, gtinScanMatchTag, layoutCapture,
          layoutGtinScanMatchAgain, layoutGtinScanMatchAgainHt730, layoutGtinScanMatchBarcode,
          layoutGtinScanMatchTag, layoutProfile, linearLayout, txtGtinScanMatchProfile);
    }
    // id still holds the ID whose lookup failed, because every step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
