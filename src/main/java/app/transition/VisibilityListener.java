/*
 * Makes a view VISIBLE as an expanding animation starts and INVISIBLE, so it still takes layout
 * space, as a collapsing one ends. In each direction the other callback does nothing.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityListener extends AnimatorListenerAdapter {
    public final boolean expanding;
    public final View view;

    public VisibilityListener(View view, boolean expanding) {
        this.expanding = expanding;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (expanding) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!expanding) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
