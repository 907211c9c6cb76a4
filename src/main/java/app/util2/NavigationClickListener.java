/*
 * Routes a view click either to MainActivity's fragment switch for the configuration manager or to
 * the Navigation component controller found from the clicked view.
 */
package app.util2;

import android.view.View;

import com.drametix.tagaccess2.MainActivity;

import app.resources2.ViewIdentifiers;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

public final class NavigationClickListener implements View.OnClickListener {
    // 0 opens the configuration manager, any other value navigates
    public final int type;

    // Where any type other than 0 navigates to
    public final NavDirections directions;

    public NavigationClickListener(int type) {
        // This constructor leaves directions null, so it suits only type 0; any other type then
        // fails the not-null check in onClick.
        this(type, null);
    }

    public NavigationClickListener(int type, NavDirections directions) {
        this.type = type;
        this.directions = directions;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity.getInstance().changeFragment(ViewIdentifiers.configureManagerFragment);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.directions, "$directions");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // findNavController searches the view and its parents, so the clicked view must
                // sit inside a navigation host.
                Navigation.findNavController(view).navigate(this.directions);
                return;
        }
    }
}
