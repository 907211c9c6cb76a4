/*
 * Gives typed access to the main activity layout. The inflate overloads build the tree from
 * LayoutRes.activity_main and pass its root to bind. bind checks for the fragment container, the
 * toolbar and the view with IdRes.view, then keeps only the root and the container. The first
 * missing ID ends binding with a NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FragmentContainerView fragmentContainerView;

    /**
     * Stores the given views as they are; bind is the path that checks them before calling this.
     */
    public ActivityMainBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FragmentContainerView fragmentContainerView
    ) {
        this.rootLayout = rootLayout;
        this.fragmentContainerView = fragmentContainerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because LayoutInflater would
        // then return the parent instead of the layout root. The root is added by hand below, so
        // bind always gets the layout's own root. Passing true requires a non-null parent.
        final View rootView = layoutInflater.inflate(LayoutRes.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Resources serves only to turn a missing ID into its resource name for the exception
        // text.
        final Resources resources = rootView.getResources();
        final int fragmentContainerViewId = IdRes.fragmentContainerView;
        final FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, fragmentContainerViewId);
        if (fragmentContainerView == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(fragmentContainerViewId));
        }
        // Toolbar and view are required in the layout but not kept by the binding
        final int toolbarId = IdRes.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(toolbarId));
        }
        final int viewId = IdRes.view;
        final View view = ViewBindings.findChildViewById(rootView, viewId);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId));
        }
        // The cast expects the layout's top element to be a ConstraintLayout; any other root type
        // throws ClassCastException.
        return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainerView);
    }
}
