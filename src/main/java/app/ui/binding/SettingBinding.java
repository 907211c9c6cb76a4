/*
 * Binds the fragment_setting layout. inflate builds the tree, and bind resolves the required
 * children by id: four LinearLayout sections and fourteen TextView entries exposed as fields. The
 * holder is constructed only if every lookup succeeds. A missing view ends bind with a
 * NullPointerException that names the first absent id in lookup order.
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
 * Every field is final and set once in the constructor, so a binding always refers to the one view
 * tree it was bound to.
 */
public final class SettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout complianceTitleLayout;

  /**
   * linkDeviceLayout and noLinkDeviceLayout are separate required views; bind fails if either id
   * is absent.
   */
  @NonNull
  public final LinearLayout linkDeviceLayout;

  @NonNull
  public final LinearLayout noLinkDeviceLayout;

  @NonNull
  public final LinearLayout syncLayout;

  /**
   * The fields from dataWedgeProfile through tagOperation come from the setting_* ids, in the same
   * order that bind looks them up.
   */
  @NonNull
  public final TextView dataWedgeProfile;

  @NonNull
  public final TextView device;

  @NonNull
  public final TextView engine;

  @NonNull
  public final TextView gtinMatch;

  @NonNull
  public final TextView history;

  @NonNull
  public final TextView inventory;

  @NonNull
  public final TextView offlineData;

  @NonNull
  public final TextView options;

  @NonNull
  public final TextView rfidProfile;

  @NonNull
  public final TextView tagOperation;

  @NonNull
  public final TextView onlineTitle;

  @NonNull
  public final TextView showDifferences;

  /**
   * sync and syncTitle come from text_sync and text_sync_title. They are distinct from syncLayout,
   * which is the layout_sync container.
   */
  @NonNull
  public final TextView sync;

  @NonNull
  public final TextView syncTitle;

  /**
   * No checks are made here, so a direct call can pass nulls or views from another layout; only
   * bind guarantees that all the views are present.
   */
  public SettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout complianceTitleLayout, @NonNull LinearLayout linkDeviceLayout,
      @NonNull LinearLayout noLinkDeviceLayout, @NonNull LinearLayout syncLayout,
      @NonNull TextView dataWedgeProfile, @NonNull TextView device, @NonNull TextView engine,
      @NonNull TextView gtinMatch, @NonNull TextView history, @NonNull TextView inventory,
      @NonNull TextView offlineData, @NonNull TextView options, @NonNull TextView rfidProfile,
      @NonNull TextView tagOperation, @NonNull TextView onlineTitle,
      @NonNull TextView showDifferences, @NonNull TextView sync, @NonNull TextView syncTitle) {
    this.rootView = rootView;
    this.complianceTitleLayout = complianceTitleLayout;
    this.linkDeviceLayout = linkDeviceLayout;
    this.noLinkDeviceLayout = noLinkDeviceLayout;
    this.syncLayout = syncLayout;
    this.dataWedgeProfile = dataWedgeProfile;
    this.device = device;
    this.engine = engine;
    this.gtinMatch = gtinMatch;
    this.history = history;
    this.inventory = inventory;
    this.offlineData = offlineData;
    this.options = options;
    this.rfidProfile = rfidProfile;
    this.tagOperation = tagOperation;
    this.onlineTitle = onlineTitle;
    this.showDifferences = showDifferences;
    this.sync = sync;
    this.syncTitle = syncTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the layout root for bind; attaching afterwards requires
    // parent to be non-null.
    View root = inflater.inflate(LayoutRes.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name when that view is missing.
    int id;
    // A failed lookup breaks out here and skips the constructor. The code after the block then
    // reports id, which was set just before that lookup.
    missingId: {
      id = IdRes.layout_compliance_title;
      // findChildViewById looks only among rootView's descendants and yields null when no view has
      // the id. The order below fixes which id gets reported: if layout_sync and text_sync were
      // both missing, the message would name layout_sync.
      LinearLayout complianceTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (complianceTitleLayout == null) {
        break missingId;
      }

      id = IdRes.layout_link_device;
      LinearLayout linkDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkDeviceLayout == null) {
        break missingId;
      }

      id = IdRes.layout_no_link_device;
      LinearLayout noLinkDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLinkDeviceLayout == null) {
        break missingId;
      }

      id = IdRes.layout_setting_options;
      LinearLayout layoutSettingOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingOptions == null) {
        break missingId;
      }

      id = IdRes.layout_sync;
      LinearLayout syncLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncLayout == null) {
        break missingId;
      }

      id = IdRes.setting_data_wedge_profile;
      // The ten setting_* lookups, like all the lookups in this method, run in alphabetical order
      // of their ids, so the first missing id alphabetically is the one reported.
      TextView dataWedgeProfile = ViewBindings.findChildViewById(rootView, id);
      if (dataWedgeProfile == null) {
        break missingId;
      }

      id = IdRes.setting_device;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = IdRes.setting_engine;
      TextView engine = ViewBindings.findChildViewById(rootView, id);
      if (engine == null) {
        break missingId;
      }

      id = IdRes.setting_gtin_match;
      TextView gtinMatch = ViewBindings.findChildViewById(rootView, id);
      if (gtinMatch == null) {
        break missingId;
      }

      id = IdRes.setting_history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = IdRes.setting_inventory;
      TextView inventory = ViewBindings.findChildViewById(rootView, id);
      if (inventory == null) {
        break missingId;
      }

      id = IdRes.setting_offline_data;
      TextView offlineData = ViewBindings.findChildViewById(rootView, id);
      if (offlineData == null) {
        break missingId;
      }

      id = IdRes.setting_options;
      TextView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = IdRes.setting_rfid_profile;
      TextView rfidProfile = ViewBindings.findChildViewById(rootView, id);
      if (rfidProfile == null) {
        break missingId;
      }

      id = IdRes.setting_tag_operation;
      TextView tagOperation = ViewBindings.findChildViewById(rootView, id);
      if (tagOperation == null) {
        break missingId;
      }

      id = IdRes.text_online_title;
      TextView onlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (onlineTitle == null) {
        break missingId;
      }

      id = IdRes.text_show_differences;
      TextView showDifferences = ViewBindings.findChildViewById(rootView, id);
      if (showDifferences == null) {
        break missingId;
      }

      id = IdRes.text_sync;
      TextView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = IdRes.text_sync_title;
      TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTitle == null) {
        break missingId;
      }

      // The arguments match the constructor's order. Fourteen of them are TextView, so swapping
      // two would compile and silently bind the wrong views.
      return new SettingBinding((LinearLayout) rootView, complianceTitleLayout, linkDeviceLayout,
          noLinkDeviceLayout, syncLayout, dataWedgeProfile, device, engine, gtinMatch, history,
          inventory, offlineData, options, rfidProfile, tagOperation, onlineTitle, showDifferences,
          sync, syncTitle);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/setting_history instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so any SettingBinding that bind returns has all its views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
