/*
 * Inflates fragment_off_line_data_output_setting and binds its LinearLayout root to the
 * layout_scanner container, two TextViews and two TitleTextView rows. bind checks the five IDs in
 * the order the fields are declared and returns only when all of them are found. Otherwise it
 * throws a NullPointerException carrying the resource name of the first one missing.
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

import com.drametix.tagaccess2.R;
import com.drametix.tagaccess2.ui.component.TitleTextView;

public final class OffLineDataOutputSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutScanner;

  @NonNull
  public final TextView textBackSelectDevice;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TitleTextView titleTextRfid;

  @NonNull
  public final TitleTextView titleTextScanner;

  /**
   * The constructor assigns only, so views handed in here bypass the ID checks that bind performs.
   */
  public OffLineDataOutputSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutScanner, @NonNull TextView textBackSelectDevice,
      @NonNull TextView textTitle, @NonNull TitleTextView titleTextRfid,
      @NonNull TitleTextView titleTextScanner) {
    this.rootView = rootView;
    this.layoutScanner = layoutScanner;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textTitle = textTitle;
    this.titleTextRfid = titleTextRfid;
    this.titleTextScanner = titleTextScanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffLineDataOutputSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffLineDataOutputSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching happens through
    // addView below, which throws when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_off_line_data_output_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffLineDataOutputSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Example: binding an empty LinearLayout fails here, because layout_scanner is checked
      // first. The message names layout_scanner rather than any later ID.
      id = R.id.layout_scanner;
      LinearLayout layoutScanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanner == null) {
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

      id = R.id.titleText_rfid;
      TitleTextView titleTextRfid = ViewBindings.findChildViewById(rootView, id);
      if (titleTextRfid == null) {
        break missingId;
      }

      id = R.id.titleText_scanner;
      TitleTextView titleTextScanner = ViewBindings.findChildViewById(rootView, id);
      if (titleTextScanner == null) {
        break missingId;
      }

      // titleTextRfid and titleTextScanner share a type, so if their positions do not match the
      // constructor, the fields point at each other's views without any compile error.
      return new OffLineDataOutputSettingBinding((LinearLayout) rootView, layoutScanner,
          textBackSelectDevice, textTitle, titleTextRfid, titleTextScanner);
    }
    // Only a break gets here, with id set to the failing lookup. getResourceName turns it into the
    // package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
