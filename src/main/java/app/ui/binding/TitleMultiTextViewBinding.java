/*
 * Inflates a title component that holds one title and six subtitle TextViews in a LinearLayout
 * root, and exposes them as final fields. The inflate overloads delegate to bind. Bind checks the
 * subtitles from txt_subtitle0 through txt_subtitle5 and then txt_title, and builds the binding
 * only when all seven are found. Otherwise it throws with the name of the first id it could not
 * resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class TitleMultiTextViewBinding implements ViewBinding {

    public static TitleMultiTextViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The component is inflated against parent but not attached by the inflater. Adding it is left
     * to the explicit addView, which needs a non-null parent whenever attachToRoot is true.
     */
    public static TitleMultiTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.component_title_multi_text_view, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    /**
     * Fails on the first absent view in this order: subtitles 0 to 5, then the title. A layout
     * that has only the title would report txt_subtitle0 as missing.
     */
    public static TitleMultiTextViewBinding bind(View rootView) {
        // id tracks the view currently being checked, so after a failed lookup it still names the
        // view that was not found.
        int id = IdRes.txt_subtitle0;
        TextView subtitle0 = ViewBindings.findChildViewById(rootView, id);
        if (subtitle0 != null) {
            id = IdRes.txt_subtitle1;
            TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (subtitle1 != null) {
                id = IdRes.txt_subtitle2;
                TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
                if (subtitle2 != null) {
                    id = IdRes.txt_subtitle3;
                    TextView subtitle3 = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle3 != null) {
                        id = IdRes.txt_subtitle4;
                        TextView subtitle4 = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle4 != null) {
                            id = IdRes.txt_subtitle5;
                            TextView subtitle5 = ViewBindings.findChildViewById(rootView, id);
                            if (subtitle5 != null) {
                                id = IdRes.txt_title;
                                TextView title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    // The subtitle order here must match the constructor's
                                    // parameter order, because all seven values are TextViews and
                                    // a swap would not be caught by the types.
                                    return new TitleMultiTextViewBinding((LinearLayout) rootView, subtitle0, subtitle1, subtitle2, subtitle3, subtitle4,
                                                                         subtitle5, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only txt_subtitle4 is absent, the five checks before it pass, id is left
        // at IdRes.txt_subtitle4, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    public final LinearLayout root;
    public final TextView subtitle0;
    public final TextView subtitle1;
    public final TextView subtitle2;
    public final TextView subtitle3;
    public final TextView subtitle4;
    public final TextView subtitle5;
    public final TextView title;

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public TitleMultiTextViewBinding(LinearLayout root, TextView subtitle0, TextView subtitle1, TextView subtitle2, TextView subtitle3,
                                     TextView subtitle4, TextView subtitle5, TextView title) {
        this.root = root;
        this.subtitle0 = subtitle0;
        this.subtitle1 = subtitle1;
        this.subtitle2 = subtitle2;
        this.subtitle3 = subtitle3;
        this.subtitle4 = subtitle4;
        this.subtitle5 = subtitle5;
        this.title = title;
    }
}
