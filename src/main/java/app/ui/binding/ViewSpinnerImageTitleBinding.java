/*
 * Wraps a spinner title layout with a LinearLayout root and one title text. inflate builds the
 * tree and hands its root to bind. bind requires the text_title child, throwing a
 * NullPointerException naming it when absent, and then returns the holder.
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

public final class ViewSpinnerImageTitleBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView textTitle;

    /**
     * Keeps the references exactly as passed; existence is checked only in bind.
     */
    public ViewSpinnerImageTitleBinding(@NonNull LinearLayout root, @NonNull TextView textTitle)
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
    public static ViewSpinnerImageTitleBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSpinnerImageTitleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
    {
        // attachToRoot is false so inflate returns the layout root, not parent. Attaching follows
        // only when asked and then needs a non-null parent.
        final View root = inflater.inflate(AppResources.LayoutRes.view_spinner_image_title, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSpinnerImageTitleBinding bind(@NonNull final View rootView)
    {
        int id;
        TextView textTitle;

        // Bind: text_title
        id = AppResources.IdRes.text_title;
        // The search covers views below the root. A text_title view of a type other than TextView
        // throws ClassCastException on this assignment.
        textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires view_spinner_image_title to have a LinearLayout root.
        return new ViewSpinnerImageTitleBinding((LinearLayout) rootView, textTitle);
    }
}
