/*
 * Collects the controls of the fragment_inventory_gtin_setting screen into final public fields: a
 * profile layout, six switches, a back label, a title and TitleTextView rows for the grouping,
 * list-mode and tag-match sections. Both inflate paths end in bind, which performs 18 id lookups
 * in a fixed order. bind builds the binding only when every lookup returns a view. A missing view
 * stops the search and raises a NullPointerException carrying that view's resource name, so the
 * layout must keep all the ids used here. The binding stores nothing beyond these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

import com.drametix.tagaccess2.ui.component.TitleTextView;

public final class InventoryGtinSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree; all other fields were found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout activeProfileLayout;

  @NonNull
  public final Switch autoClearSwitch;

  @NonNull
  public final Switch beeperSwitch;

  @NonNull
  public final Switch filterSwitch;

  /**
   * The grouping, list-mode and tag-match sections each come as a save-after-scan switch plus an
   * output-string row and a timestamp row, each found under its own id.
   */
  @NonNull
  public final Switch groupingSaveAfterScanSwitch;

  @NonNull
  public final Switch listModeSaveAfterScanSwitch;

  @NonNull
  public final Switch tagMatchSaveAfterScanSwitch;

  @NonNull
  public final TextView backSelectDeviceText;

  @NonNull
  public final TextView titleText;

  /**
   * These fields need TitleTextView views in the layout, because the lookup result is cast to the
   * declared type when assigned. Another view type under these ids throws ClassCastException.
   */
  @NonNull
  public final TitleTextView filterVariableTitle;

  @NonNull
  public final TitleTextView groupingOutputStringTitle;

  @NonNull
  public final TitleTextView groupingTimestampTitle;

  @NonNull
  public final TitleTextView listModeOutputStringTitle;

  @NonNull
  public final TitleTextView listModeTimestampTitle;

  @NonNull
  public final TitleTextView tagMatchOutputStringTitle;

  @NonNull
  public final TitleTextView tagMatchTimestampTitle;

  @NonNull
  public final TextView activeProfileSubtitleText;

  /**
   * Parameter order matches the order of the lookups in bind. A new view has to be added to the
   * fields, this signature and the constructor call there. The constructor stores references and
   * performs no run-time null checks.
   */
  public InventoryGtinSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeProfileLayout, @NonNull Switch autoClearSwitch,
      @NonNull Switch beeperSwitch, @NonNull Switch filterSwitch,
      @NonNull Switch groupingSaveAfterScanSwitch,
      @NonNull Switch listModeSaveAfterScanSwitch, @NonNull Switch tagMatchSaveAfterScanSwitch,
      @NonNull TextView backSelectDeviceText, @NonNull TextView titleText,
      @NonNull TitleTextView filterVariableTitle,
      @NonNull TitleTextView groupingOutputStringTitle,
      @NonNull TitleTextView groupingTimestampTitle,
      @NonNull TitleTextView listModeOutputStringTitle,
      @NonNull TitleTextView listModeTimestampTitle,
      @NonNull TitleTextView tagMatchOutputStringTitle,
      @NonNull TitleTextView tagMatchTimestampTitle,
      @NonNull TextView activeProfileSubtitleText) {
    this.rootView = rootView;
    this.activeProfileLayout = activeProfileLayout;
    this.autoClearSwitch = autoClearSwitch;
    this.beeperSwitch = beeperSwitch;
    this.filterSwitch = filterSwitch;
    this.groupingSaveAfterScanSwitch = groupingSaveAfterScanSwitch;
    this.listModeSaveAfterScanSwitch = listModeSaveAfterScanSwitch;
    this.tagMatchSaveAfterScanSwitch = tagMatchSaveAfterScanSwitch;
    this.backSelectDeviceText = backSelectDeviceText;
    this.titleText = titleText;
    this.filterVariableTitle = filterVariableTitle;
    this.groupingOutputStringTitle = groupingOutputStringTitle;
    this.groupingTimestampTitle = groupingTimestampTitle;
    this.listModeOutputStringTitle = listModeOutputStringTitle;
    this.listModeTimestampTitle = listModeTimestampTitle;
    this.tagMatchOutputStringTitle = tagMatchOutputStringTitle;
    this.tagMatchTimestampTitle = tagMatchTimestampTitle;
    this.activeProfileSubtitleText = activeProfileSubtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree: no parent and nothing added.
   */
  @NonNull
  public static InventoryGtinSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only guides layout parameters during inflation. addView then attaches the root, so a
   * null parent with attachToParent true throws there.
   */
  @NonNull
  public static InventoryGtinSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_inventory_gtin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryGtinSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves id on the failing one. For example, if
    // sw_grouping_save_after_scan is absent, the profile layout and the auto-clear, beeper and
    // filter switches resolve, then that lookup returns null and the message names
    // sw_grouping_save_after_scan.
    missingId: {
      id = IdRes.layout_active_profile;
      LinearLayout activeProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeProfileLayout == null) {
        break missingId;
      }

      id = IdRes.sw_auto_clear;
      Switch autoClearSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoClearSwitch == null) {
        break missingId;
      }

      id = IdRes.sw_beeper;
      Switch beeperSwitch = ViewBindings.findChildViewById(rootView, id);
      if (beeperSwitch == null) {
        break missingId;
      }

      id = IdRes.sw_filter;
      Switch filterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterSwitch == null) {
        break missingId;
      }

      id = IdRes.sw_grouping_save_after_scan;
      Switch groupingSaveAfterScanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupingSaveAfterScanSwitch == null) {
        break missingId;
      }

      id = IdRes.sw_list_mode_save_after_scan;
      Switch listModeSaveAfterScanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (listModeSaveAfterScanSwitch == null) {
        break missingId;
      }

      id = IdRes.sw_tag_match_save_after_scan;
      Switch tagMatchSaveAfterScanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tagMatchSaveAfterScanSwitch == null) {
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

      id = IdRes.titleText_filter_variable;
      TitleTextView filterVariableTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterVariableTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_grouping_output_string;
      TitleTextView groupingOutputStringTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupingOutputStringTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_grouping_timestamp;
      TitleTextView groupingTimestampTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupingTimestampTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_list_mode_output_string;
      TitleTextView listModeOutputStringTitle = ViewBindings.findChildViewById(rootView, id);
      if (listModeOutputStringTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_list_mode_timestamp;
      TitleTextView listModeTimestampTitle = ViewBindings.findChildViewById(rootView, id);
      if (listModeTimestampTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_tag_match_output_string;
      TitleTextView tagMatchOutputStringTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagMatchOutputStringTitle == null) {
        break missingId;
      }

      id = IdRes.titleText_tag_match_timestamp;
      TitleTextView tagMatchTimestampTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagMatchTimestampTitle == null) {
        break missingId;
      }

      id = IdRes.txt_active_profile_subtitle;
      TextView activeProfileSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (activeProfileSubtitleText == null) {
        break missingId;
      }

      // bind requires this view too. A layout lacking txt_active_profile_title makes bind throw
      // even when every field's view exists.
      id = IdRes.txt_active_profile_title;
      TextView txtActiveProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveProfileTitle == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeed. The cast needs a LinearLayout root.
      return new InventoryGtinSettingBinding((LinearLayout) rootView, activeProfileLayout,
          autoClearSwitch, beeperSwitch, filterSwitch, groupingSaveAfterScanSwitch,
          listModeSaveAfterScanSwitch, tagMatchSaveAfterScanSwitch, backSelectDeviceText, titleText,
          filterVariableTitle, groupingOutputStringTitle, groupingTimestampTitle,
          listModeOutputStringTitle, listModeTimestampTitle, tagMatchOutputStringTitle,
          tagMatchTimestampTitle, activeProfileSubtitleText);
    }
    // Reached only through a break. getResourceName converts the stored id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
