/*
 * Inflates a swipe-reveal settings row and resolves its delete button, content container, icon,
 * title, summary, switch and detail layout into final fields, with a SwipeRevealLayout as root.
 * Inflation always routes through bind, which looks up eight app ids and one platform id in a
 * fixed order and throws NullPointerException naming the first one absent. The root is exposed
 * twice, as rootView and as swipeRevealLayout, and both fields refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.drametix.tagaccess2.ui.setting.editing.SwipeRevealLayout;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

import com.drametix.tagaccess2.R;

/**
 * All fields are final, so one instance stays tied to the single row tree it was bound from.
 */
public final class SwipeRevealRowBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemSummary;

  @NonNull
  public final Switch itemSwitch;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout layoutDetail;

  /**
   * Same object as rootView, kept under its own name.
   */
  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  /**
   * Assigns the given views without checking them; bind verifies presence before calling this.
   */
  public SwipeRevealRowBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull LinearLayout itemContainer,
      @NonNull ImageView itemIcon, @NonNull TextView itemSummary, @NonNull Switch itemSwitch,
      @NonNull TextView itemTitle, @NonNull LinearLayout layoutDelete,
      @NonNull LinearLayout layoutDetail, @NonNull SwipeRevealLayout swipeRevealLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.itemContainer = itemContainer;
    this.itemIcon = itemIcon;
    this.itemSummary = itemSummary;
    this.itemSwitch = itemSwitch;
    this.itemTitle = itemTitle;
    this.layoutDetail = layoutDetail;
    this.swipeRevealLayout = swipeRevealLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply LayoutParams.
   */
  @NonNull
  public static SwipeRevealRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeRevealRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the SwipeRevealLayout root itself, which bind
    // then casts.
    View root = inflater.inflate(LayoutRes.row_swipe_reveal, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRevealRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    // Lookups run in declaration order; the first null breaks out with id naming it, so a missing
    // item_switch, for example, is reported even if later views are also absent.
    missingId: {
      id = IdRes.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = IdRes.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = IdRes.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = IdRes.item_summary;
      TextView itemSummary = ViewBindings.findChildViewById(rootView, id);
      if (itemSummary == null) {
        break missingId;
      }

      id = IdRes.item_switch;
      Switch itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = IdRes.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = IdRes.layout_delete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = IdRes.layout_detail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      // Casting here throws ClassCastException before the widget-frame check if the layout's root
      // is not a SwipeRevealLayout.
      SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;

      // This id comes from the platform's android.R rather than the app's own ids; the frame must
      // be present for binding to succeed, though no field keeps it.
      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root is passed both as rootView and as swipeRevealLayout, which is why those two
      // fields are identical.
      return new SwipeRevealRowBinding((SwipeRevealLayout) rootView, btnDelete, itemContainer,
          itemIcon, itemSummary, itemSwitch, itemTitle, layoutDelete, layoutDetail,
          swipeRevealLayout);
    }
    // getResourceName also resolves the platform widget_frame id when that is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
