package com.drametix.tagaccess2.ui.function;

import androidx.recyclerview.widget.RecyclerView;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.ui.function.about.AboutInfoFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** About from the toolbar menu, and its licence page. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private final FunctionScreens screens = new FunctionScreens();

    @Before
    public void start() {
        screens.start();
    }

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLicence() {
        screens.activity.showMenu(screens.activity.binding.getRoot());
        RecyclerView menu = (RecyclerView) screens.activity.menuPopup.getContentView();
        FunctionScreens.row(menu, 6).itemView.performClick();
        screens.idle();
        AboutFragment about = (AboutFragment) screens.activity.getFragment(ViewIdentifiers.aboutFragment);
        assertEquals(screens.app.getString(StringIds.version) + " 2.3.0", about.binding.textVersion.getText().toString());
        assertEquals(screens.app.getString(StringIds.build) + " 2.3.0.2", about.binding.textBuild.getText().toString());
        about.binding.licenseAgreement.performClick();
        screens.idle();
        AboutInfoFragment info = (AboutInfoFragment) screens.activity.getFragment(ViewIdentifiers.aboutInfoFragment);
        assertEquals(screens.app.getString(StringIds.text_license_agreement), info.binding.title.getText().toString());
    }
}
