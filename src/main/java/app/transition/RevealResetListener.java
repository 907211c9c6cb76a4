package app.transition;

import reveal.RevealInfo;
import reveal.RevealView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs when the reveal animation ends, including cancellation.
 */
public final class RevealResetListener extends AnimatorListenerAdapter {
    public final RevealView revealView;

    public RevealResetListener(RevealView revealView) {
        this.revealView = revealView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reset the reveal radius to an unbounded value once the animation finishes
        RevealInfo revealInfo = this.revealView.getRevealInfo();
        // A maximum radius means the reveal clip no longer crops the view after the animation.
        revealInfo.radius = Float.MAX_VALUE;
        // Writes back through the setter so the view applies the changed radius.
        revealView.setRevealInfo(revealInfo);
    }
}
