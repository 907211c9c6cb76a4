/*
 * Shows an overlay drawable on a circular-reveal widget only while an animation runs: the drawable
 * is set on start and cleared to null on end.
 */
package app.transition;

import com.google.android.material.circularreveal.CircularRevealWidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

public final class RevealOverlayListener extends AnimatorListenerAdapter {
    public final Drawable overlayDrawable;
    public final CircularRevealWidget revealView;

    public RevealOverlayListener(CircularRevealWidget revealView, Drawable overlayDrawable) {
        this.revealView = revealView;
        this.overlayDrawable = overlayDrawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        revealView.setCircularRevealOverlayDrawable(overlayDrawable);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls the end callback after a cancel as well, so the overlay is removed either
        // way.
        revealView.setCircularRevealOverlayDrawable(null);
    }
}
