/*
 * Swaps visibility between two views around an animation. When expanding, fromView is shown and
 * toView is hidden at alpha 0 as the animation starts. When collapsing, fromView is hidden and
 * toView is made fully opaque and visible once it ends.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeVisibilityListener extends AnimatorListenerAdapter {
    public final boolean expanding;
    public final View fromView;
    public final View toView;

    public FadeVisibilityListener(boolean expanding, View fromView, View toView) {
        this.expanding = expanding;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (expanding) {
            fromView.setVisibility(View.VISIBLE);
            toView.setAlpha(0f);
            toView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!expanding) {
            fromView.setVisibility(View.INVISIBLE);
            toView.setAlpha(1f);
            toView.setVisibility(View.VISIBLE);
        }
    }
}
