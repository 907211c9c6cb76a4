/*
 * Turns the barcode history layout into a holder of typed view references. inflate builds the view
 * tree and hands its root to bind. bind looks up eleven child IDs in a fixed order and throws on
 * the first one absent, so a binding either holds every view it needs or is never created. Six of
 * those views are only checked for presence and then dropped. The holder keeps the root, bottom
 * navigation, search field, list and the two date texts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * All fields are public and final. They are set once in the constructor and read directly by
 * callers.
 */
public final class BarcodeHistoryBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final RecyclerView historyListView;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textTimeRange;

    /**
     * Stores the given references without any lookup or null check; bind is the path that confirms
     * each view exists before calling this.
     */
    public BarcodeHistoryBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView bottomNav, @NonNull EditText editSearch,
                                 @NonNull RecyclerView historyListView, @NonNull TextView textDate, @NonNull TextView textTimeRange)
    {
        this.root = root;
        this.bottomNav = bottomNav;
        this.editSearch = editSearch;
        this.historyListView = historyListView;
        this.textDate = textDate;
        this.textTimeRange = textTimeRange;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static BarcodeHistoryBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // With a null parent and no attaching, the root comes back detached and gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarcodeHistoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
    {
        // attachToRoot is passed as false even when attaching, because inflate would otherwise
        // return parent instead of the layout's own root, which bind needs. With a non-null parent
        // the inflater still sets layout params from it.
        final View root = inflater.inflate(AppResources.LayoutRes.fragment_barcode_history, parent, false);
        if (attachToParent)
        {
            // Reached only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarcodeHistoryBinding bind(@NonNull final View rootView)
    {
        // id is reused by every lookup, so the failure path always receives the ID that was just
        // checked.
        int id;
        // Initialised to null only to be overwritten by the first lookup.
        BottomNavigationView bottom_nav = null;

        // Check: bottom_nav
        id = AppResources.IdRes.bottom_nav;
        // findChildViewById searches the views below rootView. A null result means the inflated
        // layout has no view with that ID, and binding stops at the first such ID.
        bottom_nav = ViewBindings.findChildViewById(rootView, id);
        if (bottom_nav == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Bind: edit_search
        id = AppResources.IdRes.edit_search;
        EditText edit_search = ViewBindings.findChildViewById(rootView, id);
        if (edit_search == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Ignore: header_epc
        id = AppResources.IdRes.header_epc;
        // header_epc is fetched only to prove it exists and is not stored in the binding; the same
        // holds for every lookup marked Ignore.
        TextView text_epc = ViewBindings.findChildViewById(rootView, id);
        if (text_epc == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Ignore: header_rssi
        id = AppResources.IdRes.header_rssi;
        TextView text_rssi = ViewBindings.findChildViewById(rootView, id);
        if (text_rssi == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Bind: history_list_view;
        id = AppResources.IdRes.history_list_view;
        RecyclerView history_list_view = ViewBindings.findChildViewById(rootView, id);
        if (history_list_view == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Ignore: layout_filter
        id = AppResources.IdRes.layout_filter;
        LinearLayout layout_filter = ViewBindings.findChildViewById(rootView, id);
        if (layout_filter == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Ignore: layout_search;
        id = AppResources.IdRes.layout_search;
        LinearLayout layout_search = ViewBindings.findChildViewById(rootView, id);
        if (layout_search == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Ignore: spinner_date;
        id = AppResources.IdRes.spinner_date;
        // The generic lookup casts to the local's type. A view with this ID that is not a Spinner
        // fails with a ClassCastException here rather than the NullPointerException below.
        Spinner spinner_date = ViewBindings.findChildViewById(rootView, id);
        if (spinner_date == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Bind: text_date;
        id = AppResources.IdRes.text_date;
        TextView text_date = ViewBindings.findChildViewById(rootView, id);
        if (text_date == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Bind: text_time_range;
        id = AppResources.IdRes.text_time_range;
        TextView text_time_range = ViewBindings.findChildViewById(rootView, id);
        if (text_time_range == null)
            return ThrowExceptionNullPointer(rootView, id);

        // Ignore: text_title;
        id = AppResources.IdRes.text_title;
        TextView text_title = ViewBindings.findChildViewById(rootView, id);
        if (text_title == null)
            return ThrowExceptionNullPointer(rootView, id);

        // The root cast comes after every lookup, so an absent child is reported before any
        // mismatch in the root's type. The layout root must be a ConstraintLayout.
        return new BarcodeHistoryBinding((ConstraintLayout) rootView, bottom_nav, edit_search, history_list_view, text_date, text_time_range);
    }

    @NonNull
    private static BarcodeHistoryBinding ThrowExceptionNullPointer(View rootView, int id)
    {
        // getResourceName gives the package:type/entry form, so an absent edit_search yields a
        // message ending in id/edit_search. An ID unknown to the resources makes this line throw
        // Resources.NotFoundException instead.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
