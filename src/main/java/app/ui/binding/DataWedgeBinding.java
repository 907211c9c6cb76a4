/*
 * Binds the fragment_data_wedge layout. inflate builds it, and bind resolves the bottom
 * navigation, the scan button, the data and profile layouts and the profile spinner under the
 * root, keeping all but the profile layout. Lookups run in a fixed order, and the first absent ID
 * throws a NullPointerException naming that resource. A returned binding therefore holds every
 * view it declares.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class DataWedgeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Bound from IdRes.bottom_nav_data_wedge, an ID specific to this screen.
     */
    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final ImageButton btnScan;

    @NonNull
    public final LinearLayout layoutData;

    /**
     * Bound from IdRes.spinner_profileList, the last lookup in bind.
     */
    @NonNull
    public final Spinner spinnerProfileList;

    /**
     * Each parameter has a distinct view type, so a misordered call in bind fails to compile
     * instead of wiring the wrong view.
     */
    public DataWedgeBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull BottomNavigationView bottomNav,
            @NonNull ImageButton btnScan,
            @NonNull LinearLayout layoutData,
            @NonNull Spinner spinnerProfileList
    ) {
        this.rootLayout = rootLayout;
        this.bottomNav = bottomNav;
        this.btnScan = btnScan;
        this.layoutData = layoutData;
        this.spinnerProfileList = spinnerProfileList;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so LayoutInflater returns the layout root, not the parent. When
        // attachToParent is true the root is added by hand, which requires a non-null parent.
        final View rootView = layoutInflater.inflate(LayoutRes.fragment_data_wedge, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static DataWedgeBinding bind(@NonNull View rootView) {
        // Resources is only used to put the missing ID's resource name into the exception text.
        final Resources resources = rootView.getResources();
        final int bottomNavId = IdRes.bottom_nav_data_wedge;
        final BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, bottomNavId);
        if (bottomNav == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(bottomNavId));
        }
        final int btnScanId = IdRes.btn_scan;
        final ImageButton btnScan = ViewBindings.findChildViewById(rootView, btnScanId);
        if (btnScan == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(btnScanId));
        }
        final int layoutDataId = IdRes.layout_data;
        final LinearLayout layoutData = ViewBindings.findChildViewById(rootView, layoutDataId);
        if (layoutData == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(layoutDataId));
        }
        // Required in the layout but not kept by the binding
        final int layoutProfileId = IdRes.layout_profile;
        final LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, layoutProfileId);
        if (layoutProfile == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(layoutProfileId));
        }
        final int spinnerProfileListId = IdRes.spinner_profileList;
        final Spinner spinnerProfileList = ViewBindings.findChildViewById(rootView, spinnerProfileListId);
        if (spinnerProfileList == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(spinnerProfileListId));
        }
        // The cast expects a ConstraintLayout at the top of the layout; any other type throws
        // ClassCastException.
        return new DataWedgeBinding((ConstraintLayout) rootView, bottomNav, btnScan, layoutData, spinnerProfileList);
    }
}
