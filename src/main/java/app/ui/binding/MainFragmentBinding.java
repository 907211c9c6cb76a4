/*
 * Inflates or wraps the fragment_main layout and exposes two containers, a RadioGroup and a
 * RecyclerView beside the LinearLayout root. Both inflate overloads end in bind. bind requires
 * five views and stores four of them, and a missing one raises a NullPointerException naming its
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.R;

public final class MainFragmentBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout and returned by getRoot.
     */
    public final LinearLayout root;

    /**
     * functionLayout and introductionLayout come from layout_function and layout_introduction;
     * funcGroup and mainRecyclerView come from radio_func_group and recyclerView_main.
     */
    public final LinearLayout functionLayout;

    public final LinearLayout introductionLayout;

    public final RadioGroup funcGroup;

    public final RecyclerView mainRecyclerView;

    public static MainFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToRoot) {
        // The view is inflated unattached so that bind gets the layout root; attaching happens
        // only through the addView below, which needs a non-null parent.
        final View view = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public MainFragmentBinding(LinearLayout root, LinearLayout functionLayout,
                               LinearLayout introductionLayout, RadioGroup funcGroup,
                               RecyclerView mainRecyclerView) {
        this.root = root;
        this.functionLayout = functionLayout;
        this.introductionLayout = introductionLayout;
        this.funcGroup = funcGroup;
        this.mainRecyclerView = mainRecyclerView;
    }

    /**
     * Lookups are chained, so a later id is searched only if every earlier one was found.
     */
    public static MainFragmentBinding bind(View rootView) {
        int resolvedId;
        NullPointerException missingViewException;

        // horizontalScrollView must exist for bind to succeed, but it is not passed to the
        // constructor and has no field.
        resolvedId = R.id.horizontalScrollView;
        HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, resolvedId);
        if (horizontalScrollView != null) {
            resolvedId = R.id.layout_function;
            LinearLayout layout_function = ViewBindings.findChildViewById(rootView, resolvedId);
            if (layout_function != null) {
                resolvedId = R.id.layout_introduction;
                LinearLayout layout_introduction = ViewBindings.findChildViewById(rootView, resolvedId);
                if (layout_introduction != null) {
                    resolvedId = R.id.radio_func_group;
                    RadioGroup radio_func_group = ViewBindings.findChildViewById(rootView, resolvedId);
                    if (radio_func_group != null) {
                        resolvedId = R.id.recyclerView_main;
                        RecyclerView recyclerView_main = ViewBindings.findChildViewById(rootView, resolvedId);
                        if (recyclerView_main != null) {
                            // The root must be a LinearLayout, or this cast throws after all five
                            // lookups have passed.
                            return new MainFragmentBinding((LinearLayout) rootView, layout_function,
                                    layout_introduction, radio_func_group, recyclerView_main);
                        }
                    }
                }
            }
        }
        // If horizontalScrollView is absent, the message names horizontalScrollView, even though
        // no field holds that view.
        missingViewException = new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(resolvedId));
        throw missingViewException;
    }
}
