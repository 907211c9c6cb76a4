/*
 * Collects the controls of the fragment_inventory_epc_setting screen into final public fields:
 * three section layouts, five switches, plain labels and TitleTextView rows. Either inflate method
 * builds the tree and hands the root to bind. bind runs 21 id lookups in a fixed order and returns
 * a binding only when all of them succeed. The first failed lookup ends the search and throws a
 * NullPointerException naming the missing id, so the layout must keep every id used here. The
 * binding holds view references and no other state; callers read and change the views through the
 * fields.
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

public final class InventoryEpcSettingBinding implements ViewBinding {
  /**
   * Root of the tree. Every other field was found beneath it by bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout activeProfileLayout;

  @NonNull
  public final LinearLayout bankSettingLayout;

  @NonNull
  public final LinearLayout mixReadLayout;

  /**
   * The switch fields hold only the widgets. Nothing in this class reads or stores their checked
   * state.
   */
  @NonNull
  public final Switch autoClearSwitch;

  @NonNull
  public final Switch beeperSwitch;

  @NonNull
  public final Switch filterSwitch;

  @NonNull
  public final Switch listModeSaveAfterScanSwitch;

  @NonNull
  public final Switch tagMatchSaveAfterScanSwitch;

  @NonNull
  public final TextView backSelectDeviceText;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final TextView mixReadText;

  @NonNull
  public final TextView offsetText;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final TextView titleText;

  /**
   * Views under these ids must really be TitleTextView instances, because the generic lookup
   * result is cast to the declared type when assigned.
   */
  @NonNull
  public final TitleTextView filterVariableTitle;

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
   * Parameters follow the order in which bind collects the views. Adding a view means changing the
   * field list, this signature and the call in bind together. Nothing is null-checked at run time;
   * the NonNull annotations only inform tools.
   */
  public InventoryEpcSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeProfileLayout, @NonNull LinearLayout bankSettingLayout,
      @NonNull LinearLayout mixReadLayout, @NonNull Switch autoClearSwitch,
      @NonNull Switch beeperSwitch, @NonNull Switch filterSwitch,
      @NonNull Switch listModeSaveAfterScanSwitch, @NonNull Switch tagMatchSaveAfterScanSwitch,
      @NonNull TextView backSelectDeviceText, @NonNull TextView lengthText,
      @NonNull TextView mixReadText, @NonNull TextView offsetText, @NonNull TextView passwordText,
      @NonNull TextView titleText, @NonNull TitleTextView filterVariableTitle,
      @NonNull TitleTextView listModeOutputStringTitle,
      @NonNull TitleTextView listModeTimestampTitle,
      @NonNull TitleTextView tagMatchOutputStringTitle,
      @NonNull TitleTextView tagMatchTimestampTitle,
      @NonNull TextView activeProfileSubtitleText) {
    this.rootView = rootView;
    this.activeProfileLayout = activeProfileLayout;
    this.bankSettingLayout = bankSettingLayout;
    this.mixReadLayout = mixReadLayout;
    this.autoClearSwitch = autoClearSwitch;
    this.beeperSwitch = beeperSwitch;
    this.filterSwitch = filterSwitch;
    this.listModeSaveAfterScanSwitch = listModeSaveAfterScanSwitch;
    this.tagMatchSaveAfterScanSwitch = tagMatchSaveAfterScanSwitch;
    this.backSelectDeviceText = backSelectDeviceText;
    this.lengthText = lengthText;
    this.mixReadText = mixReadText;
    this.offsetText = offsetText;
    this.passwordText = passwordText;
    this.titleText = titleText;
    this.filterVariableTitle = filterVariableTitle;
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
   * Shortcut for a standalone tree: no parent, and nothing is attached.
   */
  @NonNull
  public static InventoryEpcSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes layout parameters during inflation. Attaching happens
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static InventoryEpcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_inventory_epc_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryEpcSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null result each step breaks out of this block with id still set to the lookup that
    // failed. For example, if sw_beeper is absent, the first four lookups succeed, id becomes
    // sw_beeper, the search returns null, and the thrown message names the sw_beeper resource. Ids
    // after it are never checked.
    missingId: {
      id = IdRes.layout_active_profile;
      LinearLayout activeProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeProfileLayout == null) {
        break missingId;
      }

      id = IdRes.layout_bank_setting;
      LinearLayout bankSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankSettingLayout == null) {
        break missingId;
      }

      id = IdRes.layout_mix_read;
      LinearLayout mixReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mixReadLayout == null) {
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

      id = IdRes.text_length;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = IdRes.text_mix_read;
      TextView mixReadText = ViewBindings.findChildViewById(rootView, id);
      if (mixReadText == null) {
        break missingId;
      }

      id = IdRes.text_offset;
      TextView offsetText = ViewBindings.findChildViewById(rootView, id);
      if (offsetText == null) {
        break missingId;
      }

      id = IdRes.text_password;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = IdRes.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Here and in the next four lookups the result is assigned to TitleTextView. A view of
      // another type under these ids fails with ClassCastException rather than the missing-view
      // exception.
      id = IdRes.titleText_filter_variable;
      TitleTextView filterVariableTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterVariableTitle == null) {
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

      // bind requires this view as well. A layout without txt_active_profile_title makes bind
      // throw even when every other id is present.
      id = IdRes.txt_active_profile_title;
      TextView txtActiveProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveProfileTitle == null) {
        break missingId;
      }

      // Reached only after all 21 lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new InventoryEpcSettingBinding((LinearLayout) rootView, activeProfileLayout,
          bankSettingLayout, mixReadLayout, autoClearSwitch, beeperSwitch, filterSwitch,
          listModeSaveAfterScanSwitch, tagMatchSaveAfterScanSwitch, backSelectDeviceText,
          lengthText, mixReadText, offsetText, passwordText, titleText, filterVariableTitle,
          listModeOutputStringTitle, listModeTimestampTitle, tagMatchOutputStringTitle,
          tagMatchTimestampTitle, activeProfileSubtitleText);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // id into its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
