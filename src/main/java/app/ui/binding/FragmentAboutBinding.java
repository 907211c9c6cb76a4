/*
 * Binds the fragment_about layout to a LinearLayout root holding an ImageView, three LinearLayout
 * sections and two TextViews. Both inflate overloads end in bind, which finds the six children in
 * a fixed order and throws a NullPointerException naming the first ID it cannot find. Callers then
 * use the public final fields directly, and getRoot gives the LinearLayout to hand back as the
 * fragment's view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView image;

  /**
   * The first of three children held as LinearLayout containers rather than text or image widgets.
   * Any content or click handling for them is attached by code outside this class.
   */
  @NonNull
  public final LinearLayout licenseAgreement;

  @NonNull
  public final LinearLayout openLicense;

  @NonNull
  public final LinearLayout privacyPolicy;

  /**
   * Two TextViews, textBuild and textVersion, that bind requires along with the other children.
   * This class never sets their text.
   */
  @NonNull
  public final TextView textBuild;

  @NonNull
  public final TextView textVersion;

  /**
   * Keeps the seven references as passed, without validation. bind is the path that ensures they
   * are non-null.
   */
  public FragmentAboutBinding(@NonNull LinearLayout root, @NonNull ImageView image,
      @NonNull LinearLayout licenseAgreement, @NonNull LinearLayout openLicense,
      @NonNull LinearLayout privacyPolicy, @NonNull TextView textBuild,
      @NonNull TextView textVersion) {
    this.root = root;
    this.image = image;
    this.licenseAgreement = licenseAgreement;
    this.openLicense = openLicense;
    this.privacyPolicy = privacyPolicy;
    this.textBuild = textBuild;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters while
    // returning the layout's own root. The manual addView then attaches it when asked, and that
    // needs a non-null parent.
    final View view = inflater.inflate(LayoutIds.fragment_about, parent, false);
    if(attachToParent)  {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View view) {
    // The order is image, license_agreement, open_license, privacy_policy, text_build,
    // text_version. A later ID is checked only once every earlier one was found.
    final int image = ViewIdentifiers.image;
    final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, image);
    if (imageView != null) {
      final int license_agreement = ViewIdentifiers.license_agreement;
      // The three section lookups cast to LinearLayout, so changing one of them to another
      // container type in the layout makes bind throw a ClassCastException.
      final LinearLayout licenseAgreementView = (LinearLayout) ViewBindings.findChildViewById(view, license_agreement);
      if (licenseAgreementView != null) {
        final int open_license = ViewIdentifiers.open_license;
        final LinearLayout openLicenseView = (LinearLayout) ViewBindings.findChildViewById(view, open_license);
        if (openLicenseView != null) {
          final int privacy_policy = ViewIdentifiers.privacy_policy;
          final LinearLayout privacyPolicyView = (LinearLayout) ViewBindings.findChildViewById(view, privacy_policy);
          if (privacyPolicyView != null) {
            final int text_build = ViewIdentifiers.text_build;
            final TextView textBuildView = (TextView) ViewBindings.findChildViewById(view, text_build);
            if (textBuildView != null) {
              final int text_version = ViewIdentifiers.text_version;
              final TextView textVersionView = (TextView) ViewBindings.findChildViewById(view, text_version);
              if (textVersionView != null) {
                // The root is cast to LinearLayout only here, after all six children were found.
                return new FragmentAboutBinding((LinearLayout) view, imageView,
                    licenseAgreementView, openLicenseView, privacyPolicyView, textBuildView,
                    textVersionView);
              }
              final String name = view.getResources().getResourceName(text_version);
              throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
            final String name = view.getResources().getResourceName(text_build);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
          }
          final String name = view.getResources().getResourceName(privacy_policy);
          throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final String name = view.getResources().getResourceName(open_license);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
      }
      final String name = view.getResources().getResourceName(license_agreement);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // The image lookup failed, so the remaining five IDs were never examined.
    final String name = view.getResources().getResourceName(image);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
