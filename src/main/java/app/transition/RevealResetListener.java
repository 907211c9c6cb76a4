/*
 * Animator listener that keeps the widget's reveal center but sets its radius to Float.MAX_VALUE
 * once an animation ends.
 */
package app.transition;

import com.google.android.material.circularreveal.CircularRevealWidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealResetListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget revealView;

    public RevealResetListener(CircularRevealWidget revealView) {
        this.revealView = revealView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reset the reveal radius to an unbounded value once the animation finishes
        CircularRevealWidget.RevealInfo revealInfo = this.revealView.getRevealInfo();
        revealInfo.radius = Float.MAX_VALUE;
        // The changed info is written back through setRevealInfo so that the widget applies the
        // new radius.
        revealView.setRevealInfo(revealInfo);
    }
}
