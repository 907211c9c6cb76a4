package app.util2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import app.resources2.ViewIdentifiers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import reader.drametix.RunningApp;

/** A listener built with a type other than 0 navigates to the directions it was given. */
@RunWith(RobolectricTestRunner.class)
public class NavigationClickListenerTest {

    @Test
    public void aClickNavigatesToTheGivenDirections() {
        RunningApp app = new RunningApp();
        try {
            View view = app.activity.getFragment(ViewIdentifiers.mainFragment).requireView();
            view.setOnClickListener(new NavigationClickListener(1, new ActionOnlyNavDirections(ViewIdentifiers.aboutFragment)));
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ViewIdentifiers.aboutFragment, app.activity.navController.getCurrentDestination().getId());
        } finally {
            app.stop();
        }
    }
}
