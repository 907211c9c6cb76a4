/*
 * Inflates fragment_network_wedge and gives typed access to its LinearLayout root, the
 * layout_scanner container, four Switch toggles, two TextViews and ten TitleTextView rows. The two
 * inflate overloads end in bind, which checks eighteen child IDs in a fixed order. At the first ID
 * not found, bind throws a NullPointerException naming it. A binding returned by bind therefore
 * holds all of its fields, each taken from one inflated hierarchy.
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

import com.drametix.tagaccess2.R;
import com.drametix.tagaccess2.ui.component.TitleTextView;

public final class NetworkWedgeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutScanner;

  /**
   * Each Switch field maps onto the sw_ ID spelled with the same words in snake case; for example,
   * swRfidHttpPost comes from sw_rfid_http_post.
   */
  @NonNull
  public final Switch swRfidHttpPost;

  @NonNull
  public final Switch swRfidNetworkWedge;

  @NonNull
  public final Switch swScannerHttpPost;

  @NonNull
  public final Switch swScannerNetworkWedge;

  @NonNull
  public final TextView textBackSelectDevice;

  @NonNull
  public final TextView textTitle;

  /**
   * The ten TitleTextView fields come from IDs spelled titleText_ followed by the snake-case
   * remainder; for example, titleTextRfidUrl is read from titleText_rfid_url.
   */
  @NonNull
  public final TitleTextView titleTextRfidAccount;

  @NonNull
  public final TitleTextView titleTextRfidAuthentication;

  @NonNull
  public final TitleTextView titleTextRfidInterval;

  @NonNull
  public final TitleTextView titleTextRfidPassword;

  @NonNull
  public final TitleTextView titleTextRfidUrl;

  @NonNull
  public final TitleTextView titleTextScannerAccount;

  @NonNull
  public final TitleTextView titleTextScannerAuthentication;

  @NonNull
  public final TitleTextView titleTextScannerInterval;

  @NonNull
  public final TitleTextView titleTextScannerPassword;

  @NonNull
  public final TitleTextView titleTextScannerUrl;

  /**
   * The constructor only assigns references and performs no lookups. Views passed here directly
   * are not checked against the layout's IDs the way bind checks them.
   */
  public NetworkWedgeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutScanner, @NonNull Switch swRfidHttpPost,
      @NonNull Switch swRfidNetworkWedge, @NonNull Switch swScannerHttpPost,
      @NonNull Switch swScannerNetworkWedge, @NonNull TextView textBackSelectDevice,
      @NonNull TextView textTitle, @NonNull TitleTextView titleTextRfidAccount,
      @NonNull TitleTextView titleTextRfidAuthentication,
      @NonNull TitleTextView titleTextRfidInterval, @NonNull TitleTextView titleTextRfidPassword,
      @NonNull TitleTextView titleTextRfidUrl, @NonNull TitleTextView titleTextScannerAccount,
      @NonNull TitleTextView titleTextScannerAuthentication,
      @NonNull TitleTextView titleTextScannerInterval,
      @NonNull TitleTextView titleTextScannerPassword, @NonNull TitleTextView titleTextScannerUrl) {
    this.rootView = rootView;
    this.layoutScanner = layoutScanner;
    this.swRfidHttpPost = swRfidHttpPost;
    this.swRfidNetworkWedge = swRfidNetworkWedge;
    this.swScannerHttpPost = swScannerHttpPost;
    this.swScannerNetworkWedge = swScannerNetworkWedge;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textTitle = textTitle;
    this.titleTextRfidAccount = titleTextRfidAccount;
    this.titleTextRfidAuthentication = titleTextRfidAuthentication;
    this.titleTextRfidInterval = titleTextRfidInterval;
    this.titleTextRfidPassword = titleTextRfidPassword;
    this.titleTextRfidUrl = titleTextRfidUrl;
    this.titleTextScannerAccount = titleTextScannerAccount;
    this.titleTextScannerAuthentication = titleTextScannerAuthentication;
    this.titleTextScannerInterval = titleTextScannerInterval;
    this.titleTextScannerPassword = titleTextScannerPassword;
    this.titleTextScannerUrl = titleTextScannerUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkWedgeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkWedgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching, so the returned view
    // is the layout root. The explicit addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_network_wedge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkWedgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // layout_rfid is the first ID checked. A layout that lacks it is reported under that name,
      // even if later views are also absent.
      id = R.id.layout_rfid;
      LinearLayout layoutRfid = ViewBindings.findChildViewById(rootView, id);
      if (layoutRfid == null) {
        break missingId;
      }

      id = R.id.layout_scanner;
      LinearLayout layoutScanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanner == null) {
        break missingId;
      }

      id = R.id.sw_rfid_http_post;
      Switch swRfidHttpPost = ViewBindings.findChildViewById(rootView, id);
      if (swRfidHttpPost == null) {
        break missingId;
      }

      id = R.id.sw_rfid_network_wedge;
      Switch swRfidNetworkWedge = ViewBindings.findChildViewById(rootView, id);
      if (swRfidNetworkWedge == null) {
        break missingId;
      }

      id = R.id.sw_scanner_http_post;
      Switch swScannerHttpPost = ViewBindings.findChildViewById(rootView, id);
      if (swScannerHttpPost == null) {
        break missingId;
      }

      id = R.id.sw_scanner_network_wedge;
      Switch swScannerNetworkWedge = ViewBindings.findChildViewById(rootView, id);
      if (swScannerNetworkWedge == null) {
        break missingId;
      }

      id = R.id.text_back_select_device;
      TextView textBackSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (textBackSelectDevice == null) {
        break missingId;
      }

      // The same text_title and text_back_select_device IDs are also required by
      // OffLineDataOutputSettingBinding and RfidTalviTraBinding, so each of those layouts must
      // define both.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.titleText_rfid_account;
      TitleTextView titleTextRfidAccount = ViewBindings.findChildViewById(rootView, id);
      if (titleTextRfidAccount == null) {
        break missingId;
      }

      id = R.id.titleText_rfid_authentication;
      TitleTextView titleTextRfidAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (titleTextRfidAuthentication == null) {
        break missingId;
      }

      id = R.id.titleText_rfid_interval;
      TitleTextView titleTextRfidInterval = ViewBindings.findChildViewById(rootView, id);
      if (titleTextRfidInterval == null) {
        break missingId;
      }

      id = R.id.titleText_rfid_password;
      TitleTextView titleTextRfidPassword = ViewBindings.findChildViewById(rootView, id);
      if (titleTextRfidPassword == null) {
        break missingId;
      }

      id = R.id.titleText_rfid_url;
      TitleTextView titleTextRfidUrl = ViewBindings.findChildViewById(rootView, id);
      if (titleTextRfidUrl == null) {
        break missingId;
      }

      id = R.id.titleText_scanner_account;
      TitleTextView titleTextScannerAccount = ViewBindings.findChildViewById(rootView, id);
      if (titleTextScannerAccount == null) {
        break missingId;
      }

      id = R.id.titleText_scanner_authentication;
      TitleTextView titleTextScannerAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (titleTextScannerAuthentication == null) {
        break missingId;
      }

      id = R.id.titleText_scanner_interval;
      TitleTextView titleTextScannerInterval = ViewBindings.findChildViewById(rootView, id);
      if (titleTextScannerInterval == null) {
        break missingId;
      }

      id = R.id.titleText_scanner_password;
      TitleTextView titleTextScannerPassword = ViewBindings.findChildViewById(rootView, id);
      if (titleTextScannerPassword == null) {
        break missingId;
      }

      id = R.id.titleText_scanner_url;
      TitleTextView titleTextScannerUrl = ViewBindings.findChildViewById(rootView, id);
      if (titleTextScannerUrl == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order: layoutScanner, then the switches,
      // the texts and the TitleTextViews, alphabetical by field name. Four parameters are Switch
      // and ten are TitleTextView, so swapping two of the same type still compiles but wires a
      // field to the wrong view.
      return new NetworkWedgeBinding((LinearLayout) rootView, layoutScanner, swRfidHttpPost,
          swRfidNetworkWedge, swScannerHttpPost, swScannerNetworkWedge, textBackSelectDevice,
          textTitle, titleTextRfidAccount, titleTextRfidAuthentication, titleTextRfidInterval,
          titleTextRfidPassword, titleTextRfidUrl, titleTextScannerAccount,
          titleTextScannerAuthentication, titleTextScannerInterval, titleTextScannerPassword,
          titleTextScannerUrl);
    }
    // id holds the last ID assigned before the break. Example: if every view through text_title
    // resolves but titleText_rfid_account is absent, the exception names titleText_rfid_account
    // and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
