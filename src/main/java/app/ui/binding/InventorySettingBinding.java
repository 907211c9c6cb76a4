/*
 * Binds the fragment_inventory_setting layout: entry labels for the EPC and GTIN inventory
 * settings, a back label and a title, all under a LinearLayout root. Each inflate method builds
 * that tree and calls bind. bind resolves the four required ids in order and throws on the first
 * one missing.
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

public final class InventorySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView inventoryEpcSettingText;

  @NonNull
  public final TextView inventoryGtinSettingText;

  @NonNull
  public final TextView backSelectDeviceText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the four views and the root unchecked; bind is the path that finds them under one root.
   */
  public InventorySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inventoryEpcSettingText, @NonNull TextView inventoryGtinSettingText,
      @NonNull TextView backSelectDeviceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.inventoryEpcSettingText = inventoryEpcSettingText;
    this.inventoryGtinSettingText = inventoryGtinSettingText;
    this.backSelectDeviceText = backSelectDeviceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so the root has no layout parameters from a container.
   */
  @NonNull
  public static InventorySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only affects layout parameters at inflation. Attaching is done through addView, which
   * fails when attachToParent is true and parent is null.
   */
  @NonNull
  public static InventorySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_inventory_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventorySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a break leaves the failing id behind. For example, if
    // setting_inventory_gtin is missing, setting_inventory_epc resolves first, then the second
    // lookup returns null and the exception names setting_inventory_gtin.
    missingId: {
      id = IdRes.setting_inventory_epc;
      TextView inventoryEpcSettingText = ViewBindings.findChildViewById(rootView, id);
      if (inventoryEpcSettingText == null) {
        break missingId;
      }

      id = IdRes.setting_inventory_gtin;
      TextView inventoryGtinSettingText = ViewBindings.findChildViewById(rootView, id);
      if (inventoryGtinSettingText == null) {
        break missingId;
      }

      id = IdRes.text_back_select_device;
      TextView backSelectDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (backSelectDeviceText == null) {
        break missingId;
      }

      id = IdRes.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast requires the root to be a LinearLayout.
      return new InventorySettingBinding((LinearLayout) rootView, inventoryEpcSettingText,
          inventoryGtinSettingText, backSelectDeviceText, titleText);
    }
    // getResourceName turns the failing id into its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
