/*
 * Binds the fragment_about_info layout to a LinearLayout root, a title TextView and a WebView. The
 * inflate overloads create the hierarchy and pass it to bind. bind confirms both children exist
 * before building the object, and otherwise throws a NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class FragmentAboutInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  /**
   * Cast from the view under web_view, so the layout must declare a WebView or a subclass of it
   * there.
   */
  @NonNull
  public final WebView webView;

  public FragmentAboutInfoBinding(@NonNull LinearLayout root, @NonNull TextView title,
      @NonNull WebView webView) {
    this.root = root;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAboutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and uses parent only for layout parameters. The root is added by hand when
    // attachToParent is true, which needs a non-null parent.
    final View view = inflater.inflate(LayoutIds.fragment_about_info, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentAboutInfoBinding bind(@NonNull View view) {
    // title is checked before web_view, so when both are missing only title appears in the
    // message.
    final int title = ViewIdentifiers.title;
    final TextView titleView = (TextView) ViewBindings.findChildViewById(view, title);
    if (titleView != null) {
      final int web_view = ViewIdentifiers.web_view;
      final WebView webViewView = (WebView) ViewBindings.findChildViewById(view, web_view);
      if (webViewView != null) {
        // The root cast runs last, after both children were found, and throws ClassCastException
        // if the top element is not a LinearLayout.
        return new FragmentAboutInfoBinding((LinearLayout) view, titleView, webViewView);
      }
      final String name = view.getResources().getResourceName(web_view);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    final String name = view.getResources().getResourceName(title);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
