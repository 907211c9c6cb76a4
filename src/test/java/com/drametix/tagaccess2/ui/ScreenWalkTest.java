package com.drametix.tagaccess2.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarItemView;

import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.R;
import com.drametix.tagaccess2.ui.function.FunctionScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Walks by touch from the first screen of a 360 x 740 dp phone to each screen within three touches
 * (the function grid's entries of both tabs and their settings, the toolbar menu, its pages, the settings pages),
 * and finds on each no shown control that is 0 px, off the screen or without a word or shape; each screen's picture
 * and views (size and place) are written to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {
    private FunctionScreens screens;
    private int screensSeen;

    @Test
    public void eachScreenWithinThreeTouchesShowsItsControlsOnThePhone() {
        screens = new FunctionScreens().start();
        dismissDialog();
        check("main screen", window());
        for (int tab : new int[]{0, 1}) {
            MainFragment main = (MainFragment) screens.activity.getFragment(ViewIdentifiers.mainFragment);
            tap(main.binding.funcGroup.getChildAt(tab));
            for (String label : new ArrayList<>(main.menuAdapter.labels)) {
                main = (MainFragment) screens.activity.getFragment(ViewIdentifiers.mainFragment);
                RecyclerView grid = main.binding.mainRecyclerView;
                RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(main.menuAdapter.labels.indexOf(label));
                assertNotNull(label + " is not on the main screen", row);
                tap(row.itemView.findViewById(R.id.btn_function));
                assertNotEquals(label, ViewIdentifiers.mainFragment, destination());
                check(label, window());
                for (View item : clickables(window(), new ArrayList<>())) {
                    if (item instanceof NavigationBarItemView
                            && screens.app.getString(R.string.menu_settings).contentEquals(((NavigationBarItemView) item).getItemData().getTitle())) {
                        tap(item);
                        check(label + " settings", window());
                    }
                }
                while (destination() != ViewIdentifiers.mainFragment) {
                    back();
                }
            }
        }
        for (String entry : new String[]{"Devices", "Device Config Manager", "About", "Settings"}) {
            tap(menuRow(entry));
            assertNotEquals(entry, ViewIdentifiers.mainFragment, destination());
            check(entry, window());
            if (!entry.equals("Settings")) {
                back();
            }
        }
        List<Integer> pages = new ArrayList<>();
        for (View item : clickables(screens.activity.navHost.getView(), new ArrayList<>())) {
            if (Screen.name(item).contains("#setting_") || Screen.name(item).contains("#text_show_differences")) {
                pages.add(item.getId());
            }
        }
        int hub = destination();
        for (int page : pages) {
            String name = Screen.name(screens.activity.findViewById(page));
            tap(screens.activity.findViewById(page));
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            assertTrue(name + " opens nothing", dialogShown || destination() != hub);
            if (dialogShown) {
                check(name, dialog.getWindow().getDecorView());
                dialog.dismiss();
            }
            if (destination() != hub) {
                check(name, window());
                back();
            }
        }
        tap(menuRow("Import Export Reset"));
        check("Import Export Reset", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        screens.stop();
    }

    private View window() {
        return screens.activity.getWindow().getDecorView();
    }

    private int destination() {
        return screens.activity.navController.getCurrentDestination().getId();
    }

    private void tap(View view) {
        Screen.tap(view);
        screens.idle();
    }

    private void back() {
        screens.activity.getOnBackPressedDispatcher().onBackPressed();
        screens.idle();
    }

    private void dismissDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            check("start dialog", dialog.getWindow().getDecorView());
            dialog.dismiss();
        }
    }

    /** Writes the screen's picture and views to target/screens (numbered in walk order), then finds no fault on it. */
    private void check(String screen, View root) {
        try {
            Screen.dump(root, String.format("%02d-%s", screensSeen++, screen.replaceAll("[^A-Za-z0-9]+", "_")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        assertEquals(screen, new ArrayList<String>(), Screen.faults(root));
    }

    /** Opens the toolbar's menu by its button and returns the menu's row with the label. */
    private View menuRow(String label) {
        Toolbar toolbar = screens.activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
            }
        }
        View popup = screens.activity.menuPopup.getContentView().getRootView();
        check("menu", popup);
        for (View row : clickables(popup, new ArrayList<>())) {
            TextView title = row.findViewById(R.id.title);
            if (title != null && title.getText().toString().equals(label)) {
                return row;
            }
        }
        throw new AssertionError(label + " is not in the menu");
    }

    private static List<View> clickables(View view, List<View> found) {
        if (!view.isShown()) {
            return found;
        }
        if (view.isClickable()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
