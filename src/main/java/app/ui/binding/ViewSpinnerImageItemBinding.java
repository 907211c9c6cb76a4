/*
 * Wraps a spinner item layout with a LinearLayout root and a single title text. inflate builds the
 * tree and passes its root to bind. bind requires the text_title child, throws a
 * NullPointerException naming it if absent, and returns the holder.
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

public final class ViewSpinnerImageItemBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView textTitle;

    /**
     * Stores both references as given; bind is the path that checks the title exists.
     */
    public ViewSpinnerImageItemBinding(@NonNull LinearLayout root, @NonNull TextView textTitle)
    {
        this.root = root;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ViewSpinnerImageItemBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSpinnerImageItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
    {
        // attachToRoot stays false so the returned view is the layout root itself. Attaching, when
        // requested, is done next and requires a non-null parent.
        final View root = inflater.inflate(AppResources.LayoutRes.view_spinner_image_item, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSpinnerImageItemBinding bind(@NonNull final View rootView)
    {
        int id;
        TextView textTitle;

        // Bind: text_title
        id = AppResources.IdRes.text_title;
        // Only views below the root are searched. A title that is not a TextView fails with
        // ClassCastException on assignment.
        textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root of view_spinner_image_item must be a LinearLayout for this cast to succeed.
        return new ViewSpinnerImageItemBinding((LinearLayout) rootView, textTitle);
    }
}
