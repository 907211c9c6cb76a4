/*
 * Wraps the intent wedge screen as typed references to its LinearLayout root, two plain TextViews
 * and eight TitleTextView components for the action, data, data byte, data length, data type,
 * enable-intent, RSSI and timestamp entries. inflate creates the view tree without attaching,
 * optionally adds it to a parent, and passes it to bind. bind resolves each ID in a fixed order
 * inside a labeled block, stopping at the first null. It throws a NullPointerException carrying
 * that ID's resource name, so a binding is only returned when all ten children exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.ui.component.TitleTextView;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class FragmentIntentWedgeBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView textBackSelectDevice;

  public final TextView textTitle;

  /**
   * TitleTextView is a custom component. bind only finds and casts it and sets none of its
   * content.
   */
  public final TitleTextView titleTextAction;

  public final TitleTextView titleTextData;

  public final TitleTextView titleTextDataByte;

  public final TitleTextView titleTextDataLength;

  public final TitleTextView titleTextDataType;

  public final TitleTextView titleTextEnableIntent;

  public final TitleTextView titleTextRssi;

  public final TitleTextView titleTextTimestamp;

  /**
   * Eight parameters share the type TitleTextView, so an argument swapped in the call from bind
   * would compile silently and bind the wrong entry.
   */
  public FragmentIntentWedgeBinding(LinearLayout root,
      TextView textBackSelectDevice, TextView textTitle,
      TitleTextView titleTextAction, TitleTextView titleTextData,
      TitleTextView titleTextDataByte, TitleTextView titleTextDataLength,
      TitleTextView titleTextDataType, TitleTextView titleTextEnableIntent,
      TitleTextView titleTextRssi, TitleTextView titleTextTimestamp) {
    this.root = root;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textTitle = textTitle;
    this.titleTextAction = titleTextAction;
    this.titleTextData = titleTextData;
    this.titleTextDataByte = titleTextDataByte;
    this.titleTextDataLength = titleTextDataLength;
    this.titleTextDataType = titleTextDataType;
    this.titleTextEnableIntent = titleTextEnableIntent;
    this.titleTextRssi = titleTextRssi;
    this.titleTextTimestamp = titleTextTimestamp;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentIntentWedgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentIntentWedgeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_intent_wedge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentIntentWedgeBinding bind(View rootView) {
    int id;
    missingId: {
      // These IDs have the same names as those bound in FragmentGtinMatchSettingBinding. Lookup is
      // confined to this rootView, so the shared names resolve to this screen's own views.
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

      // The titleText_ IDs are used as they stand, mixing camel and snake case, and must match the
      // layout exactly.
      id = IdRes.titleText_action;
      TitleTextView titleTextAction = ViewBindings.findChildViewById(rootView, id);
      if (titleTextAction == null) {
        break missingId;
      }

      id = IdRes.titleText_data;
      TitleTextView titleTextData = ViewBindings.findChildViewById(rootView, id);
      if (titleTextData == null) {
        break missingId;
      }

      id = IdRes.titleText_data_byte;
      TitleTextView titleTextDataByte = ViewBindings.findChildViewById(rootView, id);
      if (titleTextDataByte == null) {
        break missingId;
      }

      id = IdRes.titleText_data_length;
      TitleTextView titleTextDataLength = ViewBindings.findChildViewById(rootView, id);
      if (titleTextDataLength == null) {
        break missingId;
      }

      id = IdRes.titleText_data_type;
      TitleTextView titleTextDataType = ViewBindings.findChildViewById(rootView, id);
      if (titleTextDataType == null) {
        break missingId;
      }

      id = IdRes.titleText_enable_intent;
      TitleTextView titleTextEnableIntent = ViewBindings.findChildViewById(rootView, id);
      if (titleTextEnableIntent == null) {
        break missingId;
      }

      id = IdRes.titleText_rssi;
      TitleTextView titleTextRssi = ViewBindings.findChildViewById(rootView, id);
      if (titleTextRssi == null) {
        break missingId;
      }

      id = IdRes.titleText_timestamp;
      TitleTextView titleTextTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (titleTextTimestamp == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before any binding is returned.
      return new FragmentIntentWedgeBinding((LinearLayout) rootView, textBackSelectDevice, textTitle,
          titleTextAction, titleTextData, titleTextDataByte, titleTextDataLength, titleTextDataType,
          titleTextEnableIntent, titleTextRssi, titleTextTimestamp);
    }
    // Names the first missing ID in lookup order. For example, a layout lacking titleText_rssi and
    // titleText_timestamp reports titleText_rssi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
