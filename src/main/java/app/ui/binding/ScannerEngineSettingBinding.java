/*
 * Binds the fragment_scanner_engine_setting layout. inflate creates the tree, and bind looks up
 * the required children in a fixed order. It builds the holder only if all of them are present;
 * otherwise it throws with the resource name of the first one missing. getRoot and the public
 * final fields give callers typed access to the views without repeated lookups.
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

/**
 * Fields are assigned once in the constructor; a binding obtained through bind has all of them
 * non-null.
 */
public final class ScannerEngineSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout symbologyListLayout;

  @NonNull
  public final TextView backSelectDevice;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView title;

  public ScannerEngineSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout symbologyListLayout, @NonNull TextView backSelectDevice,
      @NonNull TextView pageTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.symbologyListLayout = symbologyListLayout;
    this.backSelectDevice = backSelectDevice;
    this.pageTitle = pageTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerEngineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerEngineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root so bind can cast it. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes.fragment_scanner_engine_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerEngineSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name when that view is missing.
    int id;
    // A null result at any step breaks out of this block and skips the return, so execution falls
    // through to the throw with the id that was set last.
    missingId: {
      id = IdRes.layout_symbology_list;
      LinearLayout symbologyListLayout = ViewBindings.findChildViewById(rootView, id);
      if (symbologyListLayout == null) {
        break missingId;
      }

      id = IdRes.setting_inventory_epc;
      TextView settingInventoryEpc = ViewBindings.findChildViewById(rootView, id);
      if (settingInventoryEpc == null) {
        break missingId;
      }

      id = IdRes.text_back_select_device;
      TextView backSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (backSelectDevice == null) {
        break missingId;
      }

      id = IdRes.text_page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Each bind searches only its own rootView, so text_title and text_back_select_device, which
      // ScannerTalviTraBinding also looks up, never link the two layouts.
      id = IdRes.text_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout and throws ClassCastException for any other root
      // type.
      return new ScannerEngineSettingBinding((LinearLayout) rootView, symbologyListLayout,
          backSelectDevice, pageTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
