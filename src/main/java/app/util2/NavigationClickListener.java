package app.util2;

import android.view.View;

import com.drametix.tagaccess2.MainActivity;

import app.resources2.ViewIdentifiers;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

/**
 * Click handler whose behaviour is chosen by the type passed at construction.
 */
public final class NavigationClickListener implements View.OnClickListener {
    // 0 opens the configuration manager, any other value navigates
    public final int type;

    public NavigationClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity.getInstance().changeFragment(ViewIdentifiers.configureManagerFragment);
                return;
            default:
                // Type 0 is the only value that avoids this branch, and it runs with a null
                // argument and a null navigation target.
                Intrinsics.checkNotNullParameter(null, "$directions");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                Navigation.findNavController(view).navigate((NavDirections) null);
                return;
        }
    }
}
