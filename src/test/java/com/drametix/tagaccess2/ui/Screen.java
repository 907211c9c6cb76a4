package com.drametix.tagaccess2.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Looks at a window as the user sees it: taps a view where it is drawn, and lists what shows but cannot be seen or reached. */
public final class Screen {
    private Screen() {
    }

    /** Taps the middle of the view through its window, as a finger does; fails when the view is not where a finger can reach it. */
    public static void tap(View view) {
        assertTrue(name(view) + " is not shown", view.isShown());
        Rect visible = new Rect();
        assertTrue(name(view) + " is 0 px or off the screen", view.getGlobalVisibleRect(visible) && !visible.isEmpty());
        // The visible rectangle is in the window's coordinates, as the window's touches are.
        View window = view.getRootView();
        float x = visible.exactCenterX();
        float y = visible.exactCenterY();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The shown views of the window that draw something but are 0 px, lie off the screen where no scrolling brings them, or are buttons with no word, picture or shape. */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        collect(root, faults);
        return faults;
    }

    private static void collect(View view, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), faults);
            }
            return;
        }
        if (!drawsSomething(view)) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            faults.add(name(view) + " is 0 px (" + view.getWidth() + "x" + view.getHeight() + ")");
        } else if (!place.intersect(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight()) && !inScroller(view)) {
            faults.add(name(view) + " is off the screen");
        } else if (view instanceof TextView && view.isClickable() && !(view instanceof EditText) && !(view instanceof CompoundButton)
                && ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() == null
                && view.getBackground() == null && isEmpty(((TextView) view).getCompoundDrawablesRelative())) {
            faults.add(name(view) + " has no word or shape");
        }
    }

    private static boolean drawsSomething(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0 || view.isClickable() || view.getBackground() != null;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null || view.isClickable();
        }
        return view.isClickable();
    }

    private static boolean isEmpty(Object[] drawables) {
        for (Object drawable : drawables) {
            if (drawable != null) {
                return false;
            }
        }
        return true;
    }

    private static boolean inScroller(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    public static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    /** Writes target/screens/NAME.png and NAME.txt (each view: size, place on screen, text). */
    public static void dump(View root, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"))) {
            tree(root, "", out);
        }
    }

    private static void tree(View view, String indent, PrintWriter out) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String vis = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        out.println(indent + name(view) + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1] + vis);
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
